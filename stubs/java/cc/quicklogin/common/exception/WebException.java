// Stand-in for the carrier sign-in kit's WebException (not in the tree, no registry serves it): a plain
// RuntimeException carrying an error code and message.
package cc.quicklogin.common.exception;

public class WebException extends RuntimeException {
    private final int code;
    private String msg;

    public WebException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** Returns a copy with the new message, so the shared constants keep theirs. */
    public WebException setMsg(String msg) {
        return new WebException(code, msg);
    }

    @Override
    public String toString() {
        return "WebException{code=" + code + ", msg='" + msg + "'}";
    }
}
