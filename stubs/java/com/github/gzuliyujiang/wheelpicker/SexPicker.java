// Stand-in for AndroidPicker's SexPicker (not served by any registry here); NOT the original.
// A single-choice dialog of 男/女 (ids 1/2), with 保密 (id 0) last when secrecy is included; a tap returns the choice.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.SexEntity;

import java.util.ArrayList;
import java.util.List;

public class SexPicker {
    private final Activity activity;
    private boolean includeSecrecy;
    private int defaultPosition = -1;
    private OnOptionPickedListener listener;

    public SexPicker(Activity activity) {
        this.activity = activity;
    }

    public void setIncludeSecrecy(boolean includeSecrecy) {
        this.includeSecrecy = includeSecrecy;
    }

    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        List<SexEntity> items = new ArrayList<>();
        items.add(new SexEntity("1", "男"));
        items.add(new SexEntity("2", "女"));
        if (includeSecrecy) {
            items.add(new SexEntity("0", "保密"));
        }
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
        }
        // AndroidPicker's SexPicker is a wheel picker that reports the choice only when its
        // confirm button is pressed, but this stub's dialog reports it on the first tap.
        new AlertDialog.Builder(activity).setSingleChoiceItems(names, defaultPosition, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOptionPicked(which, items.get(which));
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
