// Stand-in for AndroidPicker's AddressJsonParser (not served by any registry here): parses
// [{"code":..,"name":..,"cities":[..]}] into provinces.
package com.github.gzuliyujiang.wheelpicker.utility;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddressJsonParser {

    public List<ProvinceEntity> parseData(String text) throws JSONException {
        List<ProvinceEntity> provinces = new ArrayList<>();
        JSONArray array = new JSONArray(text);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ProvinceEntity province = new ProvinceEntity();
            province.code = item.optString("code");
            province.name = item.optString("name");
            // Cities are kept as plain strings with no county level in this stub, unlike
            // AndroidPicker, whose provinces hold city entities that carry their counties.
            JSONArray cities = item.optJSONArray("cities");
            for (int j = 0; cities != null && j < cities.length(); j++) {
                province.cities.add(cities.getString(j));
            }
            provinces.add(province);
        }
        return provinces;
    }
}
