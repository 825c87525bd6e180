/*
 * Holds two gift ranking pages, today's and yesterday's, in a ViewPager linked to a TabLayout.
 * They are built only the first time the fragment becomes visible. Titles and fragments go to
 * ViewPageFragmentPagerAdapter in matching order. The adapter uses the child fragment manager, so
 * the pages belong to this fragment.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.fragment.gift.TodayGiftRankFragment;
import com.dordavia.dldd.ui.fragment.gift.YesterdayGiftRankFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TodayGiftRankFragment());
        fragments.add(new YesterdayGiftRankFragment());
        String[] stringArray = new String[]{"今日", "昨日"};
        // setupWithViewPager later clears the tabs and rebuilds them from the adapter's page
        // titles, so the adapter decides the labels shown.
        addTabToTabLayout(stringArray);
        // The child manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        ViewPageFragmentPagerAdapter viewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getChildFragmentManager());
        viewPageFragmentPagerAdapter.addTitlesAndFragments(stringArray, fragments);
        vp_top_fragment.setAdapter(viewPageFragmentPagerAdapter);
        tab_layout.setupWithViewPager(vp_top_fragment);
    }

    private void addTabToTabLayout(String[] stringArray) {
        // Adds one tab per title, in array order.
        for (int i = 0; i < stringArray.length; i++) {
            tab_layout.addTab(tab_layout.newTab().setText(stringArray[i]));
        }
    }

    @Override
    protected void initData() {

    }
}
