/*
 * Encodes a bitmap as JPEG bytes no larger than MAX_BYTES. It first lowers the quality, then
 * halves the size and tries again.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
    // WeChat refuses thumbData above 32 KB
    public static final int MAX_BYTES = 32 * 1024;

    public static byte[] compress(Bitmap bitmap) {
        Bitmap scaled = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            // The quality steps are 90, 70, 50, 30 and 10. If none of them fits, the image is
            // halved.
            for (int quality = 90; quality > 0; quality -= 20) {
                out.reset();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= MAX_BYTES) {
                    // Only scaled copies made here are recycled. The caller's bitmap is never
                    // recycled.
                    if (scaled != bitmap) {
                        scaled.recycle();
                    }
                    return out.toByteArray();
                }
            }
            // Example: 400x300 becomes 200x150. Math.max keeps each side at least 1 pixel.
            Bitmap next = Bitmap.createScaledBitmap(scaled, Math.max(1, scaled.getWidth() / 2),
                    Math.max(1, scaled.getHeight() / 2), true);
            if (scaled != bitmap) {
                scaled.recycle();
            }
            scaled = next;
        }
    }
}
