/*
 * Null-tolerant emptiness checks: a null array or list counts as empty, the same as zero length.
 */
package app.util;

import java.util.List;

public class CollectionUtils {
    public static boolean isEmpty(Object[] data) {
        return (data == null || data.length == 0);
    }

    public static boolean isEmpty(List data) {
        return (data == null || data.isEmpty());
    }
}
