// Stand-in for the carrier sign-in kit's AuthConfigCache (not in the tree, no registry serves it): plain, called
// members only: holds the action gate in memory.
package auth.core.sdk.page;

import android.content.Context;

import quicklogin.result.ActionGate;

public class AuthConfigCache {
    private static final AuthConfigCache INSTANCE = new AuthConfigCache();
    private volatile ActionGate actionGate;

    public static void init(Context context) {
    }

    public static AuthConfigCache getInstance() {
        return INSTANCE;
    }

    public ActionGate getActionGate() {
        return actionGate;
    }

    public void setActionGate(ActionGate actionGate) {
        this.actionGate = actionGate;
    }
}
