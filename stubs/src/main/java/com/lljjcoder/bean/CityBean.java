// Stand-in for CityPickerView (liji.library.dev:citypickerview): a city: its code (id), name and districts.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.Arrays;

public class CityBean {
    private final String id;
    private final String name;
    private final ArrayList<DistrictBean> cityList;

    /**
     * Built from constants here; the library's beans come from its bundled region data.
     */
    public CityBean(String id, String name, DistrictBean... districts) {
        this.id = id;
        this.name = name;
        this.cityList = new ArrayList<>(Arrays.asList(districts));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }
}
