/*
 * Maps the two gender codes to their display labels and back, in both directions.
 */
package model;

import androidx.annotation.Nullable;

import app.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class GenderMap {
    public final Map<Integer, String> genderNames = new HashMap<>(2);
    public final Map<String, Integer> genderIds = new HashMap<>(2);

    public GenderMap() {
        genderNames.put(1, "男");
        genderNames.put(2, "女");
        genderIds.put("男", 1);
        genderIds.put("女", 2);
    }

    @Nullable
    public String getGenderName(Integer genderId) {
        // Any id that is not a key in genderNames gives null rather than a label.
        return MapUtils.getOrDefault(genderNames, genderId, null);
    }
}
