package com.ralnorix.kankan.ui.widget.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import h.b.a.a.d.c.a.c_2;
import h.b.a.a.d.c.b.a_2;

import app.util.CollectionUtils;

import java.util.List;

public class ImagePagerIndicator extends View implements c_2 {
    public Drawable drawable;
    public List<a_2> positionData;
    public float offsetY;

    public ImagePagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (drawable == null) {
            return;
        }

        if (CollectionUtils.isEmpty(positionData)) {
            return;
        }

        a_2 current = h.b.a.a.a_2.a(positionData, position);
        a_2 next = h.b.a.a.a_2.a(positionData, position + 1);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float startLeft = current.a + (current.b() - width) / 2.0f;
        float endLeft = next.a + (next.b() - width) / 2.0f;
        float startRight = current.a + (current.b() + width) / 2.0f;
        float endRight = next.a + (next.b() + width) / 2.0f;
        int left = (int) (startLeft + (endLeft - startLeft) * positionOffset);
        int right = (int) (startRight + (endRight - startRight) * positionOffset);
        int top = (int) (getHeight() - height - offsetY);
        int bottom = (int) (getHeight() - offsetY);
        drawable.setBounds(left, top, right, bottom);

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void a(List<a_2> dataList) {
        this.positionData = dataList;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public float getOffsetY() {
        return offsetY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
