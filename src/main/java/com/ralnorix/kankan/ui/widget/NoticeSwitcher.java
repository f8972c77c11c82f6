/*
 * A TextSwitcher that cycles through a list of notices and opens the URL of the notice on show
 * when tapped. While attached to a window it slides a new title up every three seconds. setData
 * stores the list and shows the first title without animation. The RxJava interval ticks on the
 * main thread and advances the shared index, which the click handler also reads to pick its
 * notice. Attaching starts the timer and click handling; detaching clears both.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Notice;

import session.RouterUtils;
import session.Session;
import app.util.CollectionUtils;
import app.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoticeSwitcher extends TextSwitcher {
    public List<Notice> notices;
    public int index;
    public Disposable scheduledTask;

    public NoticeSwitcher(Context context) {
        this(context, null);
    }

    public final View createTextView() {
        Context context = getContext();
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(ContextCompat.getColor(context, R.color.notice_text));
        tv.setTextSize(12f);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice,
                0, 0, 0);
        tv.setCompoundDrawablePadding(DisplayUtils.dp2px(5f));
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        return tv;
    }

    public NoticeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this::createTextView);
        setInAnimation(getContext(), R.anim.slide_in_up);
        setOutAnimation(getContext(), R.anim.slide_out_up);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any earlier subscription is disposed of first, so attaching again does not leave two
        // timers advancing the index.
        if (scheduledTask != null && !scheduledTask.isDisposed()) {
            scheduledTask.dispose();
        }
        // Shows the next notice every 3 seconds
        scheduledTask = Observable
                .interval(3L, 3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    if (notices != null && !notices.isEmpty()) {
                        int size = notices.size();
                        // The index wraps: with three notices it goes 0, 1, 2, 0. If the list was
                        // replaced by a shorter one and index is at or past size - 1, it also
                        // resets to 0.
                        if (index < size - 1) {
                            index++;
                        } else {
                            index = 0;
                        }
                        setText(notices.get(index).getTitle());
                        // With fewer than two notices there is nothing to rotate, so the timer
                        // stops after its first tick. setData does not restart it; only a new
                        // attach does.
                        if (size < 2) {
                            scheduledTask.dispose();
                            scheduledTask = null;
                        }
                    }
                });
        setOnClickListener(v -> {
            Context context = getContext();
            // The index is checked against the current size, because setData may have put in a
            // different list.
            if (notices != null && index < notices.size()) {
                Notice notice = notices.get(index);
                // An auth value of 0 opens the link for anyone. Any other value needs a logged-in
                // session; otherwise the URL is opened from the callback passed to the login
                // dialog.
                if (notice.getAuth() == 0 || Session.isLoggedIn()) {
                    RouterUtils.openUrl(context, notice.getUrl());
                } else {
                    Session.showLoginDialog(context, () -> {
                        RouterUtils.openUrl(context, notice.getUrl());
                    });
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears the click handler and stops the timer, so no ticks change the text
        // while the view is detached.
        setOnClickListener(null);
        if (scheduledTask != null && !scheduledTask.isDisposed()) {
            scheduledTask.dispose();
            scheduledTask = null;
        }
    }

    public void setData(List<Notice> notices) {
        this.notices = notices;
        // A null or empty list still replaces the field but leaves the shown text and index as
        // they were; the timer then skips its ticks.
        if (!CollectionUtils.isEmpty(notices)) {
            this.index = 0;
            setCurrentText(notices.get(this.index).getTitle());
        }
    }
}
