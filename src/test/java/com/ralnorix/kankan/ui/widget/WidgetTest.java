package com.ralnorix.kankan.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Widgets where the screens rely on a rule: countdown, loading states, tags. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void captchaCountdownReenablesWithItsText() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CaptchaButton button = new CaptchaButton(context);
        button.setText("获取验证码");
        button.defaultText = "获取验证码";
        button.countdownSeconds = 3;

        button.startCountdown();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(button.isEnabled());
        assertEquals("2s", button.getText().toString());
        button.setEnabled(true); // ignored while counting down
        assertFalse(button.isEnabled());

        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void loadingLayoutShowsTheViewForEachObserverState() {
        LoadingLayout.setDefaultViewFactory(new LoadingViewFactory(context));
        View content = new View(context);
        LoadingLayout layout = LoadingLayout.createFromView(context, content);
        LoadingLayoutObserver<Object> observer = new LoadingLayoutObserver<>(layout);
        int[] retries = {0};
        layout.setRetryTask(() -> retries[0]++);

        observer.onStart();
        assertEquals(LoadingLayout.LOADING, layout.getStatus());
        View shown = layout.getCurrentView();
        assertTrue(((ViewGroup) shown).getChildAt(0) instanceof ProgressBar);
        assertNull(shown.findViewById(android.R.id.button1));

        observer.onNext(Collections.emptyList());
        observer.onFinish();
        assertEquals(LoadingLayout.EMPTY, layout.getStatus());
        shown = layout.getCurrentView();
        assertSame(layout.getChildAt(LoadingLayout.EMPTY), shown); // the child SearchResultFragment dresses as "no results"
        assertNotNull(shown.findViewById(android.R.id.icon));
        shown.findViewById(android.R.id.button1).performClick();
        assertEquals(1, retries[0]);

        observer.onStart();
        observer.onError(new RuntimeException("offline"));
        observer.onFinish();
        assertEquals(LoadingLayout.ERROR, layout.getStatus());
        layout.getCurrentView().findViewById(android.R.id.button1).performClick();
        assertEquals(2, retries[0]);

        observer.onStart();
        observer.onNext(Arrays.asList("a book"));
        observer.onFinish();
        assertSame(content, layout.getCurrentView());
    }

    @Test
    public void simpleTagLayoutMakesOneClickableTagPerEntry() {
        SimpleTagLayout tags = new SimpleTagLayout(context);
        Object[] clicked = new Object[1];
        tags.setOnLabelClickListener((view, item, position) -> clicked[0] = item);
        tags.setEntries(new CharSequence[]{"热血", "恋爱", "悬疑"});

        assertEquals(3, tags.getChildCount());
        assertEquals("恋爱", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(2).performClick();
        assertEquals("悬疑", clicked[0]);

        tags.setEntries(new CharSequence[0]); // empty entries leave the tags as they are
        assertEquals(3, tags.getChildCount());
    }
}
