// Stand-in for OpenCV's Android loader (org.opencv.android.OpenCVLoader), not the original: it loads the native
// library that the served org.openpnp:opencv jar carries, through nu.pattern.OpenCV.
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initLocal() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean initDebug() {
        return initLocal();
    }
}
