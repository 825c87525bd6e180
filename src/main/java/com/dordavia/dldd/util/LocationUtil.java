/*
 * Gets the device location through the AMap client, caches the first good fix in SharedPreferences
 * as JSON, and announces the city on EventBus. Callers use the getInstance singleton:
 * startLocation begins updates, the listener stops them after one success, and the getters later
 * read the cache. getCity and getProvince prefer a city the user picked, then the cached fix, then
 * the logged-in user's profile.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.dordavia.dldd.bean.LocationInfo;
import com.dordavia.dldd.bean.LocationMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述:高德定位工具类
 */
public class LocationUtil {

    private static final String TAG = LocationUtil.class.getSimpleName();

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * The SharedPreferences key under which the cached fix is stored as a JSON LocationInfo.
     */
    private static final String amapLocationString = "locationString";
    private static LocationUtil locationUtil;

    public static LocationUtil getInstance() {
        if (locationUtil == null) {
            locationUtil = new LocationUtil();
        }
        return locationUtil;
    }

    /**
     * Each call builds a new client. The 10-second interval means failed fixes are retried every
     * 10 s until the listener sees error code 0.
     */
    public void startLocation(Context context) {
        try {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(mLocationListener);
            //设置为低功耗定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000 * 10);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位，首次定位成功后在回调中停止
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is success. Failures are only logged and leave the client running,
                // so it tries again.
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    LogUtil.e(TAG, "amapLocation:" + amapLocation);

                    // Stopping here makes the client deliver one successful fix per startLocation
                    // call. The fix is then cached before the event is posted, so subscribers that
                    // read the cache see the new value.
                    mlocationClient.stopLocation();
                    saveGPSCacheLocation(amapLocation);
                    LocationMessageEvent event = new LocationMessageEvent();
                    event.city = amapLocation.getCity();
                    EventBus.getDefault().post(event);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    LogUtil.e(TAG, "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    // 保存高德地图给出的定位
    private void saveGPSCacheLocation(AMapLocation amapLocation) {
        LocationInfo info = new LocationInfo(amapLocation);
        SPUtil.putStringValueToSP(amapLocationString, new Gson().toJson(info));
    }

    // 取出高德地图给出的定位
    public LocationInfo getGPSCacheLocation() {
        // Returns null when nothing has been cached yet.
        String amapLocationStr = SPUtil.getStringValueFromSP(amapLocationString);
        if (!TextUtils.isEmpty(amapLocationStr)) {
            Gson gson = new Gson();
            return gson.fromJson(amapLocationStr, LocationInfo.class);
        } else {
            return null;
        }
    }

    // 保存选择的当前的所在城市
    public void saveSelectedCurCity(String city) {
        // Kept under "curCity", apart from the GPS cache, so a user's manual choice takes priority
        // in getCity.
        SPUtil.putStringValueToSP("curCity", city);
    }

    public String getSelectedCurCity() {
        return SPUtil.getStringValueFromSP("curCity");
    }

    public void saveSelectedCurProvince(String province) {
        SPUtil.putStringValueToSP("province", province);
    }

    public String getSelectedCurProvince() {
        return SPUtil.getStringValueFromSP("province");
    }

    /**
     * Falls back in order. The selected city comes first, then the cached fix's city if it is
     * present and non-empty, then the logged-in user's loc_city, and null otherwise. For example,
     * with no selection and a cached fix, the cached city is returned.
     */
    public String getCity() {
        return !TextUtils.isEmpty(getInstance().getSelectedCurCity())
                ? getInstance().getSelectedCurCity()
                : getInstance().getGPSCacheLocation() != null
                && !TextUtils.isEmpty(getInstance().getGPSCacheLocation().getCity())
                ? getInstance().getGPSCacheLocation().getCity()
                : UserUtil.isLoginEd() ? UserUtil.getUser().getLoc_city() : null;
    }

    /**
     * Same fallback order as getCity, using the "province" preference, the cached fix's province
     * and the user's loc_province.
     */
    public String getProvince() {
        return !TextUtils.isEmpty(getInstance().getSelectedCurProvince())
                ? getInstance().getSelectedCurProvince()
                : getInstance().getGPSCacheLocation() != null
                && !TextUtils.isEmpty(getInstance().getGPSCacheLocation().getProvince())
                ? getInstance().getGPSCacheLocation().getProvince()
                : UserUtil.isLoginEd() ? UserUtil.getUser().getLoc_province() : null;
    }

}
