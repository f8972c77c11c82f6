/*
 * Adjusts status and navigation bar appearance on an activity's window. Icon lightness and
 * fullscreen layout are toggled as bits in the decor view's system UI visibility, which is read
 * fresh each time so other bits are kept. Bar colors are set on the window. Each method writes
 * only when the new value differs from the current one.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarUtils {
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        // Passing false for fullscreen also clears the layout-fullscreen and layout-stable bits,
        // so this undoes an earlier fullscreen layout.
        setStatusBarFlags(activity, lightStatusBar, false);
    }

    public static void setStatusBarFlags(Activity activity, boolean lightStatusBar, boolean fullscreen) {
        View decorView = activity.getWindow().getDecorView();
        int flag = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            // A light status bar means dark icons, meant for a light background.
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fullscreen) {
            // These bits let content lay out behind the status bar with stable insets, and they
            // are set and cleared together.
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flag &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flag &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Skipping an unchanged value avoids a redundant visibility update.
        if (decorView.getSystemUiVisibility() != flag) {
            decorView.setSystemUiVisibility(flag);
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        if (color != window.getStatusBarColor()) {
            // Bar background colors only take effect with this flag set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void setNavigationBarColor(Activity activity, @ColorInt int color, boolean light) {
        Window window = activity.getWindow();
        // The light-icon flag is applied only inside this branch, so it changes only together with
        // a color change.
        if (color != window.getNavigationBarColor()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);

            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View decorView = window.getDecorView();
                int flag = decorView.getSystemUiVisibility();
                if (light) {
                    flag |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    flag &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
                if (decorView.getSystemUiVisibility() != flag) {
                    decorView.setSystemUiVisibility(flag);
                }
            }
        }
    }
}
