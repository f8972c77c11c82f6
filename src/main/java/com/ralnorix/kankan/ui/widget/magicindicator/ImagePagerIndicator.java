/*
 * A pager indicator view that draws one drawable at its intrinsic size, centred under the current
 * title and sliding toward the next title as the pager scrolls. Title positions arrive through
 * onPositionDataProvide and are read on every scroll. The drawable sits offsetY pixels above the
 * view's bottom edge. Nothing is positioned until both a drawable and position data are set.
 */
package com.ralnorix.kankan.ui.widget.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import app.util.CollectionUtils;

import java.util.List;

public class ImagePagerIndicator extends View implements IPagerIndicator {
    public Drawable drawable;
    public List<PositionData> positionData;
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

        PositionData current = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(positionData, position);
        PositionData next = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(positionData, position + 1);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Both edges are interpolated linearly between the two centred positions. For example,
        // titles at left 0 and left 100, each 100 wide, with a 20-wide drawable give left 40 at
        // offset 0, 140 at offset 1, and 90 at offset 0.5.
        float startLeft = current.mLeft + (current.width() - width) / 2.0f;
        float endLeft = next.mLeft + (next.width() - width) / 2.0f;
        float startRight = current.mLeft + (current.width() + width) / 2.0f;
        float endRight = next.mLeft + (next.width() + width) / 2.0f;
        int left = (int) (startLeft + (endLeft - startLeft) * positionOffset);
        int right = (int) (startRight + (endRight - startRight) * positionOffset);
        // Top and bottom come from the view's current height, so the bounds are only correct once
        // the view has been laid out.
        int top = (int) (getHeight() - height - offsetY);
        int bottom = (int) (getHeight() - offsetY);
        drawable.setBounds(left, top, right, bottom);

        // invalidate leads to onDraw, which paints the drawable within the bounds just set.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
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

    /**
     * The new offset takes effect on the next onPageScrolled, because the bounds are computed
     * there.
     */
    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
