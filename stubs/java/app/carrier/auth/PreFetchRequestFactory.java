// Stand-in for the carrier sign-in kit's PreFetchRequestFactory (not in the tree, no registry serves it): plain, called
// members only: no carrier supported: an empty batch.
package app.carrier.auth;

import android.content.Context;

import app.sdk.auth.model.RequestBatch;
import cc.quicklogin.sdk.open.OperatorType;

public class PreFetchRequestFactory {
    public static RequestBatch buildPreFetchRequest(Context context, String appId, OperatorType type) {
        return new RequestBatch();
    }
}
