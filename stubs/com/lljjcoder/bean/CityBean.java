// Stand-in for citypicker (com.lljjcoder.bean.CityBean): a city, as read from citydata.json.
package com.lljjcoder.bean;

public class CityBean {

    private String name;

    public String getName() {
        return name;
    }
}
