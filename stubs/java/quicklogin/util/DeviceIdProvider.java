// Stand-in for the carrier sign-in kit's DeviceIdProvider (not in the tree, no registry serves it): plain, called
// members only: no device id: empty.
package quicklogin.util;

import android.content.Context;

public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        return "";
    }
}
