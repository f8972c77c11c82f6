// Stand-in for the carrier sign-in kit's CmccAuthManager (mobile SDK) (not in the tree, no registry serves it): plain, called
// members only: no SIM: every call fails.
package app.carrier.auth;

import android.content.Context;

import auth.core.common.error.ResultCode;
import auth.core.sdk.callback.AuthCallback;

public class CmccAuthManager {
    private static final CmccAuthManager INSTANCE = new CmccAuthManager();

    public static CmccAuthManager getInstance(Context context) {
        return INSTANCE;
    }

    public void fetchToken(AuthCallback callback, int timeoutMs) {
        callback.onError(ResultCode.FAILED.setMsg("no SIM (stand-in)"));
    }

    public void prefetch(AuthCallback callback, int timeoutMs) {
        callback.onError(ResultCode.FAILED.setMsg("no SIM (stand-in)"));
    }
}
