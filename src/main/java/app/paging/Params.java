package app.paging;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Read-only key lookup that passes arguments to loaders; get with a default is the same as getOr.
 */
public interface Params {

    <T> T getOr(String key, T defaultValue);

    default <T> T get(String key, T defaultValue) {
        return getOr(key, defaultValue);
    }

    @Nullable
    Object get(String key);

    Map<String, Object> getAll();
}
