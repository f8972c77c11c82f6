/*
 * Loads the province list from a bundled JSON asset into a list that a picker can display.
 */
package model;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;

import java.util.ArrayList;
import java.util.List;

public class AddressData {
    /**
     * Starts empty and is filled only through the loader callback in the constructor, which
     * appends whatever the parser returns.
     */
    public final List<ProvinceEntity> provinces = new ArrayList<>();

    public AddressData(Context context) {
        AddressJsonParser parser = new AddressJsonParser();
        // Loads the bundled address asset and collects the parsed provinces
        new com.github.gzuliyujiang.wheelpicker.utility.AssetAddressLoader(context, "china_address.json").loadJson(provinces::addAll, parser);
    }

}
