/*
 * A Runnable that starts token requests to up to three operators for one login attempt. It carries
 * the start time, token, mobile, auth code, expiry and operator app id it was created with through
 * to the result callback. run builds a RequestBatch from the manager's context, app id and
 * operator type. Then, for each of CM, CU and CT, it either starts that operator's fetcher with
 * its parameters, or marks that operator failed on the batch when no parameter was built. All
 * three fetchers share one AuthResultCallback and one batch.
 */
package auth.core;

import app.carrier.auth.CmTokenFetcher;
import app.carrier.auth.CtTokenFetcher;
import app.carrier.auth.CuTokenFetcher;
import app.carrier.auth.PreFetchRequestFactory;
import app.sdk.auth.model.RequestBatch;
import app.log.Logger;

import cc.quicklogin.sdk.open.OperatorType;

public class LoginTask implements Runnable {

    public final QuickLoginManager manager;
    public final OperatorType operatorType;
    public final long startTime;
    public final String token;
    public final String mobile;
    public final String authCode;
    public final int expiredTime;
    public final String operatorAppId;

    public LoginTask(
            QuickLoginManager manager,
            OperatorType type,
            long startTime,
            String token,
            String mobile,
            String authCode,
            int expiredTime,
            String operatorAppId) {
        this.manager = manager;
        this.operatorType = type;
        this.startTime = startTime;
        this.token = token;
        this.mobile = mobile;
        this.authCode = authCode;
        this.expiredTime = expiredTime;
        this.operatorAppId = operatorAppId;
    }

    @Override
    public void run() {
        // The batch is built once per run and is changed both here and by the callback. Its error
        // fields therefore reflect unsupported operators and failed requests alike.
        RequestBatch requestBatch = PreFetchRequestFactory.buildPreFetchRequest(
                manager.context,
                manager.getAppId(),
                operatorType);
        
        AuthResultCallback callback = new AuthResultCallback(this, requestBatch);

        Logger.logDebug("operatorInfo==" + requestBatch);

        // A missing parameter starts no fetcher, so no callback comes for that operator. The
        // manager hears only from operators that were actually requested.
        if (requestBatch.getCmParam() != null) {
            CmTokenFetcher cmTokenFetcher = new CmTokenFetcher();
            cmTokenFetcher.requestToken(manager.context, requestBatch.getCmParam(), callback);
        } else {
            requestBatch.setCmErrorCode(1);
            requestBatch.setCmErrorMsg("暂不支持中国移动");
        }

        if (requestBatch.getCuParam() != null) {
            CuTokenFetcher cuTokenFetcher = new CuTokenFetcher();
            cuTokenFetcher.requestToken(manager.context, requestBatch.getCuParam(), callback);
        } else {
            requestBatch.setCuErrorCode(1);
            requestBatch.setCuErrorMsg("暂不支持中国联通");
        }

        if (requestBatch.getCtParam() != null) {
            CtTokenFetcher ctTokenFetcher = new CtTokenFetcher();
            ctTokenFetcher.requestToken(manager.context, requestBatch.getCtParam(), callback);
        } else {
            requestBatch.setCtErrorCode(1);
            requestBatch.setCtErrorMsg("暂不支持中国电信");
        }

    }

}
