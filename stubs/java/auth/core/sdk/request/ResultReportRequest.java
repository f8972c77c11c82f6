// Stand-in for the carrier sign-in kit's ResultReportRequest (not in the tree, no registry serves it): plain, called
// members only: never sent: the dispatcher refuses it.
package auth.core.sdk.request;

import android.content.Context;

import auth.core.common.net.BaseRequest;
import auth.core.common.net.RequestCallback;

import org.json.JSONObject;

public class ResultReportRequest extends BaseRequest {
    public ResultReportRequest(Context context, JSONObject params, RequestCallback callback) {
        super(context, params, callback);
    }
}
