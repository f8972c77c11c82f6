/*
 * Builds Bundles that each hold exactly one named value, with one helper for each value type.
 */
package session;

import android.os.Bundle;
import android.os.Parcelable;

public final class BundleUtils {

    public static Bundle buildBundleInt(String name, int value) {
        // Capacity 1 matches the single entry each helper stores, so the bundle is sized for it
        // from the start.
        Bundle args = new Bundle(1);
        args.putInt(name, value);
        return args;
    }

    public static Bundle buildBundleString(String name, String value) {
        Bundle args = new Bundle(1);
        args.putString(name, value);
        return args;
    }

    public static Bundle buildBundleStringArray(String name, String[] values) {
        Bundle args = new Bundle(1);
        args.putStringArray(name, values);
        return args;
    }

    public static Bundle buildBundleParcelable(String name, Parcelable value) {
        Bundle args = new Bundle(1);
        args.putParcelable(name, value);
        return args;
    }
}
