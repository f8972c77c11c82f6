/*
 * Sets up a web screen: it configures the WebView, asks the server for the "web_js" option and
 * loads the URL from the intent. Settings, clients and the "android" bridge are all set before
 * loadUrl, so the first page already runs with JavaScript, DOM storage, navigation handling and
 * the bridge. runJavascript evaluates an Option's value in whatever page is loaded at that moment.
 */
package com.ralnorix.kankan.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Option;
import com.ralnorix.kankan.ui.widget.web.X5WebView;

import app.comic.request.OptionRequest;
import app.paging.MapParams;
import app.ui.callback.WebCallback;
import app.web.FileChooserClient;
import app.web.JsBridge;
import app.web.WebNavClient;

/**
 * Web page screen: the URL comes as the intent's data. The page leaves through app://back?result=
 * (WebNavClient) or the bridge's exit(int) (JsBridge), which set RESULT_OK for PaymentActivity.
 */
public class WebActivity extends CommonBaseActivity {
    /**
     * Assigned in onCreate and null before it.
     */
    public X5WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebNavClient(this));
        webView.setWebChromeClient(new FileChooserClient());
        // Page scripts see JsBridge as window.android; it is added before the first load because
        // an interface only appears to pages loaded after it is added.
        webView.addJavascriptInterface(new JsBridge(this, webView), "android");

        // Script the server wants run in its pages.
        MapParams params = new MapParams();
        params.put("name", "web_js");
        new OptionRequest(this).load(params, new WebCallback(this));

        // With no data the screen stays open on an empty web view.
        Uri uri = getIntent().getData();
        if (uri != null) {
            webView.loadUrl(uri.toString());
        }
    }

    public void runJavascript(Option option) {
        // A null option or empty value does nothing.
        if (option != null && !TextUtils.isEmpty(option.getValue())) {
            // A null callback means the script's return value is ignored.
            webView.evaluateJavascript(option.getValue(), null);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the WebView; webView must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
