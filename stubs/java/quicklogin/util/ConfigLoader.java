// Stand-in for the carrier sign-in kit's ConfigLoader (not in the tree, no registry serves it): plain, called
// members only: no operator config from the vendor: null, so the kit uses its defaults.
package quicklogin.util;

import auth.core.sdk.config.OperatorConfig;

public class ConfigLoader {
    public static OperatorConfig parse(String json) {
        return null;
    }
}
