/*
 * Robolectric tests that check the app's custom widgets only through what a screen can see. Each
 * test builds its widget in code, using the application context, or an activity where a window is
 * needed. It then drives the widget with Rx scheduler time, paging-observer callbacks, measure and
 * layout passes, or touch events, and asserts on status, text, visibility or listener results.
 * Scheduler hooks installed by a test are shared static state, so tearDown resets them after every
 * test.
 */
package com.ralnorix.kankan.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.taglayout.SimpleTagLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.paging.ui.LoadingLayoutObserver;
import app.widget.callback.LoadingViewFactory;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Widgets where the screens rely on a rule: countdown, loading states, tags. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The application context is enough for widgets that are measured, laid out or touched by
     * hand; only the optional-parts test needs an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Without both resets, the TestScheduler and trampoline hooks from the countdown test would
     * stay installed and stall or reorder Rx timers in later tests.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void captchaCountdownReenablesWithItsText() {
        TestScheduler clock = new TestScheduler();
        // Any computation-scheduler timer, which the countdown evidently uses, now moves only when
        // the test calls advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs main-thread emissions at once on the calling thread, so text and enabled
        // state are already updated when advanceTimeBy returns.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CaptchaButton button = new CaptchaButton(context);
        button.setText("获取验证码");
        // defaultText is the label the button restores when the countdown ends; countdownSeconds
        // sets the length, here 3 ticks.
        button.defaultText = "获取验证码";
        button.countdownSeconds = 3;

        button.startCountdown();
        // One of three seconds has passed, so the remaining count is 3 - 1 = 2, shown as "2s".
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(button.isEnabled());
        assertEquals("2s", button.getText().toString());
        button.setEnabled(true); // ignored while counting down
        assertFalse(button.isEnabled());

        // The total is now 1 + 2 = 3 seconds, which reaches countdownSeconds, so the button ends
        // the countdown and enables itself again.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void loadingLayoutShowsTheViewForEachObserverState() {
        // The factory is installed before createFromView so that the layout's loading, empty and
        // error children come from it.
        LoadingLayout.setDefaultViewFactory(new LoadingViewFactory(context));
        View content = new View(context);
        LoadingLayout layout = LoadingLayout.createFromView(context, content);
        LoadingLayoutObserver<Object> observer = new LoadingLayoutObserver<>(layout);
        // A one-element array gives the retry lambda a counter it can change.
        int[] retries = {0};
        layout.setRetryTask(() -> retries[0]++);

        // onStart alone selects LOADING, whose view is a spinner with no retry button.
        observer.onStart();
        assertEquals(LoadingLayout.LOADING, layout.getStatus());
        View shown = layout.getCurrentView();
        assertTrue(((ViewGroup) shown).getChildAt(0) instanceof ProgressBar);
        assertNull(shown.findViewById(android.R.id.button1));

        // An empty list followed by onFinish is reported as EMPTY rather than as content.
        observer.onNext(Collections.emptyList());
        observer.onFinish();
        assertEquals(LoadingLayout.EMPTY, layout.getStatus());
        shown = layout.getCurrentView();
        assertSame(layout.getChildAt(LoadingLayout.EMPTY), shown); // the child SearchResultFragment dresses as "no results"
        assertNotNull(shown.findViewById(android.R.id.icon));
        // The empty view's retry button runs the task set by setRetryTask, so the count goes from
        // 0 to 1.
        shown.findViewById(android.R.id.button1).performClick();
        assertEquals(1, retries[0]);

        observer.onStart();
        // An error between onStart and onFinish selects ERROR, whose retry button raises the count
        // to 2.
        observer.onError(new RuntimeException("offline"));
        observer.onFinish();
        assertEquals(LoadingLayout.ERROR, layout.getStatus());
        layout.getCurrentView().findViewById(android.R.id.button1).performClick();
        assertEquals(2, retries[0]);

        observer.onStart();
        // Any non-empty data swaps back to the content view that was passed to createFromView.
        observer.onNext(Arrays.asList("a book"));
        observer.onFinish();
        assertSame(content, layout.getCurrentView());
    }

    @Test
    public void simpleTagLayoutMakesOneClickableTagPerEntry() {
        SimpleTagLayout tags = new SimpleTagLayout(context);
        // A one-element array lets the click listener record the item it was given.
        Object[] clicked = new Object[1];
        tags.setOnLabelClickListener((view, item, position) -> clicked[0] = item);
        tags.setEntries(new CharSequence[]{"热血", "恋爱", "悬疑"});

        assertEquals(3, tags.getChildCount());
        assertEquals("恋爱", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(2).performClick();
        assertEquals("悬疑", clicked[0]);

        tags.setEntries(new CharSequence[0]); // empty entries leave the tags as they are
        assertEquals(3, tags.getChildCount());

        // tags past the last line hide, and show again once the line is wide enough
        tags.setMaxLines(1);
        // A height spec of 0 means UNSPECIFIED, so only the 60px width limits how many tags fit on
        // the single allowed line.
        tags.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), 0);
        tags.layout(0, 0, 60, tags.getMeasuredHeight());
        assertEquals(View.GONE, tags.getChildAt(2).getVisibility());
        // Visibility is worked out again on each measure pass, so a wider line shows the hidden
        // tag again.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        tags.layout(0, 0, 1000, tags.getMeasuredHeight());
        assertEquals(View.VISIBLE, tags.getChildAt(2).getVisibility());
    }

    @Test
    public void layoutAttributesApplyToTheFirstContent() {
        // simple_list_item_1 has a TextView with id text1, so that id on the first child shows the
        // tagItemLayout attribute was used for entries read from attributes.
        SimpleTagLayout tags = new SimpleTagLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@android:array/phoneTypes")
                .addAttribute(R.attr.tagItemLayout, "@android:layout/simple_list_item_1").build());
        assertEquals(android.R.id.text1, tags.getChildAt(0).getId());

        DecimalTextView price = new DecimalTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "共12.5元")
                .addAttribute(R.attr.decimalColor, "#FFFF0000").build());
        // The range 0 to 6 covers the whole six-character text, and it holds exactly one
        // DecimalStyleSpan, coloured from decimalColor.
        DecimalTextView.DecimalStyleSpan[] spans = ((Spanned) price.getText()).getSpans(0, 6, DecimalTextView.DecimalStyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].textColor);
    }

    @Test
    public void widgetsWithoutTheirOptionalPartsShow() {
        // setup takes the activity through create, start, resume and visible, so the views below
        // are attached and get real layout passes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        CoverImageLinearLayout cover = new CoverImageLinearLayout(activity); // no cover drawable
        cover.setBackgroundColor(Color.WHITE);
        screen.addView(cover, 100, 100);
        ExpandableTextView intro = new ExpandableTextView(activity); // built in code, without attributes
        // An array of 40 NUL characters with each NUL replaced by the sentence gives the sentence
        // 40 times, long enough that the text must be folded.
        intro.setContent(new String(new char[40]).replace("\0", "一段很长的简介。"));
        screen.addView(intro);
        NestedScrollableHost host = new NestedScrollableHost(activity); // outside any ViewPager2
        host.addView(new View(activity));
        screen.addView(host);
        activity.setContentView(screen);
        // Running the pending main-looper work lets layout and any posted folding finish before
        // the text is checked.
        ShadowLooper.idleMainLooper();

        // With no cover drawable, the drawing pass must still complete without throwing.
        cover.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(intro.getText().toString().endsWith("...  展开"));
        assertNull(host.viewPager);
    }

    @Test
    public void readerTapZonesCountFromTheReadersTop() {
        FrameLayout screen = new FrameLayout(context);
        GesturePagerView reader = new GesturePagerView(context);
        reader.setClickable(true); // takes the touches, as the pager inside it does
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 900);
        params.topMargin = 300; // below a 300px bar
        screen.addView(reader, params);
        // The screen is exactly 300x1200, so the reader takes y 300 to 1200 in screen coordinates.
        screen.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 300, 1200);
        String[] zone = new String[1];
        reader.setOnRangeTapListener(new GesturePagerView.OnRangeTapListener() {
            @Override
            public void onTopTap() {
                zone[0] = "top";
            }

            @Override
            public void onMiddleTap() {
                zone[0] = "middle";
            }

            @Override
            public void onBottomTap() {
                zone[0] = "bottom";
            }
        });

        long now = SystemClock.uptimeMillis();
        // The tap is at screen y 400; FrameLayout shifts the event by the child's top, so the
        // reader sees y 100. Zones counted from the screen's top would see 400 instead.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 400, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 400, 0));
        // The main looper clock moves on one second, so a tap callback that runs after a delay has
        // fired before the assertion.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("top", zone[0]); // 100px into a 900px reader
    }
}
