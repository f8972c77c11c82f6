// Stand-in for the carrier sign-in kit's ResultCode (not in the tree, no registry serves it): plain, called
// members only: the codes are the stand-in's own numbers.
package auth.core.common.error;

import cc.quicklogin.common.exception.WebException;

public class ResultCode {
    public static final WebException SUCCESS = new WebException(0, "success");
    public static final WebException FAILED = new WebException(1, "failed");
    public static final WebException APP_ID_EMPTY = new WebException(2, "app id is empty");
    public static final WebException NO_NETWORK = new WebException(3, "no network");
    public static final WebException DISABLED = new WebException(4, "disabled");
    public static final WebException PRIVACY_DENIED = new WebException(5, "privacy consent denied");
    public static final WebException TIMEOUT = new WebException(6, "timeout");
    public static final WebException RETRYABLE = new WebException(7, "retry");
    public static final WebException AUTH_PAGE_ERROR = new WebException(8, "auth page error");
    public static final WebException AUTH_PAGE_CLOSED = new WebException(9, "auth page closed");
    public static final WebException RELEASE_REQUIRED = new WebException(10, "release required");
}
