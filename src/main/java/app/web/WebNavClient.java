/*
 * Navigation policy for the in-app web view. Each URL passed to shouldOverrideUrlLoading is
 * handled by scheme: http(s) loads in place and resends the last Referer seen; intent: URLs go to
 * a matching app or to their fallback; app: URLs either close the WebActivity or go to
 * RouterUtils; anything else opens with ACTION_VIEW. shouldInterceptRequest fills the referer
 * field from outgoing request headers.
 */
package app.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import session.RouterUtils;
import com.ralnorix.kankan.ui.activity.WebActivity;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.HashMap;

public class WebNavClient extends WebViewClient {
    /**
     * Holds the last non-empty Referer header seen on any request; shouldInterceptRequest writes
     * it and http(s) navigation reads it.
     */
    public String referer;
    /**
     * A weak reference keeps this client from holding on to a finished activity.
     */
    public final WeakReference<WebActivity> activityRef;

    public WebNavClient(WebActivity activity) {
        activityRef = new WeakReference<WebActivity>(activity);
    }

    public final boolean openViewIntent(Context context, WebView webView, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app handles the URL, so the web view never tries to load it
        // itself.
        return true;
    }

    public final boolean handleIntentUrl(Context context, WebView webView, String url) {
        try {
            // URI_INTENT_SCHEME parses the intent: URL syntax into an Intent with its action,
            // package and extras.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
                // Adding BROWSABLE and clearing the component and selector limit the intent to
                // activities that accept browsable links. Stripping the grant flags keeps the page
                // from passing this app's Uri permissions on to the target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // stopLoading keeps the web view from going on with the intent URL.
                webView.stopLoading();
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                } else {
                    // When no app matches, the page's browser_fallback_url extra is loaded only if
                    // it is an http or https URL; a missing extra is ignored.
                    String fallback = intent.getStringExtra("browser_fallback_url");
                    if (URLUtil.isNetworkUrl(fallback)) {
                        webView.loadUrl(fallback);
                    }
                }
                // The intent URL counts as handled even when nothing was launched; only a parse
                // failure returns false, and then the web view handles the URL itself.
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String referer = request.getRequestHeaders().get("Referer");
        if (!TextUtils.isEmpty(referer)) {
            Log.d("WebView", "referer=" + referer);
            this.referer = referer;
        }
        // Returning the default response lets the web view load the request normally.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d("WebView", "overrideUrl=" + url);
        Context context = webView.getContext();

        // The scheme is read from the trimmed string and compared without regard to case.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (scheme != null) {
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                // Loading http(s) here rather than returning false lets the stored Referer be
                // attached; for example, after a request sent with Referer A, a link to B loads
                // with Referer: A.
                if (TextUtils.isEmpty(referer)) {
                    webView.loadUrl(url);
                } else {
                    HashMap<String, String> header = new HashMap<>(1);
                    header.put("Referer", referer);
                    webView.loadUrl(url, header);
                }
                return true;
            } else if ("intent".equalsIgnoreCase(scheme)) {
                return handleIntentUrl(context, webView, url);
            } else if ("app".equalsIgnoreCase(scheme)) {
                String authority = uri.getAuthority();
                if ("back".equals(authority)) {
                    WebActivity activity = activityRef.get();
                    if (activity != null) {
                        if (uri.getBooleanQueryParameter("result", false)) {
                            activity.setResult(Activity.RESULT_OK);
                        }
                        activity.finish();
                    }
                } else {
                    // Any other app: authority goes to RouterUtils with the full Uri.
                    RouterUtils.navigate(context, uri);
                }
                return true;
            }
        }
        // A URL with a null scheme also ends up here.
        return openViewIntent(context, webView, url);
    }
}
