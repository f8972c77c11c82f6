// Stand-in for the carrier sign-in kit's AppConfigProvider (not in the tree, no registry serves it): plain, called
// members only: no app key registered: null.
package quicklogin.base;

import android.content.Context;

public class AppConfigProvider {
    private static final AppConfigProvider INSTANCE = new AppConfigProvider();

    public static AppConfigProvider getInstance(Context context) {
        return INSTANCE;
    }

    public String getAppKey() {
        return null;
    }
}
