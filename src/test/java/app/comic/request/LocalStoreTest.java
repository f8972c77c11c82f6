/*
 * Robolectric tests of the local stores through their request classes. Here subscribeThird writes,
 * subscribeSecond reads and subscribeFirst empties the search history. The tests also cover logout
 * and a Chapter parcel round trip. The io scheduler is replaced with trampoline so database work
 * runs on the calling thread. collect idles the main looper before the list is read, so values
 * delivered there have arrived.
 */
package app.comic.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ralnorix.kankan.data.dao.Account;
import com.ralnorix.kankan.data.dao.SearchHistory;
import com.ralnorix.kankan.data.entity.Chapter;
import com.ralnorix.kankan.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.paging.LoadObserver;
import app.paging.MapParams;
import app.util.AccessTokenStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import session.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The local database through the app's own loaders: search history and accounts. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Before
    public void setUp() {
        // Trampoline runs io work at once on the calling thread, so each write is finished before
        // the next call.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so other tests get the real io scheduler.
        RxJavaPlugins.reset();
    }

    private static <T> List<T> collect(List<T> into) {
        ShadowLooper.idleMainLooper();
        return into;
    }

    private static MapParams params(String key, Object value) {
        MapParams params = new MapParams();
        params.put(key, value);
        return params;
    }

    private static <T> LoadObserver<T> into(List<T> results) {
        // Each delivered value is appended, so a read that emits once leaves exactly one element.
        return results::add;
    }

    @Test
    public void searchHistoryKeepsFifteenNewestWithoutDuplicates() throws Exception {
        SearchHistoryRequest request = new SearchHistoryRequest(null);
        // Writes 17 distinct keys, key0 to key16, then key3 again.
        for (int i = 0; i < 17; i++) {
            request.subscribeThird(params("data", "key" + i), null);
            // The 2 ms pause spaces the writes in time, so newest-first order is unambiguous.
            Thread.sleep(2);
        }
        request.subscribeThird(params("data", "key3"), null);
        List<List<SearchHistory>> lists = new ArrayList<>();
        request.subscribeSecond(new MapParams(), into(lists));
        List<SearchHistory> history = collect(lists).get(0);
        // Only the 15 newest entries are kept. Re-adding key3 moves it to the front instead of
        // storing a copy, and key16, the newest before that, comes second.
        assertEquals(15, history.size());
        assertEquals("key3", history.get(0).getData());
        assertEquals("key16", history.get(1).getData());
        assertEquals(1, history.stream().filter(h -> h.getData().equals("key3")).count());

        // After subscribeFirst the next read yields an empty list.
        request.subscribeFirst(new MapParams(), null);
        lists.clear();
        request.subscribeSecond(new MapParams(), into(lists));
        assertTrue(collect(lists).get(0).isEmpty());
    }

    @Test
    public void accountIsFoundByTokenAndRemovedOnLogout() {
        AccountRequest request = new AccountRequest(null);
        MapParams save = params("user_id", "u1");
        save.put("username", "a@b.c");
        save.put("token", "old");
        request.subscribeThird(save, null);
        MapParams update = params("user_id", "u1");
        update.put("token", "tok-1");
        // This second write has the same user_id, a new token and no username.
        request.subscribeThird(update, null);

        List<Account> found = new ArrayList<>();
        request.subscribeSecond(params("token", "tok-1"), into(found));
        assertEquals("u1", collect(found).get(0).getUserId());
        // The username from the first write survives, so the second write updated the row rather
        // than replacing it.
        assertEquals("a@b.c", found.get(0).getUsername());

        AccessTokenStore.saveAccessToken("tok-1");
        // Logout runs with the saved token and a set-up activity; afterwards the account row for
        // that token and the token itself must both be gone.
        Session.logout(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Lets any work that logout queued on the main thread run before the checks.
        ShadowLooper.idleMainLooper();
        found.clear();
        request.subscribeSecond(params("token", "tok-1"), into(found));
        assertTrue(collect(found).isEmpty());
        assertTrue(!AccessTokenStore.hasAccessToken());
    }

    @Test
    public void aChapterWithoutAnIndexParcels() {
        Parcel parcel = Parcel.obtain();
        // A fresh Chapter with no idx must write and read back with idx null, not 0.
        new Chapter().writeToParcel(parcel, 0);
        // Rewinds the parcel before reading.
        parcel.setDataPosition(0);
        assertNull(Chapter.CREATOR.createFromParcel(parcel).getIdx());
    }
}
