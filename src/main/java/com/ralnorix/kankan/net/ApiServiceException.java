/*
 * Reports an API error as an IOException that carries the numeric code and the message. The
 * exception's own message combines both, so logs show them even when the fields are not read.
 */
package com.ralnorix.kankan.net;

import java.io.IOException;

public class ApiServiceException extends IOException {
    public int code;
    public String msg;

    public ApiServiceException(int code, String msg) {
        super(buildMessage(code, msg));
        this.code = code;
        this.msg = msg;
    }

    /**
     * For code 404 and msg "x", this returns ApiServiceException{code=404, msg='x'}.
     */
    public static String buildMessage(int code, String msg) {
        return "ApiServiceException{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
