package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralnorix.kankan.common.ContextProvider;

public class DisplayUtils {
    static {
        dp2px(24.0F);
    }

    public static int dp2px(float dp) {
        float scale = getDisplayMetrics2().density;
        return (int) (dp * scale + 0.5f);
    }

    public static Resources getResources2() {
        return ContextProvider.getAppContext().getResources();
    }

    public static int getScreenHeight() {
        return getDisplayMetrics2().heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return DisplayUtils.getResources2().getDisplayMetrics();
    }
}
