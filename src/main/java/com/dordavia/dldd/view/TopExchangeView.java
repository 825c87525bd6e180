/*
 * Header bar that pairs two tab labels with a ViewPager of fragments, plus an optional location
 * area and filter icon. Inflation binds the child views and prepares a province-and-city picker
 * that opens at the cached GPS location. setFragment then installs the pager adapter and keeps the
 * tab styling in step with page swipes, while tab clicks move the pager through switchState.
 * Choosing a city depends on membership: members get the new label, the saved selection and the
 * OnCityChangeListener callback, and other users get a prompt that leads to the membership page.
 * The back icon finishes the activity stored by setFragment, so setFragment must run before back
 * can be tapped.
 */
package com.dordavia.dldd.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LocationUtil;
import com.dordavia.dldd.util.MembershipUtil;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

public class TopExchangeView extends RelativeLayout {
    @BindView(R.id.tv_consult_view1)
    TextView tv_consult_view1;
    @BindView(R.id.tv_consult_view2)
    TextView tv_consult_view2;

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tv_top_location)
    TextView tv_top_location;
    @BindView(R.id.rl_top_location)
    RelativeLayout rl_top_location;

    @BindView(R.id.iv_base_back)
    ImageView iv_base_back;
    @BindView(R.id.ivl_top_filter)
    ImageView ivl_top_filter;

    private Context mContext;
    /**
     * Built once in init and reused; showChooseAreaDialog replaces its item listener each time the
     * picker is opened.
     */
    private CityPickerView mCityPickerView;
    /**
     * Set only by setFragment; the back-icon handler calls finish on it.
     */
    private Activity mActivity;
    private List<Fragment>  mFragmentList;
    OnCityChangeListener onCityChangeListener;
    OnRightIconClickListener onRightIconClickListener;

    public TopExchangeView(Context context) {
        super(context);
        init(context);
    }

    public TopExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starts from a fixed default province and city, replaced by the GPS cache values when a
     * cached location exists, so the picker wheels open at the last known place.
     */
    private void init(Context context) {
        this.mContext = context;
        // Inflating with this as the root attaches the layout to this view and returns this, so
        // ButterKnife binds against the view itself.
        View view = inflate(context, R.layout.view_top_exchange, this);
        ButterKnife.bind(this, view);
        String province = "广东省";
        String city = "深圳市";

        if (LocationUtil.getInstance().getGPSCacheLocation() != null) {
            province = LocationUtil.getInstance().getGPSCacheLocation().getProvince();
            city = LocationUtil.getInstance().getGPSCacheLocation().getCity();
        }
        mCityPickerView = new CityPickerView();
        // PRO_CITY limits the picker to province and city wheels, with no district column, which
        // is why the handlers below read only two levels.
        CityConfig cityConfig = new CityConfig.Builder().title("地址选择").province(province).city(city).setCityWheelType(CityConfig.WheelType.PRO_CITY).build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.init(context);
    }

    /**
     * Sets both tab labels; when isHaveLoation is true it also shows the location area and filter
     * icon and fills the label from LocationUtil's city. Passing false leaves visibility as it
     * already was, because nothing here hides them.
     */
    public void setTopText(String text1, String text2, boolean isHaveLoation) {
        tv_consult_view1.setText(text1);
        tv_consult_view2.setText(text2);

        if (isHaveLoation) {
            rl_top_location.setVisibility(VISIBLE);
            ivl_top_filter.setVisibility(VISIBLE);
            String city = LocationUtil.getInstance().getCity();
            // An empty or null city keeps whatever text the label already had.
            if (!TextUtils.isEmpty(city)) {
                tv_top_location.setText(city + "");

            }
        }
    }

    /**
     * The click handler finishes mActivity, which stays null until setFragment has run.
     */
    public void setLeftBackEnable() {
        iv_base_back.setVisibility(VISIBLE);

        iv_base_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

    }


    /**
     * ButterKnife routes the four clickable views here: the two tabs select pages 0 and 1, the
     * location area opens the picker, and the filter icon forwards to the optional right-icon
     * listener.
     */
    @OnClick({R.id.tv_consult_view1, R.id.tv_consult_view2, R.id.rl_top_location, R.id.ivl_top_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_consult_view1:
                switchState(0);
                break;

            case R.id.tv_consult_view2:
                switchState(1);
                break;

            case R.id.rl_top_location:
                showChooseAreaDialog();
                break;

            case R.id.ivl_top_filter:
                if (onRightIconClickListener != null) {
                    onRightIconClickListener.onClick();
                }
                break;
        }
    }

    /**
     * Only indices 0 and 1 restyle the tabs: the selected side gets white text and its "on"
     * background, the other side grey text and its "off" background. Any other index only moves
     * the pager.
     */
    public void switchState(int currentIndex) {
        switch (currentIndex) {
            case 0:
                tv_consult_view1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_consult_view1.setBackgroundResource(R.drawable.bg_care_switch_lefton);
                tv_consult_view2.setTextColor(Color.parseColor("#666666"));
                tv_consult_view2.setBackgroundResource(R.drawable.bg_care_switch_rightoff);
                break;

            case 1:
                tv_consult_view1.setTextColor(Color.parseColor("#666666"));
                tv_consult_view1.setBackgroundResource(R.drawable.bg_care_switch_leftoff);
                tv_consult_view2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_consult_view2.setBackgroundResource(R.drawable.bg_care_switch_righton);
                break;
        }
        // Runs after the restyling, so tab clicks and swipes both end with the pager on
        // currentIndex.
        vp_content.setCurrentItem(currentIndex);
    }

    /**
     * Opens on the first page.
     */
    public void setFragment(final List<Fragment> list, BaseActivity activity) {
        setFragment(list, activity, 0);
    }

    /**
     * The adapter reads the caller's list directly, so list positions map one-to-one to pages; tab
     * 1 needs at least two fragments in the list.
     */
    public void setFragment(final List<Fragment> list, BaseActivity activity, int defaultPosition) {
        this.mActivity = activity;
        this.mFragmentList = list;
        vp_content.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        // Each selected page restyles the tabs, so swipes update the tabs just as tab clicks do.
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // defaultPosition chooses the opening page; for example, 1 opens on the second fragment.
        vp_content.setCurrentItem(defaultPosition);
    }

    /**
     * Installs a fresh selection listener before each show, replacing any earlier one; both
     * callback overloads apply the same membership rule.
     */
    private void showChooseAreaDialog() {
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(final String... citySelected) {
                // The string form expects at least two entries, province first and then city.
                String province = citySelected[0];
                String city = citySelected[1];

                // Members see the city on the label, have city and province saved through
                // LocationUtil, and the listener is notified with the city name. For other users
                // nothing changes, and a tip dialog offers to open the membership URL in an H5
                // activity.
                if (MembershipUtil.getInstance().isCurUserMembership()) {
                    tv_top_location.setText(city);

                    LocationUtil.getInstance().saveSelectedCurCity(city);
                    LocationUtil.getInstance().saveSelectedCurProvince(province);

                    if (onCityChangeListener != null) {
                        onCityChangeListener.onChange(city);
                    }

                } else {
                    ChooseAlertDialogUtil.showTipDialog(mContext, "切换其他城市需要开通会员，是否现在去开通？", "去开通", "先单身吧", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentUtils.showH5Activity(mContext, UrlUtil.getMembershipUrl());
                        }
                    });
                }
            }

            // Same flow as the string overload, with the names taken from the picker's province
            // and city beans.
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String provinceName = province.getName();
                String cityName = city.getName();

                if (MembershipUtil.getInstance().isCurUserMembership()) {
                    tv_top_location.setText(cityName);

                    LocationUtil.getInstance().saveSelectedCurCity(cityName);
                    LocationUtil.getInstance().saveSelectedCurProvince(provinceName);

                    if (onCityChangeListener != null) {
                        onCityChangeListener.onChange(cityName);
                    }

                } else {
                    ChooseAlertDialogUtil.showTipDialog(mContext, "切换其他城市需要开通会员，是否现在去开通？", "去开通", "先单身吧", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentUtils.showH5Activity(mContext, UrlUtil.getMembershipUrl());
                        }
                    });
                }
            }
        });

        mCityPickerView.showCityPicker();
    }

    /**
     * Sets the label directly, without saving the city or notifying the city listener.
     */
    public void setTvTopLocationView(String tvTopLocationView) {
        tv_top_location.setText(tvTopLocationView);
    }

    /**
     * A null value clears the listener; the selection code checks for null before calling it.
     */
    public void setOnCityChangeListener(OnCityChangeListener onCityChangeListener) {
        this.onCityChangeListener = onCityChangeListener;
    }

    public void setOnRightIconClickListener(OnRightIconClickListener onRightIconClickListener) {
        this.onRightIconClickListener = onRightIconClickListener;
    }
    public interface OnCityChangeListener {
        void onChange(String newCity);
    }

    public interface OnRightIconClickListener{
        void onClick();
    }

}
