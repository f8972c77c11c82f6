// Stand-in for the carrier sign-in kit's OperatorType (not in the tree, no registry serves it): plain, called
// members only: types 1/2/3 as the kit numbers them; anything else is UNKNOWN.
package cc.quicklogin.sdk.open;

public enum OperatorType {
    UNKNOWN(0), CM(1), CU(2), CT(3);

    private final int type;

    OperatorType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static OperatorType get(int type) {
        for (OperatorType t : values()) {
            if (t.type == type) return t;
        }
        return UNKNOWN;
    }
}
