// Stand-in for the carrier sign-in kit's OaidCallback (not in the tree, no registry serves it): the interface as
// its callers use it.
package auth.core.common.oaid;

public interface OaidCallback {
    void onOaid(String oaid);
}
