/*
 * A subclass of AbstractOptionView whose only difference is returning the view_mine_option layout
 * from getLayoutResourceId; both constructors pass straight to the parent class.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

public class MineOptionView extends AbstractOptionView {
    public MineOptionView(@NonNull Context context) {
        super(context);
    }

    public MineOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_mine_option;
    }
}
