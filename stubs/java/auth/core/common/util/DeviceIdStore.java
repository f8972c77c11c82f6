// Stand-in for the carrier sign-in kit's DeviceIdStore (not in the tree, no registry serves it): plain, called
// members only: keeps the OAID in memory.
package auth.core.common.util;

import android.content.Context;

public class DeviceIdStore {
    private static final DeviceIdStore INSTANCE = new DeviceIdStore();
    private volatile String oaid;

    public static DeviceIdStore getInstance(Context context) {
        return INSTANCE;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
