// Stand-in for the carrier sign-in kit's request base type (not in the tree, no registry serves it): plain, called
// members only: holds the callback; nothing is sent.
package auth.core.common.net;

import android.content.Context;

import org.json.JSONObject;

public class BaseRequest {
    public final Context context;
    public final JSONObject params;
    public final RequestCallback callback;

    public BaseRequest(Context context, JSONObject params, RequestCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }
}
