// Stand-in for Android_CN_OAID's DeviceIdentifier (not served by any registry here): a client id that is
// stable per install, kept in the app's preferences.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentifier {
    private static Context appContext;

    public static void register(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized String getClientId() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("device_identifier", Context.MODE_PRIVATE);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }
}
