// Stand-in for citypicker (com.lljjcoder.Interface.OnCityItemClickListener): told which province and city the user picked.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {

    /**
     * Older form (names); CityPickerView never calls it.
     */
    void onSelected(String... citySelected);

    /**
     * Called by CityPickerView on "确定"; district is null (province-city picker).
     */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);
}
