// Stand-in for CityPickerView (liji.library.dev:citypickerview): a province: its code (id), name and cities.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.Arrays;

public class ProvinceBean {
    private final String id;
    private final String name;
    private final ArrayList<CityBean> cityList;

    /**
     * Built from constants here; the library's beans come from its bundled region data.
     */
    public ProvinceBean(String id, String name, CityBean... cities) {
        this.id = id;
        this.name = name;
        this.cityList = new ArrayList<>(Arrays.asList(cities));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}
