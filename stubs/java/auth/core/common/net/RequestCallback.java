// Stand-in for the carrier sign-in kit's RequestCallback (not in the tree, no registry serves it): the interface as
// its callers use it.
package auth.core.common.net;

import cc.quicklogin.common.exception.WebException;

public interface RequestCallback {
    void onError(WebException exception);

    void onResponse(String result);
}
