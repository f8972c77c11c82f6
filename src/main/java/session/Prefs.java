/*
 * Reads and writes three settings in the app's default shared preferences, each through a getter
 * and setter pair on a fixed key. When a key has never been written, the getters return their
 * defaults: auto_page true, auto_unlock false and image_source null.
 */
package session;

import android.preference.PreferenceManager;

import com.ralnorix.kankan.common.ContextProvider;

public final class Prefs {

    public static boolean isAutoPage() {
        return PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext())
                .getBoolean("auto_page", true);
    }

    public static void setAutoPage(boolean enabled) {
        // apply updates the in-memory value at once, so a getter called right afterwards already
        // sees the new value, while the disk write finishes in the background.
        PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext())
                .edit().putBoolean("auto_page", enabled).apply();
    }

    public static boolean isAutoUnlock() {
        return PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext())
                .getBoolean("auto_unlock", false);
    }

    public static void setAutoUnlock(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext())
                .edit().putBoolean("auto_unlock", enabled).apply();
    }

    public static String getImageSource() {
        return PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext())
                .getString("image_source", null);
    }

    public static void setImageSource(String imageSource) {
        PreferenceManager.getDefaultSharedPreferences(ContextProvider.getAppContext())
                .edit().putString("image_source", imageSource).apply();
    }
}
