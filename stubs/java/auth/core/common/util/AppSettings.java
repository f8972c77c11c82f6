// Stand-in for the carrier sign-in kit's AppSettings (not in the tree, no registry serves it): plain, called
// members only: kit switched on, privacy consent not asked (null).
package auth.core.common.util;

import android.content.Context;

public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }

    public Boolean getPrivacyAccepted() {
        return null;
    }
}
