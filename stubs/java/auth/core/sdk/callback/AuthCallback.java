// Stand-in for the carrier sign-in kit's AuthCallback (not in the tree, no registry serves it): the interface as
// its callers use it.
package auth.core.sdk.callback;

import cc.quicklogin.common.exception.WebException;

public interface AuthCallback {
    void onSuccess(TokenResult result);

    void onError(WebException error);
}
