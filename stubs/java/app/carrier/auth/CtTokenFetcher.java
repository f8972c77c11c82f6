// Stand-in for the carrier sign-in kit's CtTokenFetcher (not in the tree, no registry serves it): plain, called
// members only: no SIM: the callback gets an error.
package app.carrier.auth;

import android.content.Context;

import cc.quicklogin.sdk.open.OperatorType;

import org.json.JSONObject;

public class CtTokenFetcher {
    public void requestToken(Context context, JSONObject param, TokenCallback callback) {
        callback.onResult(OperatorType.CT, 1, "no SIM (stand-in)", null);
    }
}
