package app.comic.request;

import static testing.TestServer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnorix.kankan.data.entity.AccountInfo;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.ChapterInfo;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.UserInfo;
import com.ralnorix.kankan.net.ApiServiceException;

import app.util.AccessTokenStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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
    public void accountsAndTokens() {
        TestServer.login(server, "13800000001");
        UserInfo me = run(new UserInfoRequest(null));
        assertNotNull(me);

        assertTrue(((Result) run(new EmailVerifyRequest(null), "email", "a@b.cn", "type", "register")).isSuccess());
        AccountInfo registered = run(new LoginWithAuthCodeRequest(null), "username", "a@b.cn",
                "password", "secret1", "authcode", server.lastCode("a@b.cn"), "agent", "test");
        assertNotNull(registered.getToken());
        AccountInfo again = run(new LoginRequest(null), "username", "a@b.cn", "password", "secret1");
        assertNotNull(again.getToken());
        ApiServiceException unknown = run(new LoginRequest(null), "username", "x@b.cn", "password", "secret1");
        assertEquals(300, unknown.getCode());

        // a token the server doesn't know: 2001, and the stored token is cleared
        AccessTokenStore.saveAccessToken("bogus");
        ApiServiceException expired = run(new UserInfoRequest(null));
        assertEquals(2001, expired.getCode());
        assertFalse(AccessTokenStore.hasAccessToken());
    }

    @Test
    public void badSignatureIsRefused() throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/app/home")
                .header("X-Signature", "00").post(new FormBody.Builder().add("nonce", "1").build()).build())
                .execute().body().string();
        assertTrue(body, body.contains("\"code\":1002"));
    }

    @Test
    public void searchAndPaging() {
        Page<Book> found = run(new BookSearchRequest(null), "key", "林");
        assertEquals(2, found.getList().size());

        BookSearchRequest all = new BookSearchRequest(null);
        all.setPageSize(2);
        Page<Book> first = run(all, "key", "");
        Page<Book> second = run(all, "key", "");
        assertEquals(2, first.getList().size());
        assertNotEquals(first.getList().get(0).id, second.getList().get(0).id);
        assertEquals(2, all.page - 1);
    }

    @Test
    public void unlockingAPaidChapterNeedsCoins() {
        TestServer.login(server, "13800000002");
        Result poor = run(new ChapterPurchaseRequest(null), "id", "b1", "index", 3);
        assertFalse(poor.isSuccess());
        ChapterInfo locked = run(new ChapterInfoRequest(null), "id", "b1", "index", 3);
        assertEquals(0, locked.getImages().length);

        run(new OrderCreateRequest(null), "pid", "p3", "payway", 1);
        assertTrue(server.markPaid(server.lastOrderId()));
        Result paid = run(new ChapterPurchaseRequest(null), "id", "b1", "index", 3);
        assertTrue(paid.getMsg(), paid.isSuccess());
        assertEquals(30, ((UserInfo) run(new UserInfoRequest(null))).getCoin());
        ChapterInfo open = run(new ChapterInfoRequest(null), "id", "b1", "index", 3);
        assertTrue(open.getImages().length > 0);
    }

    @Test
    public void feedbackIsSentThroughItsRequest() {
        assertFalse(((Result) run(new FeedbackRequest(null), "content", " ", "contact", "")).isSuccess());
        assertTrue(((Result) run(new FeedbackRequest(null), "content", "翻页卡顿", "contact", "a@b.cn")).isSuccess());
    }

    @Test
    public void checkInOncePerDay() {
        TestServer.login(server, "13800000003");
        assertTrue(((Result) run(new RemoveByIdRequest(null), "id", "t0")).isSuccess());
        assertFalse(((Result) run(new RemoveByIdRequest(null), "id", "t0")).isSuccess());
    }
}
