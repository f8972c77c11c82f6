// Stand-in for the carrier sign-in kit's RequestBatch (not in the tree, no registry serves it): plain, called
// members only: per-carrier request parameters and errors; the stand-in factory fills no parameters.
package app.sdk.auth.model;

import org.json.JSONObject;

public class RequestBatch {
    private JSONObject cmParam;
    private int cmErrorCode;
    private String cmErrorMsg;
    private JSONObject cuParam;
    private int cuErrorCode;
    private String cuErrorMsg;
    private JSONObject ctParam;
    private int ctErrorCode;
    private String ctErrorMsg;

    public JSONObject getCmParam() {
        return cmParam;
    }

    public void setCmErrorCode(int code) {
        cmErrorCode = code;
    }

    public void setCmErrorMsg(String msg) {
        cmErrorMsg = msg;
    }

    public JSONObject getCuParam() {
        return cuParam;
    }

    public void setCuErrorCode(int code) {
        cuErrorCode = code;
    }

    public void setCuErrorMsg(String msg) {
        cuErrorMsg = msg;
    }

    public JSONObject getCtParam() {
        return ctParam;
    }

    public void setCtErrorCode(int code) {
        ctErrorCode = code;
    }

    public void setCtErrorMsg(String msg) {
        ctErrorMsg = msg;
    }
}
