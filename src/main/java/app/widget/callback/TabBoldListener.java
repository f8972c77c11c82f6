/*
 * Draws the selected tab's label in fake bold and returns it to normal weight when the tab is
 * deselected. Reselecting a tab changes nothing.
 */
package app.widget.callback;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class TabBoldListener implements TabLayout.OnTabSelectedListener {
    /**
     * Returns the first direct child of the tab's view that is a TextView. It returns null when
     * there is none, since nested views are not searched.
     */
    public final TextView findTabTextView(TabLayout.Tab tab) {
        TabLayout.TabView tabView = tab.view;
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = findTabTextView(tab);
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = findTabTextView(tab);
        if (textView != null) {
            textView.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
