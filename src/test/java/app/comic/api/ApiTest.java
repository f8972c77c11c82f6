/*
 * Robolectric tests that run ComicApi calls from ApiFactory against a MockWebServer. They check
 * envelope unwrapping into data or ApiServiceException, the signed form body with its common
 * fields, and falling back to a stored answer once the server is gone. Each test starts a fresh
 * server and puts its URL in the kankan.api.url system property. ApiClient's static retrofit and
 * okHttpClient are cleared before and after each test, so no client is left over from another
 * test.
 */
package app.comic.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnorix.kankan.data.entity.BookInfo;
import com.ralnorix.kankan.data.entity.HomeData;
import com.ralnorix.kankan.data.entity.ImageSource;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.net.ApiServiceException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util.AccessTokenStore;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data layer's network rules: envelope, signing, offline cache. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiClient.retrofit = null;
        ApiClient.okHttpClient = null;
        System.setProperty("kankan.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ApiClient.retrofit = null;
        ApiClient.okHttpClient = null;
    }

    private ComicApi api() {
        return ApiFactory.create();
    }

    private static Throwable error(io.reactivex.Observable<?> call) {
        // Waits up to 10 seconds for the call to end and returns its first error; if the call did
        // not fail, errors() is empty and get(0) throws IndexOutOfBoundsException.
        return call.test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
    }

    private void answer(String json) {
        // Each enqueued body answers exactly one request, in order, so every api call below needs
        // its own answer.
        server.enqueue(new MockResponse().setBody(json));
    }

    @Test
    public void envelopeUnwrapsDataAndTurnsErrorsIntoExceptions() throws Exception {
        answer("{\"code\":0,\"msg\":\"\",\"ts\":1700000000,\"data\":{\"info\":{\"id\":\"7\",\"name\":\"A\"}}}");
        // With code 0 the data's content comes back as the value.
        BookInfo info = api().bookInfo("7").blockingFirst();
        assertEquals("A", info.getInfo().name);

        answer("{\"code\":1003,\"msg\":\"余额不足\",\"ts\":1700000000}");
        // A non-zero code arrives as an ApiServiceException carrying the envelope's code and msg.
        ApiServiceException e = (ApiServiceException) error(api().bookInfo("7"));
        assertEquals(1003, e.getCode());
        assertEquals("余额不足", e.getMsg());

        // other top-level fields are passed over
        answer("{\"code\":0,\"msg\":\"\",\"extra\":{\"a\":[1]},\"ts\":1700000000,\"data\":{\"info\":{\"id\":\"7\",\"name\":\"B\"}}}");
        assertEquals("B", api().bookInfo("7").blockingFirst().getInfo().name);

        // a list with no data is empty, any other type without data fails
        answer("{\"code\":0,\"msg\":\"\",\"ts\":1700000000}");
        List<ImageSource> sources = api().imageSources().blockingFirst();
        assertTrue(sources.isEmpty());
        answer("{\"code\":0,\"msg\":\"\",\"ts\":1700000000}");
        // home's return type cannot be built from a missing data field, so the call has to end in
        // an error.
        assertNotNull(error(api().home()));

        // Result types come whole; only 2001 is thrown
        answer("{\"code\":5,\"msg\":\"已签到\",\"ts\":1700000000}");
        // A Result return type receives the envelope itself, so code 5 arrives as a value, not an
        // error.
        Result result = api().doTask("1").blockingFirst();
        assertEquals(5, result.getCode());
        answer("{\"code\":2001,\"msg\":\"请登录\",\"ts\":1700000000}");
        assertEquals(2001, ((ApiServiceException) error(api().doTask("1"))).getCode());
    }

    @Test
    public void formIsRebuiltWithCommonFieldsAndSigned() throws Exception {
        // The token is saved before the call so that it appears in the form, and cleared at the
        // end so later tests run without it.
        AccessTokenStore.saveAccessToken("tok123");
        answer("{\"code\":0,\"msg\":\"\",\"ts\":1,\"data\":{\"info\":{\"id\":\"7\"}}}");
        api().bookInfo("7").blockingFirst();
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        // Parses the url-encoded body as a query string, so each field is read decoded.
        HttpUrl form = HttpUrl.parse("http://x/?" + body);
        assertEquals("7", form.queryParameter("id"));
        assertEquals("tok123", form.queryParameter("token"));
        assertEquals("android", form.queryParameter("osName"));
        assertNotNull(form.queryParameter("devId"));
        assertNotNull(form.queryParameter("nonce"));
        // The TreeMap sorts the names, so the expected signature input is every decoded name=value
        // pair in name order joined by &, as in a=1&b=2.
        TreeMap<String, String> pairs = new TreeMap<>();
        for (String name : form.queryParameterNames()) {
            pairs.put(name, form.queryParameter(name));
        }
        String canonical = pairs.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&"));
        // HMAC-SHA256 of that text, written as lowercase two-digit hex, must equal the X-Signature
        // header exactly.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("kankan-stub-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), request.getHeader("X-Signature"));
        AccessTokenStore.clearAccessToken();
    }

    @Test
    public void cachedAnswerServesWhenTheNetworkFails() throws Exception {
        // The first answer comes from the network and is kept for later.
        answer("{\"code\":0,\"msg\":\"\",\"ts\":1,\"data\":{\"checkIn\":1,\"newMsg\":3}}");
        assertEquals(3, api().home().blockingFirst().newMsg);
        server.shutdown();
        // With the server shut down, the same call still yields newMsg 3, so the value comes from
        // the kept answer.
        HomeData cached = api().home().blockingFirst();
        assertEquals(3, cached.newMsg);
        // a call without Cache-Mode gets no such fallback
        assertNotNull(error(api().bookInfo("7")));
    }
}
