// Stand-in for OpenCV's Android glue (org.opencv.android.Utils), not the original: copies pixels between an
// android.graphics.Bitmap and an RGBA CV_8UC4 Mat of the served org.openpnp:opencv.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    /**
     * getPixels yields unpremultiplied colours, so translucent pixels differ from the library,
     * whose default copies the premultiplied bytes.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[px.length * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            rgba[i * 4] = (byte) (c >> 16);
            rgba[i * 4 + 1] = (byte) (c >> 8);
            rgba[i * 4 + 2] = (byte) c;
            rgba[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows();
        // The library also converts CV_8UC1 and CV_8UC3 Mats.
        if (mat.type() != CvType.CV_8UC4 || w != bmp.getWidth() || h != bmp.getHeight()) {
            throw new IllegalArgumentException("Mat must be CV_8UC4 and the size of the Bitmap");
        }
        byte[] rgba = new byte[w * h * 4];
        Mat src = mat.isContinuous() ? mat : mat.clone();
        src.get(0, 0, rgba);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = (rgba[i * 4 + 3] & 0xFF) << 24 | (rgba[i * 4] & 0xFF) << 16
                    | (rgba[i * 4 + 1] & 0xFF) << 8 | (rgba[i * 4 + 2] & 0xFF);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
