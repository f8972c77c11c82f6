// Stand-in for the carrier sign-in kit's NetworkManager (not in the tree, no registry serves it): plain, called
// members only: nothing to shut down.
package auth.core.common.net;

import android.content.Context;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance(Context context) {
        return INSTANCE;
    }

    public void shutdown() {
    }
}
