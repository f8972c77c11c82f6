/*
 * Shows toasts from a Context or a Fragment, with short duration as the default. It always passes
 * the application context, so a toast is not tied to the activity that asked for it. The Fragment
 * overloads do nothing when the fragment has no context.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ToastUtils {
    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showToast(Fragment fragment, CharSequence text) {
        Context context = fragment.getContext();
        if (context != null) {
            showToast(context, text);
        }
    }

    public static void showToast(Fragment fragment, CharSequence text, int duration) {
        Context context = fragment.getContext();
        if (context != null) {
            showToast(context, text, duration);
        }
    }
}
