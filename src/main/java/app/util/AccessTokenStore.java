/*
 * Keeps the access token in a static field backed by the default SharedPreferences under
 * "access_token", so later reads come from memory while the value survives restarts. Saving and
 * clearing update both the field and the preferences, and apply() writes to disk asynchronously.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralnorix.kankan.common.ContextProvider;

public final class AccessTokenStore {
    public static String accessToken = null;

    public static void saveAccessToken(String token) {
        accessToken = token;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext());
        prefs.edit()
                .putString("access_token", token)
                .apply();
    }

    public static String getAccessToken() {
        // Only a null field triggers a lookup; when nothing is stored the field stays null, so
        // each call reads the preferences again until a token is saved.
        if (accessToken == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext());
            String token = prefs.getString("access_token", null);
            if (token != null) {
                accessToken = token;
            }
        }
        return accessToken;
    }

    public static boolean hasAccessToken() {
        // An empty string counts as having no token, the same as null.
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static void clearAccessToken() {
        accessToken = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext());
        prefs.edit()
                .remove("access_token")
                .apply();
    }
}
