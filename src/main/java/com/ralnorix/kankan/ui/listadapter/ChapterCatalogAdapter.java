/*
 * Chapter catalogue list with an optional row cap and one highlighted chapter. getCount clips the
 * backing list to maxCount when it is non-negative. The two setters each rebind all rows. The
 * highlight is matched against each chapter's getIdx and not against the adapter position, and
 * chapters with getFree of 0 show the icon view.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Chapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import java.util.Collection;

public class ChapterCatalogAdapter extends ObjectAdapter<Chapter> {

    /**
     * -1 (any negative) means no cap; for example, with 100 chapters and maxCount 20, only the
     * first 20 rows are shown.
     */
    public int maxCount = -1;

    public int selectedIndex;

    public ChapterCatalogAdapter(@NonNull Collection<? extends Chapter> list) {
        super(R.layout.recycler_chapter_item1, list);
    }

    @Override
    public int getCount() {
        if (maxCount < 0) {
            return super.getCount();
        } else {
            return Math.min(super.getCount(), maxCount);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(@NonNull BaseViewHolder holder, @NonNull Chapter item, int index) {
        TextView textView = holder.getView(android.R.id.text1);
        textView.setText(item.getName());
        // The stored idx is compared, not the row index, so the highlight stays correct even when
        // idx values do not match positions.
        if (item.getIdx() == selectedIndex) {
            textView.setSelected(true);
            // Fake bold is set on the paint in both branches, because recycled rows would
            // otherwise keep the previous row's weight.
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setSelected(false);
            textView.getPaint().setFakeBoldText(false);
        }

        ImageView imageView = holder.getView(android.R.id.icon);
        // getFree of 0 shows the icon; any other value hides it with GONE, so it takes no space.
        if (item.getFree() == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
