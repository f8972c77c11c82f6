/*
 * Parses a string into a Uri after trimming surrounding whitespace, and returns null for null or
 * empty input. A whitespace-only string is not empty, so it is trimmed to "" and still parsed.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class UriUtils {
    @Nullable
    public static Uri parseUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        return Uri.parse(uriString.trim());
    }
}
