package session;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralnorix.kankan.ui.activity.WebActivity;

/**
 * Opens the URLs the server hands out: http(s) pages in WebActivity, app://&lt;screen&gt;?k=v links
 * through an ACTION_VIEW intent that the screen's manifest filter takes (BundleParams.fromActivity
 * turns the query into extras). The callers ask for a login first where the item's auth says so.
 */
public final class RouterUtils {

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static boolean open(Context context, String url) {
        return !TextUtils.isEmpty(url) && navigate(context, Uri.parse(url.trim()));
    }

    public static boolean navigate(Context context, String url) {
        return navigate(context, Uri.parse(url));
    }

    public static boolean navigate(Context context, Uri uri) {
        Intent intent;
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = new Intent(context, WebActivity.class);
            intent.setData(uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(context.getPackageName());
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("RouterUtils", "no screen for " + uri);
            return false;
        }
    }
}
