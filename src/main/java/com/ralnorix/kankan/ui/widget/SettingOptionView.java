/*
 * A subclass of AbstractOptionView whose only difference is returning the view_setting_option
 * layout from getLayoutResourceId; both constructors pass straight to the parent class.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

public class SettingOptionView extends AbstractOptionView {
    public SettingOptionView(@NonNull Context context) {
        super(context);
    }

    public SettingOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_setting_option;
    }
}
