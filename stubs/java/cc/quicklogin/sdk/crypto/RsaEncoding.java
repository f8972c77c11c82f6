// Stand-in for the carrier sign-in kit's RsaEncoding (not in the tree, no registry serves it): plain, called
// members only: a JCA signature algorithm name.
package cc.quicklogin.sdk.crypto;

public enum RsaEncoding {
    SHA256withRSA;

    public String getAlgorithm() {
        return name();
    }
}
