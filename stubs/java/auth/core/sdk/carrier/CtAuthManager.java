// Stand-in for the carrier sign-in kit's CtAuthManager (telecom SDK) (not in the tree, no registry serves it): plain, called
// members only: no SIM: fetchToken fails.
package auth.core.sdk.carrier;

import android.content.Context;

import auth.core.common.error.ResultCode;
import auth.core.sdk.callback.AuthCallback;

public class CtAuthManager {
    private static final CtAuthManager INSTANCE = new CtAuthManager();

    public static CtAuthManager getInstance(Context context, String appId) {
        return INSTANCE;
    }

    public void fetchToken(AuthCallback callback, int timeoutMs) {
        callback.onError(ResultCode.FAILED.setMsg("no SIM (stand-in)"));
    }
}
