/*
 * Shows a tab strip over a swipeable pager of three child fragments, built once when the fragment
 * is first shown to the user. The generated binding class fills the view fields.
 * onFirstVisibleToUser then creates the pages, adds titled tabs, attaches a pager adapter and
 * links the tab strip to the pager.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.fragment.paidplay.GodPlayFragment;
import com.dordavia.dldd.ui.fragment.paidplay.GodRankFragment;
import com.dordavia.dldd.ui.fragment.paidplay.GodUserFragment;

import java.util.ArrayList;
import java.util.List;

public class GodFragment extends BaseFragment {
    private static final Class<GodFragment> TAG = GodFragment.class;
    TabLayout tab_god_layout;
    ViewPager vp_god_fragment;
    TextView empty_view;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_god;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        // Page order matters: each fragment sits at the same index as its title in the titles
        // array, so the first title pairs with GodUserFragment.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new GodUserFragment());
        fragmentList.add(new GodPlayFragment());
        fragmentList.add(new GodRankFragment());
        String[] titles = {"大神用户", "大神技能", "大神榜"};
        addTabToTabLayout(titles);
        // Uses the child fragment manager, so the pages are held by this fragment.
        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(getChildFragmentManager());
        adapter.addTitlesAndFragments(titles, fragmentList);
        vp_god_fragment.setAdapter(adapter);
        // Links tab taps and page swipes in both directions, and the pager already has its adapter
        // at this point.
        tab_god_layout.setupWithViewPager(vp_god_fragment);
    }

    private void addTabToTabLayout(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            tab_god_layout.addTab(tab_god_layout.newTab().setText(titles[i]));
        }
    }
}
