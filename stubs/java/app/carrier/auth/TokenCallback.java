// Stand-in for the carrier sign-in kit's TokenCallback (not in the tree, no registry serves it): the interface as
// its callers use it.
package app.carrier.auth;

import cc.quicklogin.sdk.open.OperatorType;

public interface TokenCallback {
    void onResult(OperatorType operatorType, int errCode, String errMsg, String token);
}
