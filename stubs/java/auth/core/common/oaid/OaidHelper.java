// Stand-in for the carrier sign-in kit's OaidHelper (not in the tree, no registry serves it): plain, called
// members only: no OAID provider: the callback is never called.
package auth.core.common.oaid;

import android.content.Context;

public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public void requestOaid(Context context, OaidCallback callback) {
    }
}
