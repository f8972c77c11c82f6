/*
 * Receives per-operator token results for one LoginTask and forwards each to the task's manager,
 * tagging CM, CU and CT as 1, 2 and 3. A non-zero errCode records failure code 1 and the message
 * on the shared RequestBatch, and sets the token to null before reporting. The manager therefore
 * gets a null operator token on failure, but the same task fields either way.
 */
package auth.core;

import app.carrier.auth.TokenCallback;
import app.sdk.auth.model.RequestBatch;
import app.log.Logger;

import cc.quicklogin.sdk.open.OperatorType;

public class AuthResultCallback implements TokenCallback {

    public final LoginTask loginTask;
    public final RequestBatch requestBatch;

    public AuthResultCallback(LoginTask loginTask, RequestBatch requestBatch) {
        this.loginTask = loginTask;
        this.requestBatch = requestBatch;
    }

    @Override
    public void onResult(OperatorType operatorType, int errCode, String errMsg, String token) {
        // Elapsed time is measured from the task's startTime, so it covers building the batch as
        // well as the operator call.
        Logger.logDebug("运营商：" + operatorType + "，耗时：" + (System.currentTimeMillis() - loginTask.startTime) + "毫秒");

        // Any other OperatorType value matches no case, so it is neither recorded on the batch nor
        // reported.
        switch (operatorType) {
            case CM:
                if (errCode != 0) {
                    requestBatch.setCmErrorCode(1);
                    requestBatch.setCmErrorMsg(errMsg);
                    token = null;
                }

                loginTask.manager.reportResult(1, loginTask.token, token, loginTask.mobile, loginTask.authCode, loginTask.expiredTime, loginTask.operatorAppId);
                break;
            case CU:
                if (errCode != 0) {
                    requestBatch.setCuErrorCode(1);
                    requestBatch.setCuErrorMsg(errMsg);
                    token = null;
                }

                loginTask.manager.reportResult(2, loginTask.token, token, loginTask.mobile, loginTask.authCode, loginTask.expiredTime, loginTask.operatorAppId);
                break;
            case CT:
                if (errCode != 0) {
                    requestBatch.setCtErrorCode(1);
                    requestBatch.setCtErrorMsg(errMsg);
                    token = null;
                }

                loginTask.manager.reportResult(3, loginTask.token, token, loginTask.mobile, loginTask.authCode, loginTask.expiredTime, loginTask.operatorAppId);
        }

    }

}
