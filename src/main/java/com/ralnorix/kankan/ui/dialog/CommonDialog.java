/*
 * Message dialog with up to three buttons, set up through its Builder. The dialog keeps the
 * builder it was given and reads it twice. onCreateDialog takes the cancel flags from it.
 * onViewCreated takes the message and, for each button flag that is set, shows the bottom bar and
 * that button. A button click runs its listener, if any, and then closes the dialog.
 */
package com.ralnorix.kankan.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.kankan.R;

public class CommonDialog extends DialogFragment {
    @BindView(android.R.id.icon)
    public ImageView ivIcon;

    @BindView(android.R.id.message)
    public TextView tvMessage;

    @BindView(R.id.ll_bottom_bar)
    public LinearLayout llBottomBar;

    @BindView(android.R.id.button1)
    public TextView btnPositive;

    @BindView(android.R.id.button2)
    public TextView btnNeutral;

    @BindView(android.R.id.button3)
    public TextView btnNegative;

    /**
     * The very object the Builder passed in, not a copy, so changes made to the builder before the
     * view is created still show up.
     */
    public Builder builder;

    /**
     * For the system's re-creation after a process restore, which can't bring back the builder's
     * listeners: the dialog then shows without message or buttons and closes as usual.
     */
    public CommonDialog() {
        this(new Builder());
    }

    /**
     * The layout given to the DialogFragment constructor is inflated by the base class and arrives
     * in onViewCreated.
     */
    public CommonDialog(Builder builder) {
        super(R.layout.common_dialog);
        this.builder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both flags default to true in Builder, so the dialog closes on back and on an outside
        // touch unless the builder turns that off.
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        tvMessage.setText(builder.message);
        // The bar and the button are made visible here for each flag that is set; with no flag
        // set, the dialog shows only the message.
        if (builder.hasPositiveButton) {
            llBottomBar.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(builder.positiveText);
            btnPositive.setOnClickListener(v -> {
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(v);
                }
                // Runs after the listener. Allowing state loss lets the dialog close even after
                // the host's state has been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            });
        }
        if (builder.hasNeutralButton) {
            llBottomBar.setVisibility(View.VISIBLE);
            btnNeutral.setVisibility(View.VISIBLE);
            btnNeutral.setText(builder.neutralText);
            btnNeutral.setOnClickListener(v -> {
                if (builder.neutralListener != null) {
                    builder.neutralListener.onClick(v);
                }
                dismissAllowingStateLoss();
            });
        }
        if (builder.hasNegativeButton) {
            llBottomBar.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(builder.negativeText);
            btnNegative.setOnClickListener(v -> {
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(v);
                }
                dismissAllowingStateLoss();
            });
        }
    }

    /**
     * Holds the settings a CommonDialog reads; its fields are public, so callers can also set them
     * directly instead of through the setters.
     */
    public static class Builder {
        public CharSequence message;
        public boolean hasPositiveButton;
        public String positiveText;
        public View.OnClickListener positiveListener;
        public boolean hasNeutralButton;
        public String neutralText;
        public View.OnClickListener neutralListener;
        public boolean hasNegativeButton;
        public String negativeText;
        public View.OnClickListener negativeListener;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * A null listener still gives a button, one that only closes the dialog.
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            hasPositiveButton = true;
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            hasNegativeButton = true;
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog that shares this builder; the tag may be null.
         */
        public CommonDialog show(FragmentManager manager, String tag) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.show(manager, tag);
            return dialog;
        }
    }
}
