/*
 * Shows the gift leaderboard screen as a TabLayout over a ViewPager with three ranking pages: a
 * daily list and two OtherGiftRankFragment lists built with type codes 3 and 4. initView sets the
 * title bar and makes the back image finish the activity. initData builds the page titles and
 * fragments as parallel lists, hands both to a ViewPageFragmentPagerAdapter and links the tabs to
 * the pager.
 */
package com.dordavia.dldd.ui.activity.gift;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.fragment.gift.OtherGiftRankFragment;
import com.dordavia.dldd.ui.fragment.gift.TodayGiftRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:礼物榜GiftMoreRankActivity
 */

public class GiftMoreRankActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_gift_more_rank;
    }

    @Override
    protected void initView() {
        setCenterText("礼物榜");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Titles and fragments are matched by index, so entry i of titleList labels fragment i;
        // adding or reordering a page means changing both lists together.
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("日飙升榜");
        titleList.add("周闪耀榜");
        titleList.add("土豪送礼榜");
        fragmentList.add(TodayGiftRankFragment.newInstance(true));
        fragmentList.add(OtherGiftRankFragment.newInstance(3));
        fragmentList.add(OtherGiftRankFragment.newInstance(4));
        String[] titles = new String[titleList.size()];
        titleList.toArray(titles);
        addTabToTabLayout(titles);
        ViewPageFragmentPagerAdapter viewPagerAdapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addTitlesAndFragments(titles,fragmentList);
        vp_top_fragment.setAdapter(viewPagerAdapter);
        // This runs after setAdapter so the TabLayout can read the pager's adapter; selecting a
        // tab then moves the pager, and swiping moves the tab indicator.
        tab_layout.setupWithViewPager(vp_top_fragment);
    }

    private void addTabToTabLayout(String[] titles){
        for (int i = 0; i < titles.length; i++) {
            tab_layout.addTab(tab_layout.newTab().setText(titles[i]));
        }
    }
}
