/*
 * Hosts two UserListFragment pages in a ViewPager with a TabLayout: one is queried with the city
 * area type and one with the country area type. A toolbar filter button opens
 * FindLoveFilterActivity for a result under request code 300. When that screen returns RESULT_OK,
 * onActivityResult asks the city-page fragment to reload through onCityChange. The city fragment
 * is kept in a field only so that this callback can reach it.
 */
package com.dordavia.dldd.ui.activity.findlove;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.parm.FindLoveParm;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.fragment.findlove.UserListFragment;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FindLoveActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;


    /**
     * Held so onActivityResult can refresh it; the country fragment is not kept, so a filter
     * change does not reach it from here.
     */
    private UserListFragment mCityUserFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_find_love;
    }

    @Override
    protected void initView() {
        setCenterText("相遇");
        setLeftImage(R.drawable.back_normal);
        setRightImage(R.drawable.icon_filter);
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 300 must match the case in onActivityResult, or the filter result
                // is ignored.
                IntentUtils.showActivityForResult(FindLoveActivity.this, FindLoveFilterActivity.class, 300);
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        mCityUserFragment = UserListFragment.newInstance(FindLoveParm.QueryAreaType.city.value);
        fragments.add(mCityUserFragment);
        fragments.add(UserListFragment.newInstance(FindLoveParm.QueryAreaType.country.value));
        // Titles pair with the fragments list by index, 0 for the city page and 1 for the country
        // page, so both must keep the same order.
        final String[] TITLES = new String[]{"同城", "全国"};
        addTabToTabLayout(TITLES);
        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addTitlesAndFragments(TITLES, fragments);
        vp_top_fragment.setAdapter(adapter);//给ViewPager设置适配器
        tab_layout.setupWithViewPager(vp_top_fragment);//将TabLayout和ViewPager关联起来。
    }

    private void addTabToTabLayout(String[] topTabTitles) {
        for (String title : topTabTitles) {
            tab_layout.addTab(tab_layout.newTab().setText(title));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                // The filter screen sets RESULT_OK only when the user changed something, so
                // leaving it untouched triggers no reload.
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtil.showToast("结果");
                    if (mCityUserFragment != null) {
                        mCityUserFragment.onCityChange("");
                    }
                }
                break;
        }
    }
}
