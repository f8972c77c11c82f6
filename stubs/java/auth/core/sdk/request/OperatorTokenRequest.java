// Stand-in for the carrier sign-in kit's OperatorTokenRequest (not in the tree, no registry serves it): plain, called
// members only: never sent: the dispatcher refuses it.
package auth.core.sdk.request;

import android.content.Context;

import auth.core.common.net.BaseRequest;
import auth.core.common.net.RequestCallback;

import org.json.JSONObject;

public class OperatorTokenRequest extends BaseRequest {
    public OperatorTokenRequest(Context context, JSONObject params, RequestCallback callback) {
        super(context, params, callback);
    }
}
