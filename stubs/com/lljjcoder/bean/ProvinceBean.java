// Stand-in for citypicker (com.lljjcoder.bean.ProvinceBean): a province and its cities, as read from citydata.json.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
