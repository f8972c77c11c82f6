// Stand-in for the carrier sign-in kit's TokenStore (not in the tree, no registry serves it): plain, called
// members only: keeps the result callback; no token ever arrives.
package auth.core.sdk.store;

import auth.core.sdk.callback.AuthCallback;

public class TokenStore {
    private static final TokenStore INSTANCE = new TokenStore();
    private volatile AuthCallback callback;

    public static TokenStore getInstance() {
        return INSTANCE;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }
}
