/*
 * Opens the search, ranking, daily-update and filter screens under Robolectric against a fresh
 * ApiServer for each test, and checks list sizes and views after idling the main looper. Screens
 * are opened by deep link, fragments are found by type, and searches are run through the editor
 * action. One test swaps the RxJava io scheduler to control when background work runs. Another
 * stops the server so a load fails, then restarts it on the same port to retry.
 */
package com.ralnorix.kankan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.activity.BookFilterActivity;
import com.ralnorix.kankan.ui.activity.BookRankingActivity;
import com.ralnorix.kankan.ui.activity.BookUpdateActivity;
import com.ralnorix.kankan.ui.activity.SearchActivity;
import com.ralnorix.kankan.ui.fragment.BookFilterFragment;
import com.ralnorix.kankan.ui.fragment.BookFilterListFragment;
import com.ralnorix.kankan.ui.fragment.BookRankingListFragment;
import com.ralnorix.kankan.ui.fragment.BookUpdateListFragment;
import com.ralnorix.kankan.ui.widget.LoadingLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import server.ApiServer;
import testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Search and browsing (ranking, daily updates, filter) against the API server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /**
     * Idles first so that pending loads reach the adapter; a list with no adapter yet counts as 0.
     */
    private static int count(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Returns the first held fragment of the given type, and fails the test with the type's name
     * if there is none.
     */
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * The URL must resolve through the manifest's filters to exactly the expected class; setClass
     * then builds that class directly.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(type.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The editor's search action drives the search, as the keyboard's search key would.
     */
    private static void search(SearchActivity activity, String key) {
        EditText input = activity.findViewById(R.id.et_input);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchKeepsHistoryAndShowsEmptyResults() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(count(activity.findViewById(R.id.rv_list)) > 0);

        TestScheduler io = new TestScheduler(); // holds io work until the results have replaced the search home
        // Every Schedulers.io() lookup returns the test scheduler, so io work waits until
        // triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        search(activity, "星火");
        io.triggerActions();
        // From here io work runs at once on the calling thread, so later searches finish within
        // one looper idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        assertEquals(1, count(activity.resultFragment.recyclerView));
        search(activity, "zzzz");
        LoadingLayout results = activity.resultFragment.loadingLayout;
        // A key with no match shows the EMPTY child of the results' LoadingLayout.
        assertEquals(View.VISIBLE, results.getChildAt(LoadingLayout.EMPTY).getVisibility());

        // Back returns to the search home, whose history lists the one past key; deleting the
        // history hides the history block's parent.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        ViewGroup history = activity.findViewById(R.id.tl_search_history);
        assertEquals(1, history.getChildCount());
        assertEquals("星火", ((TextView) history.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.tv_delete_history).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ((View) history.getParent()).getVisibility());
    }

    @Test
    public void rankingUpdatesAndFilterListBooks() {
        BookRankingActivity ranking = open(BookRankingActivity.class, "app://ranking");
        // Four ranking tabs; the first ranking list found holds five books.
        assertEquals(4, ((TabLayout) ranking.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(5, count(find(ranking.getSupportFragmentManager(), BookRankingListFragment.class).recyclerView));

        BookUpdateActivity updates = open(BookUpdateActivity.class, "app://update");
        ViewPager2 pager = updates.findViewById(R.id.view_pager);
        assertEquals("今天", ((TabLayout) updates.findViewById(R.id.tab_layout)).getTabAt(pager.getCurrentItem()).getText());
        assertEquals(2, count(find(updates.getSupportFragmentManager(), BookUpdateListFragment.class).recyclerView));

        BookFilterActivity filter = open(BookFilterActivity.class, "app://filter");
        BookFilterFragment groups = find(filter.getSupportFragmentManager(), BookFilterFragment.class);
        RecyclerView books = find(groups.getChildFragmentManager(), BookFilterListFragment.class).recyclerView;
        assertEquals(5, count(books));
        // the "进度" group's third option, 完结, narrows the list to the finished books
        RecyclerView progress = groups.llFilterGroup.getChildAt(0).findViewById(R.id.recyclerView);
        // The option list has not been laid out, so it is measured and laid out by hand to create
        // its child views; the list then narrows from five books to two.
        progress.measure(0, 0);
        progress.layout(0, 0, 1000, 100);
        progress.getChildAt(2).performClick();
        assertEquals(2, count(books));
    }

    @Test
    public void failedLoadShowsErrorAndRetries() {
        // The port is kept so that the restarted server answers at the address the app already
        // uses.
        int port = server.port();
        server.stop();
        BookRankingActivity ranking = Robolectric.buildActivity(BookRankingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Child 2 of the loading layout shows because the first load cannot reach the stopped
        // server.
        assertEquals(View.VISIBLE, ranking.loadingLayout.getChildAt(2).getVisibility());
        server = ApiServer.start(port);
        // button1 in that view retries the load; with the server back, the four tabs appear.
        ranking.loadingLayout.getChildAt(2).findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((TabLayout) ranking.findViewById(R.id.tab_layout)).getTabCount());
    }
}
