// Stand-in for AndroidPicker's ProvinceEntity (the library is not served by any registry here): a province and its cities.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity {
    public String code;
    public String name;
    public List<String> cities = new ArrayList<>();
}
