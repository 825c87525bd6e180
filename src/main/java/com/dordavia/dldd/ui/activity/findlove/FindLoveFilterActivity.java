/*
 * Lets the user pick a preferred area, a sex to match and an age range, and saves the choices to
 * the cache when leaving. Selection listeners only record the picks in fields that start at -1.
 * initData loads the cached FindLoveFilterConfig and shows its saved area, sex and age text, or
 * creates an empty config. Leaving by the back key or the toolbar back image goes through
 * JumpToPrePage. It merges the touched fields into the config, saves it and sets RESULT_OK so the
 * caller can reload; with nothing touched it just finishes.
 */
package com.dordavia.dldd.ui.activity.findlove;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.FindLoveFilterConfig;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.view.DoubleSlideSeekBar;
import com.dordavia.dldd.view.WarpLinearLayout;

import java.util.Arrays;

public class FindLoveFilterActivity extends BaseActivity {
    private static final String[] sexSelectArray = new String[]{"小哥哥", "小姐姐"};
    private static final String[] areaSelectArray = new String[]{"只有同城", "接收同省"};

    @BindView(R.id.wll_filter_area)
    WarpLinearLayout wll_filter_area;
    @BindView(R.id.wll_filter_sex)
    WarpLinearLayout wll_filter_sex;
    @BindView(R.id.dss_filter_age)
    DoubleSlideSeekBar dss_filter_age;
    @BindView(R.id.tv_filter_agerange)
    TextView tv_filter_agerange;
    /**
     * -1 means the user made no choice on this visit; JumpToPrePage relies on it to keep the
     * cached value.
     */
    private int mSelectedAreaPosition = -1;
    private int mSelectedSexPosition = -1;//匹配的性别
    private int mAgeMax = -1;
    private int mAgemin = -1;
    private FindLoveFilterConfig mFindLoveFilterConfig;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_find_love_filter;
    }

    @Override
    protected void initView() {
        setCenterText("偏好设置");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpToPrePage();
            }
        });
        wll_filter_area.setData(Arrays.asList(areaSelectArray));
        wll_filter_area.setItemOnClickListener(new WarpLinearLayout.OnItemSelectListener() {
            @Override
            public void onSelect(int index) {
                mSelectedAreaPosition = index;
            }
        });
        wll_filter_sex.setData(Arrays.asList(sexSelectArray));
        wll_filter_sex.setItemOnClickListener(new WarpLinearLayout.OnItemSelectListener() {
            @Override
            public void onSelect(int index) {
                mSelectedSexPosition = index;
            }
        });
        dss_filter_age.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float minValue, float maxValue) {
                // Slider floats are truncated, not rounded, so 24.9 is shown and stored as 24.
                tv_filter_agerange.setText((int) minValue + "-" + (int) maxValue);
                mAgeMax = (int) maxValue;
                mAgemin = (int) minValue;
            }
        });
    }

    @Override
    protected void initData() {
        mFindLoveFilterConfig = CacheUtil.getFindLoveFilterConfig();

        // A negative index or a non-positive ageMax in the cached config counts as unset and
        // leaves that view at its default.
        if (mFindLoveFilterConfig != null) {
            if (mFindLoveFilterConfig.areaIndex >= 0) {
                wll_filter_area.setIndexSelect(mFindLoveFilterConfig.areaIndex);
            }
            if (mFindLoveFilterConfig.sexIndex >= 0) {
                wll_filter_sex.setIndexSelect(mFindLoveFilterConfig.sexIndex);
            }
            if (mFindLoveFilterConfig.ageMax > 0) {
                tv_filter_agerange.setText(mFindLoveFilterConfig.agemin + "-" + mFindLoveFilterConfig.ageMax);
            }
        } else {
            mFindLoveFilterConfig = new FindLoveFilterConfig();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the save in JumpToPrePage runs before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToPrePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void JumpToPrePage() {
        // Age is checked through mAgeMax alone because onRange sets min and max together. For
        // example, if the user picks only sex index 1, sexIndex becomes 1 while area and age keep
        // their cached values, then the config is saved and RESULT_OK is set.
        if (this.mSelectedAreaPosition != -1 ||
                this.mSelectedSexPosition != -1 ||
                this.mAgeMax != -1) {
            if (this.mSelectedAreaPosition != -1) {
                mFindLoveFilterConfig.areaIndex = this.mSelectedAreaPosition;
            }
            if (this.mSelectedSexPosition != -1) {
                mFindLoveFilterConfig.sexIndex = mSelectedSexPosition;
            }
            if (this.mAgeMax != -1) {
                mFindLoveFilterConfig.ageMax = this.mAgeMax;
                mFindLoveFilterConfig.agemin = this.mAgemin;
            }
            CacheUtil.saveFindLoveFilterConfig(mFindLoveFilterConfig);
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
