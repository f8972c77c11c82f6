package app.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** A web page's share call goes through the WeChat SDK and answers the page. */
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

    @Test
    public void shareUrlFromAPageAnswersThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .setData(Uri.parse(server.baseUrl() + "/pay/checkout?order=x"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("android");
        bridge.shareUrl("{\"title\":\"星火少年\",\"desc\":\"第1话\",\"url\":\"" + server.baseUrl() + "/s/b1\",\"thumb\":\"\"}");
        ShadowLooper.idleMainLooper();
        // no WeChat app on this machine: the SDK's answer leads to the page's error result
        assertEquals("javascript:onShareUrlResult(0);", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
