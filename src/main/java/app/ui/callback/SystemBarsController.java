/*
 * Hides and shows the reading chrome of a ChapterInfoActivity: the status bar through the window
 * insets controller, plus the activity's toolbar and bottomBar. Those bars slide off the top and
 * bottom edges and are then set GONE, or slide back in. barsHidden records the requested state,
 * which toggleBars inverts. barsEnabled lets callers freeze the bars in whatever state they are
 * in.
 */
package app.ui.callback;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.activity.ChapterInfoActivity;

import java.lang.ref.WeakReference;

public class SystemBarsController {
    /**
     * While false, setBarsHidden ignores every request, including those coming from toggleBars.
     */
    public boolean barsEnabled = true;
    public boolean barsHidden;

    /**
     * Held weakly so a controller that outlives its screen does not keep it in memory;
     * setBarsHidden returns once the activity has been cleared.
     */
    public WeakReference<ChapterInfoActivity> activityRef;

    public SystemBarsController(ChapterInfoActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public boolean isBarsEnabled() {
        return barsEnabled;
    }

    public boolean isBarsHidden() {
        return barsHidden;
    }

    public void toggleBars() {
        // Inverts the last requested state, subject to the same checks as setBarsHidden.
        setBarsHidden(!barsHidden);
    }

    public void setBarsEnabled(boolean enabled) {
        this.barsEnabled = enabled;
    }

    public void setBarsHidden(boolean hidden) {
        if (!barsEnabled) {
            return;
        }
        // Repeating the current state is a no-op, which also avoids restarting the slide
        // animations.
        if (barsHidden == hidden) {
            return;
        }
        ChapterInfoActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        // The content view serves only as the View from which the window's insets controller is
        // obtained.
        View decorView = activity.findViewById(android.R.id.content);
        if (hidden) {
            // The flag is set before the animations run, so a toggle during a slide reverses from
            // the new state.
            barsHidden = true;

            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(decorView);
            if (controller != null) {
                controller.hide(WindowInsetsCompat.Type.statusBars());
            }

            // slide the toolbar out at the top
            Animation translateOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_up);
            // Fill-after holds the bar at its off-screen end position until the listener sets it
            // GONE.
            translateOut.setFillAfter(true);
            translateOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bar is removed from layout only after the slide completes, so it stays
                    // drawn while moving out.
                    activity.toolbar.setAnimation(null);
                    activity.toolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            activity.toolbar.startAnimation(translateOut);

            // slide the bottom bar out at the bottom
            Animation translateOut2 = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
            translateOut2.setFillAfter(true);
            translateOut2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    activity.bottomBar.setAnimation(null);
                    activity.bottomBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            activity.bottomBar.startAnimation(translateOut2);
        } else {
            barsHidden = false;

            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(decorView);
            if (controller != null) {
                controller.show(WindowInsetsCompat.Type.statusBars());
            }

            // slide the toolbar in from the top
            Animation translateIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
            translateIn.setFillAfter(true);
            activity.toolbar.startAnimation(translateIn);
            // Made VISIBLE right away, unlike hiding, which waits for the animation end; the
            // slide-in carries it from off-screen into place.
            activity.toolbar.setVisibility(View.VISIBLE);

            // slide the bottom bar in from the bottom
            Animation translateIn2 = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
            translateIn2.setFillAfter(true);
            activity.bottomBar.startAnimation(translateIn2);
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
