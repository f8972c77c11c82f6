// Stand-in for the carrier sign-in kit's OperatorConfig (not in the tree, no registry serves it): plain, called
// members only: a plain holder of the two types.
package auth.core.sdk.config;

public class OperatorConfig {
    private final String loginType;
    private final String preLoginType;

    public OperatorConfig(String loginType, String preLoginType) {
        this.loginType = loginType;
        this.preLoginType = preLoginType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPreLoginType() {
        return preLoginType;
    }
}
