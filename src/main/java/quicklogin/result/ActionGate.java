/*
 * Declares a final class with paired isEnabled and isDisabled boolean queries.
 */
package quicklogin.result;

public final class ActionGate {

    public boolean isDisabled() {
        throw null;
    }
    public boolean isEnabled() {
        throw null;
    }

}
