/*
 * Copies the province and the city out of an AMapLocation when constructed. The location argument
 * must not be null, and only these two strings are kept.
 */
package com.dordavia.dldd.bean;

import com.amap.api.location.AMapLocation;

/**
 * 高德定位结果中保存的省市, 以 JSON 缓存在 SP 中.
 */
public class LocationInfo {

    private String province;
    private String city;

    public LocationInfo(AMapLocation location) {
        this.province = location.getProvince();
        this.city = location.getCity();
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
