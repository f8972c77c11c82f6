// Stand-in for the carrier sign-in kit's RequestDispatcher (not in the tree, no registry serves it): plain, called
// members only: the sign-in servers refuse: every request ends in its callback's onError.
package auth.core.common.net;

import android.content.Context;

import auth.core.common.error.ResultCode;

public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public static RequestDispatcher getInstance(Context context) {
        return INSTANCE;
    }

    public void submit(BaseRequest request, boolean async) {
        send(request);
    }

    public void send(BaseRequest request) {
        if (request.callback != null) {
            request.callback.onError(ResultCode.FAILED.setMsg("sign-in service refused (stand-in)"));
        }
    }

    public boolean isRunning(String path) {
        return false;
    }
}
