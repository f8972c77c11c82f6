/*
 * Drives WebActivity under Robolectric against an ApiServer that TestServer starts before each
 * test and stops after it. Each test opens the checkout page, then works through the WebView's
 * shadow: it feeds URLs to the WebViewClient, reads the last loaded URL or evaluated script, or
 * fetches the object registered as the "android" script interface.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.activity.WebActivity;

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

/** Web pages: the server's page script, the back link with a result, intent links, and a share call through the WeChat SDK answering the page. */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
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
     * setup() takes the activity through resume, so the WebView has already been asked to load the
     * checkout URL when this returns.
     */
    private WebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .setData(Uri.parse(server.baseUrl() + "/pay/checkout?order=x"));
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void backLinkFinishesWithItsResult() {
        WebActivity activity = open();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/pay/checkout?order=x", shadowOf(webView).getLastLoadedUrl());
        // Hands the link straight to the client, as the WebView would on navigation; result=true
        // must finish the activity with RESULT_OK.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://back?result=true");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void intentLinkWithoutItsAppLoadsOnlyItsWebFallback() {
        WebView webView = open().findViewById(R.id.web_view);
        // Kept to prove that the first link below leaves the WebView on this page.
        String page = shadowOf(webView).getLastLoadedUrl();
        String link = "intent://open#Intent;scheme=weixin;package=com.tencent.mm;";
        // no app takes the link here: without a fallback address the page stays
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link + "end");
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        String fallback = server.baseUrl() + "/s/b1";
        // The fallback is Uri-encoded inside the intent string, and the assertion expects exactly
        // the decoded address to be loaded.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link + "S.browser_fallback_url=" + Uri.encode(fallback) + ";end");
        assertEquals(fallback, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theServersPageScriptRunsInThePage() {
        WebView webView = open().findViewById(R.id.web_view);
        // The page script is evaluated from posted work, so the looper must run before the last
        // evaluated script can be read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("android.exit"));
    }

    @Test
    public void shareUrlFromAPageAnswersThePage() {
        WebActivity activity = open();
        WebView webView = activity.findViewById(R.id.web_view);
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("android");
        // The answer comes back as a posted javascript: call, which only appears after the main
        // looper is idled.
        bridge.shareUrl("{\"title\":\"星火少年\",\"desc\":\"第1话\",\"url\":\"" + server.baseUrl() + "/s/b1\",\"thumb\":\"\"}");
        ShadowLooper.idleMainLooper();
        // no WeChat app on this machine: the SDK's answer leads to the page's error result
        assertEquals("javascript:onShareUrlResult(0);", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
