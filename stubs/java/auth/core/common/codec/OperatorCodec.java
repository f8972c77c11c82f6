// Stand-in for the carrier sign-in kit's OperatorCodec (not in the tree, no registry serves it): plain, called
// members only: the operator's short name.
package auth.core.common.codec;

import cc.quicklogin.sdk.open.OperatorType;

public class OperatorCodec {
    public static String toName(int type) {
        return OperatorType.get(type).name();
    }
}
