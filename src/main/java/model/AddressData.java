package model;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import d.e.a.d.g.a_2;

import java.util.ArrayList;
import java.util.List;

public class AddressData {
    public final List<ProvinceEntity> provinces = new ArrayList<>();

    public AddressData(Context context) {
        a_2 parser = new a_2();
        // Loads the bundled address asset and collects the parsed provinces
        new d.e.a.d.f.a_2(context, "china_address.json").a(provinces::addAll, parser);
    }

}
