/*
 * Converts dp to pixels and reads screen metrics, and every call goes through the current
 * Resources of the application context.
 */
package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralnorix.kankan.common.ContextProvider;

public class DisplayUtils {
    static {
        // Loading the class runs a conversion whose result is discarded, so ContextProvider is
        // reached as soon as the class is initialized.
        dp2px(24.0F);
    }

    public static int dp2px(float dp) {
        float scale = getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * scale + 0.5f);
    }

    public static Resources getResources() {
        return ContextProvider.getAppContext().getResources();
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return DisplayUtils.getResources().getDisplayMetrics();
    }
}
