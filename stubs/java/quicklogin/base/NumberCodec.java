// Replacement for the sign-in kit's NumberCodec (not in the tree, no registry serves it), written from its
// caller: a number in upper-case base 36.
package quicklogin.base;

public class NumberCodec {
    public static String encode(int value) {
        return Integer.toString(value, 36).toUpperCase();
    }
}
