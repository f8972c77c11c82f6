/*
 * Robolectric tests that drive the app's request classes against an ApiServer, which TestServer
 * starts before each test and stops after. TestServer.run takes a request plus key/value pairs and
 * returns the request's result. The tests cover keyword search, paging state kept across calls and
 * feedback validation.
 */
package app.comic.request;

import static testing.TestServer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.data.entity.Result;

import server.ApiServer;
import testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's request classes against the API server's replacement (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    @Test
    public void searchAndPaging() {
        Page<Book> found = run(new BookSearchRequest(null), "key", "林");
        // The keyword 林 matches exactly two books in the server's data.
        assertEquals(2, found.getList().size());

        BookSearchRequest all = new BookSearchRequest(null);
        all.setPageSize(2);
        Page<Book> first = run(all, "key", "");
        // The same request object loads a second time and gets the next page, so its first book
        // differs.
        Page<Book> second = run(all, "key", "");
        assertEquals(2, first.getList().size());
        assertNotEquals(first.getList().get(0).id, second.getList().get(0).id);
        // After two loads page is 3, one past the last page fetched.
        assertEquals(2, all.page - 1);
    }

    @Test
    public void feedbackIsSentThroughItsRequest() {
        // Blank content is refused, and the refusal comes back as an unsuccessful Result rather
        // than an exception.
        assertFalse(((Result) run(new FeedbackRequest(null), "content", " ", "contact", "")).isSuccess());
        assertTrue(((Result) run(new FeedbackRequest(null), "content", "翻页卡顿", "contact", "a@b.cn")).isSuccess());
    }
}
