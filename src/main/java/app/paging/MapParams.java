/*
 * A mutable Params backed by a HashMap, filled with put and read through the Params lookups;
 * getAll gives a read-only view.
 */
package app.paging;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MapParams implements Params {
    /**
     * A key stored with a null value reads as missing, so getOr returns the default for it.
     */
    public final Map<String, Object> values = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getOr(String key, T defaultValue) {
        Object value = values.get(key);
        if (value != null) {
            return (T) value;
        } else {
            return defaultValue;
        }
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    @Nullable
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public Map<String, Object> getAll() {
        // The view reflects later put calls, and writing through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(values);
    }
}
