package com.ralnorix.kankan.ui.widget.pullrefresh;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ralnorix.kankan.R;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import d.j.a.a.c.a.d_2;

public class PullRefreshHeader extends SimpleComponent implements d_2 {

    public PullRefreshHeader(Context context) {
        this(context, 2131493069);
    }

    public PullRefreshHeader(Context context, @LayoutRes int layoutId) {
        super(context, null, 0);
        View.inflate(context, layoutId, this);
        findViewById(R.id.idleView);
    }
}
