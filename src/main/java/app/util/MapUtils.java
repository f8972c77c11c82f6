package app.util;

import java.util.Map;

public class MapUtils {
    public static <T> T getOrDefault(Map<?, T> map, Object key, T defaultValue) {
        T value = map.get(key);
        // containsKey tells a key mapped to null, which returns null, apart from an absent key,
        // which returns the default.
        return (value != null || map.containsKey(key)) ? value : defaultValue;
    }
}
