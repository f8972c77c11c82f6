/*
 * Button that, on a confirmed single tap while enabled, asks its listener whether a countdown may
 * start. If so, it notifies the listener, disables itself and shows the remaining seconds each
 * second, then restores its original text and re-enables. While a countdown runs, outside
 * setEnabled calls are ignored so the button cannot be re-enabled early; internal state changes go
 * through super.setEnabled instead.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.ralnorix.kankan.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 验证码按钮
 */
public class CaptchaButton extends AppCompatButton {

    public String defaultText;
    public String countdownFormat;
    public int countdownSeconds;
    public io.reactivex.disposables.Disposable countdownDisposable;
    public GestureDetector gestureDetector;
    public OnDetermineListener determineListener;

    public interface OnDetermineListener {
        boolean canStartCountdown();
        void onDetermined();
    }

    public CaptchaButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CaptchaButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CaptchaButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CaptchaButton);
        countdownFormat = a.getString(R.styleable.CaptchaButton_countdownFormat);
        countdownSeconds = a.getInt(R.styleable.CaptchaButton_countdown, 60);
        // defaultText is still unset during construction, so this captures the text given in XML
        // as the text to restore after a countdown.
        if (TextUtils.isEmpty(defaultText)) {
            defaultText = getText().toString();
        }
        if (TextUtils.isEmpty(countdownFormat)) {
            countdownFormat = "%ds";
        }
        a.recycle();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isEnabled() && determineListener != null) {
                    if (determineListener.canStartCountdown()) {
                        determineListener.onDetermined();
                        startCountdown();
                    }
                    // The tap is consumed whenever the button is enabled and has a listener, even
                    // if the listener refuses to start.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            // Stopping a running countdown on detach also restores the enabled state and the text,
            // so a reattached button is usable.
            super.setEnabled(true);
            setText(defaultText);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only watches for taps; the event still goes through the normal button
        // handling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (countdownDisposable == null || countdownDisposable.isDisposed()) {
            super.setEnabled(enabled);
        }
    }

    public void setOnDetermineListener(OnDetermineListener determineListener) {
        this.determineListener = determineListener;
    }

    public void startCountdown() {
        super.setEnabled(false);
        setText(String.format(Locale.getDefault(), countdownFormat, countdownSeconds));
        // Restarting cancels any previous countdown so two timers never write the text.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // interval emits 0, 1, 2… starting immediately, and take(n + 1) with the map turns that
        // into n, n−1, …, 0. Example with 60: the first tick shows 60s at once, and the last one,
        // 60 seconds later, shows 0 and so restores the button.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((long)countdownSeconds + 1)
                .map(l -> countdownSeconds - l)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    if (l > 0) {
                        CaptchaButton.super.setEnabled(false);
                        CaptchaButton.this.setText(String.format(Locale.getDefault(), countdownFormat, l));
                    } else {
                        CaptchaButton.super.setEnabled(true);
                        CaptchaButton.this.setText(defaultText);
                    }
                });
    }
}
