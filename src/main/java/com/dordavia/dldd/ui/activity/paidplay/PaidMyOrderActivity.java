/*
 * Shows the user's paid-play orders as five tabs, each a PaidMyOrderFragment filtered by a status
 * string: all, awaiting service, awaiting confirmation, completed and reviewed. The titles and
 * fragments go into a ViewPageFragmentPagerAdapter on the pager, and the tab layout is then linked
 * to that pager.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.fragment.paidplay.PaidMyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class PaidMyOrderActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_my_order;
    }

    @Override
    protected void initView() {
        setCenterText("我的订单");
        setLeftImage(R.drawable.back_normal);

        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabTitleList = new ArrayList<>();
        tabTitleList.add("全部");
        tabTitleList.add("待服务");
        tabTitleList.add("待确认");
        tabTitleList.add("已完成");
        tabTitleList.add("已评价");

        // The null status builds the unfiltered tab. Status strings 1 to 4 follow the title order
        // above, and the second argument is 1 for every tab.
        fragments.add(PaidMyOrderFragment.newInstance(null,1));
        fragments.add(PaidMyOrderFragment.newInstance("1",1));
        fragments.add(PaidMyOrderFragment.newInstance("2",1));
        fragments.add(PaidMyOrderFragment.newInstance("3",1));
        fragments.add(PaidMyOrderFragment.newInstance("4",1));

        // The array is sized exactly to the title list, so toArray fills it in place.
        String[] src = new String[tabTitleList.size()];
        tabTitleList.toArray(src);
        // setupWithViewPager later fills the tabs from the adapter's page titles, so the titles
        // handed to the adapter are the ones finally shown.
        addTabToTabLayout(src);
        ViewPageFragmentPagerAdapter viewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        viewPageFragmentPagerAdapter.addTitlesAndFragments(src, fragments);
        vp_top_fragment.setAdapter(viewPageFragmentPagerAdapter);

        tab_layout.setupWithViewPager(vp_top_fragment);
    }

    /**
     * 动态添加标题
     */
    private void addTabToTabLayout(String[] strings) {
        // Adds one tab per string, in array order.
        for (int i = 0; i < strings.length; i++) {
            tab_layout.addTab(tab_layout.newTab().setText(strings[i]));
        }
    }
}
