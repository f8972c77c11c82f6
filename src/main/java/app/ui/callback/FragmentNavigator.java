/*
 * Switches the content frame among four fixed tab fragments by hiding the current one and showing
 * the chosen one, rather than replacing it. restoreState must run before selectTab, since it fills
 * the fragments array from a saved Bundle or with new instances. All methods match fragments
 * through the tags built by fragmentTag.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.fragment.BookFilterFragment;
import com.ralnorix.kankan.ui.fragment.HomeFragment;
import com.ralnorix.kankan.ui.fragment.MineFragment;
import com.ralnorix.kankan.ui.fragment.ShelfFragment;

import java.util.Locale;

public class FragmentNavigator {
    public FragmentManager fragmentManager;
    public final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab has been shown yet, so selectTab has nothing to hide.
     */
    public int currentIndex = -1;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            for (int i = 0; i < fragments.length; i++) {
                String tag = fragmentTag(i);
                fragments[i] = fragmentManager.getFragment(savedState, tag);
            }
            // Falls back to the current value when the key is absent, which is -1 on a fresh
            // navigator.
            currentIndex = savedState.getInt("current_index", currentIndex);
        }
        // Slots not found in the saved state get fresh fragments, so after this call no slot is
        // null.
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
        }
        if (fragments[1] == null) {
            fragments[1] = new ShelfFragment();
        }
        if (fragments[2] == null) {
            fragments[2] = new BookFilterFragment();
        }
        if (fragments[3] == null) {
            fragments[3] = new MineFragment();
        }
    }

    public boolean selectTab(int index) {
        if (currentIndex == index) {
            return false;
        }
        try {
            Fragment fragment = fragments[index];
            String tag = fragmentTag(index);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentIndex != -1) {
                transaction.hide(fragments[currentIndex]);
            }
            // Adds the fragment only on first display. A fragment that is already added, or any
            // fragment already registered under this tag, is not added again.
            if (!fragment.isAdded() && fragmentManager.findFragmentByTag(tag) == null) {
                transaction.add(R.id.frame_content, fragment, tag);
            }
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
            // currentIndex moves only when executePendingTransactions reports it ran something. An
            // out-of-range index or an unfilled slot throws, is caught below, and yields false.
            if (fragmentManager.executePendingTransactions()) {
                currentIndex = index;
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String fragmentTag(int index) {
        return String.format(Locale.getDefault(), "fragment_item_%d", index);
    }

    public void saveState(Bundle outState) {
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // Fragments never shown are not added, so they are skipped here; restoreState
            // recreates them.
            if (fragment != null && fragment.isAdded()) {
                String tag = fragmentTag(i);
                fragmentManager.putFragment(outState, tag, fragment);
            }
        }
        outState.putInt("current_index", currentIndex);
    }
}
