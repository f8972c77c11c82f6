/*
 * Exercises the app's start under Robolectric on a fixed 360x640dp xhdpi screen, each test against
 * its own ApiServer from TestServer. Tests build MainActivity, idle the main looper so posted
 * loads finish, and inspect views through the recursive helpers print, shows and findTile, or
 * started intents through shadows. The first test runs launch, tab switching, a configuration
 * change and recreation in one sequence, so each of its checks depends on the steps before it.
 */
package com.ralnorix.kankan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;
import com.ralnorix.kankan.ui.activity.BookSortingActivity;
import com.ralnorix.kankan.ui.activity.MainActivity;
import com.ralnorix.kankan.ui.activity.WebActivity;
import com.ralnorix.kankan.ui.fragment.BookFilterFragment;
import com.ralnorix.kankan.ui.fragment.HomeFragment;
import com.ralnorix.kankan.ui.fragment.MineFragment;
import com.ralnorix.kankan.ui.fragment.ShelfFragment;
import com.ralnorix.kankan.ui.widget.TileAreaLayout;

import com.trello.rxlifecycle3.android.FragmentEvent;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.observers.TestObserver;
import server.ApiServer;
import testing.TestServer;
import session.RouterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the main screen against the API server's replacement, its tabs, routing and the upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** Prints the texts a screen shows, as a person would read them. */
    static void print(View view) {
        // A text is printed only when its own view is visible and non-empty; children are visited
        // only under a visible group, so everything inside a hidden parent is skipped.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Depth-first search for a visible TextView whose characters equal text exactly. A hidden view
     * ends the search for its whole subtree, so a matching label inside a GONE container gives
     * false.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startShowsHomeTabsAndStartupDialogs() throws Exception {
        // the launcher entry of the manifest, as the host starts it
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent checks that the manifest names MainActivity as the
        // launcher entry before the test starts it.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = controller.get();
        // Runs the start's posted work, including the server responses that fill the home tab and
        // show the upgrade and popup dialogs.
        ShadowLooper.idleMainLooper();
        System.out.println("The main screen shows:");
        print(activity.getWindow().getDecorView());
        View home = activity.navigator.fragments[0].requireView();
        assertTrue(shows(home, "最近更新"));
        assertTrue(shows(home, "排行"));
        // the upgrade offer (the server has a newer version) and the start-up popups
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("upgrade"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ad_dialog"));

        // Draws the laid-out window into a bitmap of its own size and writes it as a PNG; mkdirs
        // creates target/screenshots on the first run.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }

        Class<?>[] tabs = {HomeFragment.class, ShelfFragment.class, BookFilterFragment.class, MineFragment.class};
        ViewGroup tabBar = activity.findViewById(R.id.tab_bar);
        // Clicks the tabs from last to first, so each tab other than home is first shown by its
        // own click. Each click must set currentIndex to that position and make the fragment of
        // the expected type visible.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, activity.navigator.currentIndex);
            assertTrue(tabs[i].isInstance(activity.navigator.fragments[i]));
            assertTrue(activity.navigator.fragments[i].isVisible());
        }
        // Leaves index 3 current so that the recreation below can check that it is restored.
        tabBar.getChildAt(3).performClick();
        // turning the screen keeps the activity with the upgrade offer and the popup as they are
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same instance must come back, so this orientation change must not tear the activity
        // down, and both dialogs must survive it.
        controller.configurationChange(turned);
        assertSame(activity, controller.get());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("upgrade"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ad_dialog"));
        // Every dialog fragment is dismissed before recreating; dismissAllowingStateLoss commits
        // even if state has already been saved.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        ShadowLooper.idleMainLooper();
        // recreate() replaces the activity, so controller.get() now returns the new instance,
        // which must restore tab 3 from saved state.
        controller.recreate();
        assertEquals(3, controller.get().navigator.currentIndex);
    }

    @Test
    public void homeTileChangesBatchAndOpensMore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TileAreaLayout tile = findTile(activity.navigator.fragments[0].requireView());
        String first = tile.tileArea.getPage().getList().get(0).id;
        // Loads the tile's next page: after idling, the page number is 2 and the first item's id
        // differs from the one kept above.
        tile.findViewById(R.id.iv_change_batch).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, tile.tileArea.getPage().getPage());
        assertTrue(!first.equals(tile.tileArea.getPage().getList().get(0).id));
        tile.bind(tile.tileArea, null); // bound again, as a recycled item is
        // A rebind must not stack a second decoration on the section list.
        assertEquals(1, tile.rvSectionList.getItemDecorationCount());

        tile.findViewById(R.id.iv_view_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookSortingActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(tile.tileArea.getId(), more.getStringExtra("id"));
    }

    @Test
    public void tabsEmitStartOnlyWhenTheScreenStarts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewGroup tabBar = activity.findViewById(R.id.tab_bar);
        // The Mine tab is shown once and then left for home, so it exists but is hidden before
        // observing starts.
        tabBar.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        tabBar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) activity.navigator.fragments[3];
        // skip(1) drops the event the lifecycle subject replays on subscribe, so only later events
        // are recorded.
        TestObserver<FragmentEvent> events = mine.lifecycle().skip(1).test();

        tabBar.getChildAt(3).performClick(); // shown again, the tab reloads: a load it observes itself
        ShadowLooper.idleMainLooper();
        // Exactly PAUSE, STOP, START must be recorded: showing the tab again above emits nothing,
        // and each controller step emits one event.
        controller.pause().stop().start();
        events.assertValues(FragmentEvent.PAUSE, FragmentEvent.STOP, FragmentEvent.START);
    }

    /**
     * Returns the first TileAreaLayout in depth-first order, or null; unlike shows, it ignores
     * visibility.
     */
    static TileAreaLayout findTile(View view) {
        if (view instanceof TileAreaLayout) {
            return (TileAreaLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TileAreaLayout found = findTile(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void routerOpensScreensByUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouterUtils.openUrl(activity, "app://book?id=b1");
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(),
                activity.getPackageManager().resolveActivity(book, 0).activityInfo.name);
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, book).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(info.getWindow().getDecorView(), "星火少年"));

        // An http address of the local server goes to WebActivity, with the address unchanged as
        // the intent data.
        RouterUtils.openUrl(activity, server.baseUrl() + "/pay/checkout?order=x");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pay/checkout?order=x", web.getDataString());
    }

    @Test
    public void upgradeDownloadsAndInstalls() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("upgrade");
        dialog.requireView().findViewById(android.R.id.button1).performClick();
        Intent install = null;
        // The download runs off the main thread, so the test polls up to 100 times at 50 ms, about
        // five seconds, idling the looper each round so the completion can post its install
        // intent.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Drains every activity the application has started since the last check and keeps an
            // ACTION_VIEW of the APK archive type, which is the install request.
            for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); started != null;
                 started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(started.getAction())
                        && "application/vnd.android.package-archive".equals(started.getType())) {
                    install = started;
                }
            }
        }
        assertNotNull(install);
        assertTrue(new File(activity.getCacheDir(), "upgrade.apk").length() > 0);
    }
}
