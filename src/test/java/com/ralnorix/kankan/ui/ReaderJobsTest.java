/*
 * Drives book details, the chapter reader, unlocking and the shelf under Robolectric, each test
 * against its own ApiServer and, where a test calls TestServer.login, as that account. Screens are
 * built directly or from the intents that other screens start, and after clicks the main looper is
 * idled so responses reach the views. TestServer.run sends requests straight to the server, both
 * to set up likes and orders and to confirm what a screen changed.
 */
package com.ralnorix.kankan.ui;

import static testing.TestServer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.BookInfo;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;
import com.ralnorix.kankan.ui.activity.ChapterInfoActivity;
import com.ralnorix.kankan.ui.activity.HelperActivity;
import com.ralnorix.kankan.ui.activity.MainActivity;
import com.ralnorix.kankan.ui.fragment.ChapterInfoFragment;
import com.ralnorix.kankan.ui.fragment.ChapterInfoSettingFragment;
import com.ralnorix.kankan.ui.fragment.ChapterListSheetFragment;
import com.ralnorix.kankan.ui.fragment.ChapterLockSheetFragment;
import com.ralnorix.kankan.ui.fragment.ShelfBookListFragment;
import com.ralnorix.kankan.ui.fragment.ShelfFragment;
import com.ralnorix.kankan.ui.widget.LoadingLayout;

import app.comic.request.BookInfoRequest;
import app.comic.request.LikedBookListRequest;
import app.comic.request.BookLikeRequest;
import app.comic.request.OrderCreateRequest;
import app.widget.callback.LoadingViewFactory;
import server.ApiServer;
import testing.TestServer;
import session.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** Book details, reading, unlocking and the shelf, driven from the screens against the API server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The default view factory is static, so it is installed only when none is set and is then
        // kept across tests.
        if (LoadingLayout.defaultViewFactory == null) {
            LoadingLayout.setDefaultViewFactory(new LoadingViewFactory(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /**
     * Runs posted work after the click, so the views show its result when this returns.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static BookInfoActivity openBook(String id) {
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("id", id)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the reader the way the details page does (chapter tap or "开始阅读") and returns its current chapter. */
    private static ChapterInfoFragment read(BookInfoActivity book, int idx) {
        // idx is 1-based: 1 opens the first chapter in the list. The reader is built from the
        // intent the details screen starts.
        book.openChapter(book.bookInfo.getChapters().get(idx - 1));
        Intent intent = shadowOf(book).getNextStartedActivity();
        ChapterInfoActivity reader = Robolectric.buildActivity(ChapterInfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ChapterInfoFragment fragment = reader.currentFragment();
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void bookDetailsShowAndLikeToggles() {
        BookInfoActivity guest = openBook("b1");
        assertEquals("星火少年", guest.tvBookName.getText().toString());
        click(guest.btnBookLike);
        assertNotNull("a guest's like asks for login (2001)", guest.getSupportFragmentManager().findFragmentByTag("login"));

        // The second details screen below opens after signing in, so its like button works instead
        // of asking for login.
        TestServer.login(server, "13800000011");
        BookInfoActivity activity = openBook("b1");
        assertEquals("收藏", activity.btnBookLike.getText().toString());
        assertEquals(4, activity.rvChapters.getAdapter().getItemCount());
        click(activity.btnBookLike);
        assertEquals("已收藏", activity.btnBookLike.getText().toString());
        // The server's own BookInfo confirms each toggle: liked becomes 1 after the first click
        // and 0 after the second.
        assertEquals(1, ((BookInfo) run(new BookInfoRequest(null), "id", "b1")).getLiked());
        click(activity.btnBookLike);
        assertEquals("收藏", activity.btnBookLike.getText().toString());
        assertEquals(0, ((BookInfo) run(new BookInfoRequest(null), "id", "b1")).getLiked());

        // The catalogue sheet is found among the fragments by type and lists the same four
        // chapters.
        click(activity.btnBookCatalog);
        ChapterListSheetFragment catalogue = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChapterListSheetFragment) catalogue = (ChapterListSheetFragment) f;
        }
        assertEquals(4, catalogue.rvChapterList.getAdapter().getItemCount());
    }

    @Test
    public void freeChapterPagesLoadInTheReader() throws Exception {
        ChapterInfoFragment chapter = read(openBook("b1"), 1);
        assertEquals(3, chapter.recyclerView.getAdapter().getItemCount());
        // The footer reads the chapter title, then the current page out of three; the digit is
        // left open.
        assertTrue(chapter.tvChapterFooter.getText().toString().matches("第1话 出发 \\d/3"));
        assertEquals(View.GONE, chapter.chapterUnlock.getVisibility());
        // the first page (a .bin line, decrypted by the app's Glide module) reaches its ImageView
        ImageView page = chapter.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // Page images load off the main thread, so the test polls up to 100 times at 100 ms,
        // idling each round, until the ImageView has a drawable.
        for (int i = 0; i < 100 && page.getDrawable() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(page.getDrawable());

        // the reader's help item opens the help list
        Activity reader = chapter.requireActivity();
        // The help item starts HelperActivity; it is built from that intent and lists three
        // entries.
        reader.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        HelperActivity help = Robolectric.buildActivity(HelperActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, help.rvHelperList.getAdapter().getItemCount());
    }

    @Test
    public void changingTheImageLineReloadsTheChapter() {
        ChapterInfoFragment chapter = read(openBook("b1"), 1);
        // Page URLs carry the size; the default image line serves .bin files.
        assertTrue(chapter.imageAdapter.items.get(0).url.endsWith(".bin?w=60&h=80"));
        FragmentActivity reader = chapter.requireActivity();
        click(reader.findViewById(R.id.tv_chapter_setting));
        ChapterInfoSettingFragment setting = (ChapterInfoSettingFragment) reader.getSupportFragmentManager().findFragmentByTag("setting");
        assertEquals(2, setting.spImageSource.getCount());
        // Choosing the second source stores "2" as the preference and reloads the chapter, so its
        // URLs end in .png.
        setting.spImageSource.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2", Prefs.getImageSource());
        assertTrue(chapter.imageAdapter.items.get(0).url.endsWith(".png?w=60&h=80"));
    }

    @Test
    public void readerBarsShowOnRequestAndStepsWithoutChaptersDoNothing() {
        ChapterInfoActivity reader = (ChapterInfoActivity) read(openBook("b1"), 1).requireActivity();
        // The bars are hidden first, so setControlsVisible(true) has something to show.
        reader.controlsHelper.setBarsHidden(true);
        reader.setControlsVisible(true);
        assertFalse(reader.controlsHelper.isBarsHidden());

        // A reader built without an intent has no chapters; next and previous must leave the pager
        // at item 0.
        ChapterInfoActivity empty = Robolectric.buildActivity(ChapterInfoActivity.class).setup().get();
        click(empty.ivChapterNext);
        click(empty.ivChapterPrev);
        assertEquals(0, empty.viewPager.getCurrentItem());
    }

    @Test
    public void lockedChapterUnlocksWithEnoughCoins() {
        TestServer.login(server, "13800000012");
        ChapterInfoFragment chapter = read(openBook("b1"), 3);
        // Chapter 3 is locked for this account: before recharging, the panel offers buying but not
        // unlocking.
        assertEquals(View.VISIBLE, chapter.chapterUnlock.getVisibility());
        assertEquals(View.VISIBLE, chapter.btnBuy.getVisibility());
        assertEquals(View.GONE, chapter.btnUnlock.getVisibility());

        // recharge: the payment screen is opened for a result, the order is paid, and the chapter reloads
        click(chapter.btnBuy);
        Activity reader = chapter.requireActivity();
        Intent payment = shadowOf(reader).getNextStartedActivity();
        // The order is created and marked paid on the server directly; delivering RESULT_OK for
        // the payment intent then makes the reader reload the chapter, after which unlocking
        // appears.
        run(new OrderCreateRequest(null), "pid", "p3", "payway", 1);
        assertTrue(server.markPaid(server.lastOrderId()));
        shadowOf(reader).receiveResult(payment, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, chapter.btnUnlock.getVisibility());

        click(chapter.btnUnlock);
        assertEquals(View.GONE, chapter.chapterUnlock.getVisibility());
        // Unlocking hides the panel and loads the chapter's four pages.
        assertEquals(4, chapter.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void lockSheetShowsPriceAndBalance() {
        TestServer.login(server, "13800000014");
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sheet gets book b1 and chapter index 3 as arguments; for this account the price is
        // 30 and the balance 0, so recharge shows instead of unlock.
        ChapterLockSheetFragment sheet = new ChapterLockSheetFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("id", "b1");
        args.putInt("index", 3);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "lock");
        ShadowLooper.idleMainLooper();
        assertEquals("30", sheet.tvLockPrice.getText().toString());
        assertEquals("0", sheet.tvUserCoins.getText().toString());
        assertEquals(View.VISIBLE, sheet.btnRecharge.getVisibility());
        assertEquals(View.GONE, sheet.btnUnlock.getVisibility());
    }

    @Test
    public void shelfListsAndDeletes() {
        TestServer.login(server, "13800000013");
        // Two likes are made on the server before the shelf opens, so its likes list starts with
        // two books.
        run(new BookLikeRequest(null), "id", "b1");
        run(new BookLikeRequest(null), "id", "b2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        click(main.tabBar.getChildAt(1));
        // The shelf tab is found by its tag; its likes list is the child whose type is 1.
        ShelfFragment shelf = (ShelfFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_item_1");
        ShelfBookListFragment likes = null;
        for (Fragment f : shelf.getChildFragmentManager().getFragments()) {
            if (f instanceof ShelfBookListFragment && ((ShelfBookListFragment) f).type == 1) likes = (ShelfBookListFragment) f;
        }
        assertNotNull(likes);
        assertEquals(2, likes.adapter.size());

        // In edit mode a tap selects a row; the first row is selected, its id is kept, and it is
        // deleted.
        click(shelf.tvListEdit);
        click(likes.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        String removed = likes.adapter.getItem(0).getId();
        click(likes.tvShelfDelete);
        assertEquals(1, likes.adapter.size());
        // The server's liked list confirms that one book remains and that it is not the removed
        // one.
        Page<Book> left = run(new LikedBookListRequest(null));
        assertEquals(1, left.getList().size());
        assertTrue(!removed.equals(left.getList().get(0).getId()));
    }
}
