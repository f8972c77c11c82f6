/*
 * Object exposed to page JavaScript. Its @JavascriptInterface methods close the hosting
 * WebActivity or share an image or a web page through WeChatManager. Sharing first loads bitmaps
 * with Glide in loadBitmap, then hands them over with a listener that reports the result back to
 * the page.
 */
package app.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.activity.WebActivity;
import com.ralnorix.kankan.ui.widget.web.X5WebView;

import app.util.JsonUtils;
import app.wechat.WeChatManager;

import java.util.Map;

public final class JsBridge {
    public WebActivity activity;
    public X5WebView webView;

    public JsBridge(WebActivity activity, X5WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Static accessors that the share listeners use to reach the bridge's view and activity.
     */
    public static X5WebView getWebView(JsBridge bridge) {
        return bridge.webView;
    }

    public static WebActivity getActivity(JsBridge bridge) {
        return bridge.activity;
    }

    @JavascriptInterface
    public void exit(int result) {
        // Posting to the web view runs setResult and finish on the UI thread.
        webView.post(() -> {
            // 1 sets RESULT_OK and -1 sets RESULT_CANCELED; any other value leaves the result
            // unchanged, and the activity finishes in every case.
            if (result == 1) {
                activity.setResult(Activity.RESULT_OK);
            } else if (result == -1) {
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
        });
    }

    @JavascriptInterface
    public void shareImage(String params) {
        // params must be a JSON object whose "image" and "thumb" values are URL strings.
        Map map = JsonUtils.fromJson(params, Map.class);
        String url = (String) map.get("image");
        String thumb = (String) map.get("thumb");
        // The thumbnail loads first, then the full image; WeChatManager receives the full image as
        // its first argument and the thumbnail as its second.
        loadBitmap(thumb, bitmap -> loadBitmap(url, bitmap2 -> {
            WeChatManager.getInstance().shareImage(bitmap2, bitmap, new ShareImageListener(this));
        }));
    }

    @JavascriptInterface
    public void shareUrl(String params) {
        Map map = JsonUtils.fromJson(params, Map.class);
        String title = (String) map.get("title");
        String desc = (String) map.get("desc");
        String thumb = (String) map.get("thumb");
        String url = (String) map.get("url");
        // Only the thumbnail becomes a bitmap; the title, description and page URL pass through as
        // text.
        loadBitmap(thumb, bitmap -> WeChatManager.getInstance().shareWebpage(title, desc, url, bitmap, new ShareUrlListener(this)));
    }

    public final void loadBitmap(String url, Consumer<Bitmap> callback) {
        // For an empty url the callback receives the launcher icon decoded from resources.
        if (TextUtils.isEmpty(url)) {
            Bitmap bitmap = BitmapFactory.decodeResource(webView.getResources(), R.mipmap.ic_launcher_oval);
            if (callback != null) {
                callback.accept(bitmap);
            }
        }

        // Glide ties the load to the activity's lifecycle, and the callback fires only on success,
        // so a failed load never reaches the share call.
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    // The bitmap goes straight to the callback and the target keeps no reference,
                    // so there is nothing to release.
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.accept(bitmap);
                        }
                    }
                });
    }
}
