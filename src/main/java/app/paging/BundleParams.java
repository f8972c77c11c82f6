/*
 * Exposes an Android Bundle through Params, built from a fragment's arguments or an activity's
 * intent. For a VIEW intent, the URI query parameters are copied into a new Bundle as strings;
 * otherwise the intent extras are used as they are. A null bundle is allowed and reads as empty.
 */
package app.paging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

public class BundleParams implements Params {
    public final Bundle bundle;

    public BundleParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
     * the value, not here; a stored null falls back to defaultValue just like a missing key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getOr(String key, T defaultValue) {
        if (bundle != null) {
            Object value = bundle.get(key);
            if (value != null) {
                return (T) value;
            }
        }
        return defaultValue;
    }

    @Nullable
    @Override
    public Object get(String key) {
        return bundle != null ? bundle.get(key) : null;
    }

    @Override
    public Map<String, Object> getAll() {
        // Listing all values is not supported for bundles; only MapParams provides getAll.
        throw new UnsupportedOperationException();
    }

    public static BundleParams fromActivity(Activity activity) {
        Intent intent = activity.getIntent();
        // Example: a VIEW intent with data ?id=5&tab=2 gives id="5" and tab="2", so getOr("id", 0)
        // returns the String "5", not an Integer. A VIEW intent with no data gives a null bundle.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                Set<String> names = uri.getQueryParameterNames();

                Bundle bundle = new Bundle();
                for (String name : names) {
                    // For a repeated name, getQueryParameter returns only the first value.
                    String value = uri.getQueryParameter(name);
                    bundle.putString(name, value);
                }
                return new BundleParams(bundle);
            } else {
                return new BundleParams(null);
            }
        } else {
            return new BundleParams(intent.getExtras());
        }
    }

    public static BundleParams fromFragment(Fragment fragment) {
        return new BundleParams(fragment.getArguments());
    }
}
