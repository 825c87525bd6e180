// Stand-in for citypicker (com.lljjcoder.style.citypickerview.CityPickerView): a province/city picker dialog over the provinces in com/lljjcoder/citydata.json.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Two wheels (NumberPickers): province, then the cities of that province. "确定" reports the
 * pair through OnCityItemClickListener.onSelected(ProvinceBean, CityBean, null); "取消" reports nothing.
 */
public class CityPickerView {

    private static final String DATA_FILE = "/com/lljjcoder/citydata.json";

    private CityConfig config;
    private Context context;
    private ProvinceBean[] provinces;
    private OnCityItemClickListener listener;

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    /**
     * Loads the province/city data; the dialog is shown on this context.
     */
    public void init(Context context) {
        this.context = context;
        InputStream in = CityPickerView.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " not on the class path");
        }
        try {
            provinces = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ProvinceBean[].class);
            in.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the picker on the configured province and city (the first ones when not found).
     */
    public void showCityPicker() {
        final NumberPicker provincePicker = new NumberPicker(context);
        final NumberPicker cityPicker = new NumberPicker(context);
        String[] provinceNames = new String[provinces.length];
        int provinceIndex = 0;
        for (int i = 0; i < provinces.length; i++) {
            provinceNames[i] = provinces[i].getName();
            if (config != null && provinceNames[i].equals(config.getDefaultProvinceName())) {
                provinceIndex = i;
            }
        }
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinceNames.length - 1);
        provincePicker.setDisplayedValues(provinceNames);
        provincePicker.setWrapSelectorWheel(false);
        provincePicker.setValue(provinceIndex);
        showCities(cityPicker, provinces[provinceIndex], config == null ? null : config.getDefaultCityName());
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(cityPicker, provinces[newVal], null);
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provincePicker, lp);
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(lp));

        // An AlertDialog here; citypicker shows its wheels in a PopupWindow of its own.
        new AlertDialog.Builder(context)
                .setTitle(config == null ? null : config.getTitle())
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProvinceBean province = provinces[provincePicker.getValue()];
                        List<CityBean> cities = province.getCityList();
                        CityBean city = cities.get(Math.min(cityPicker.getValue(), cities.size() - 1));
                        if (listener != null) {
                            listener.onSelected(province, city, null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void showCities(NumberPicker cityPicker, ProvinceBean province, String selectName) {
        List<CityBean> cities = province.getCityList();
        String[] names = new String[cities.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
            if (names[i].equals(selectName)) {
                selected = i;
            }
        }
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(names.length - 1);
        cityPicker.setDisplayedValues(names);
        cityPicker.setWrapSelectorWheel(false);
        cityPicker.setValue(selected);
    }
}
