/*
 * Holds one login or authorization result in public mutable fields, mirrored by bean-style getters
 * and setters, and prints all of them in toString.
 */
package quicklogin.result;

/**
 * 获取 accessCode 和 authCode 的结果
 */

public class LoginInfo {
    //结果码
    public int resultCode;
    //描述信息
    public String msg;
    //运营商类型
    public String operatorType;
    /**
     * Access code returned with the result; its lifetime is held in expiredTime.
     */
    public String accessCode;
    //细化流水号
    public String traceId;
    //脱敏手机号
    public String mobile;
    /**
     * Authorization code; it has a setter but no getter, so readers use the public field.
     */
    public String authCode;
    //accessCode 有效时间
    public int expiredTime;

    /**
     * Time of the result; the unit is whatever the caller stores, as nothing here converts it.
     */
    public long timestamp;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, wrapping each string in single quotes; a
        // null string prints as the word null inside the quotes.
        return "LoginInfo{" +
                "resultCode=" + resultCode +
                ", msg='" + msg + '\'' +
                ", operatorType='" + operatorType + '\'' +
                ", accessCode='" + accessCode + '\'' +
                ", traceId='" + traceId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", authCode='" + authCode + '\'' +
                ", expiredTime=" + expiredTime +
                ", timestamp=" + timestamp +
                '}';
    }
}
