/*
 * Round badge text view that stays in sync with local broadcasts while attached. A badge broadcast
 * whose tag equals this view's tag sets the count, or clears it when the count is zero or less,
 * and a logout broadcast clears every badge. Text and visibility are tied together, so the view is
 * hidden whenever its text is empty.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralnorix.kankan.R;

import app.util.NumberFormatUtils;
import app.widget.outline.CircleOutlineProvider;

public class BadgeView extends AppCompatTextView {

    public BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The single receiver is registered for both actions, so it tells them apart here.
            if ("com.ralnorix.kankan.BADGE_ACTION".equals(intent.getAction())) {
                String tag = intent.getStringExtra("tag");
                int badge = intent.getIntExtra("badge", 0);
                // Matching needs the view's tag to be set to an equal String; views without a tag
                // ignore badge broadcasts.
                if (!TextUtils.isEmpty(tag) && tag.equals(getTag())) {
                    if (badge > 0) {
                        setText(NumberFormatUtils.formatCountCapped(badge));
                    } else {
                        setText(null);
                    }
                }
            } else if ("com.ralnorix.kankan.LOGOUT".equals(intent.getAction())) {
                setText(null);
            }
        }
    };

    public BadgeView(@NonNull Context context) {
        this(context, null);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.badge_bg));

        setClipToOutline(true);
        setOutlineProvider(new CircleOutlineProvider());
    }

    /**
     * Delivered only inside this process through LocalBroadcastManager, and only to BadgeViews
     * that are currently attached to a window.
     */
    public static void sendBadgeBroadcast(Context context, int badge, String tag) {
        Intent intent = new Intent("com.ralnorix.kankan.BADGE_ACTION");
        intent.putExtra("tag", tag);
        intent.putExtra("badge", badge);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(badgeReceiver,
                new IntentFilter("com.ralnorix.kankan.BADGE_ACTION"));
        localBroadcastManager.registerReceiver(badgeReceiver,
                new IntentFilter("com.ralnorix.kankan.LOGOUT"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // One unregister call removes the receiver from both filters, so detached views stop
        // receiving updates.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(badgeReceiver);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // setText(CharSequence) also ends here, including the null set by the receiver, which
        // hides the badge.
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
