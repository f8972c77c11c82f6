// Stand-in for the carrier sign-in kit's TokenResult (not in the tree, no registry serves it): plain, called
// members only: a plain bean.
package auth.core.sdk.callback;

public class TokenResult {
    private int code;
    private String msg;
    private int operatorType;
    private String mobile;
    private int expiredTime;
    private long timestamp;
    private String authCode;
    private String token;
    private String operatorAppId;
    private String traceId;
    private int status;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOperatorAppId() {
        return operatorAppId;
    }

    public void setOperatorAppId(String operatorAppId) {
        this.operatorAppId = operatorAppId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
