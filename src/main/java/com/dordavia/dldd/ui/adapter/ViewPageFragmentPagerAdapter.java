package com.dordavia.dldd.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题与 Fragment 按下标对应（TabLayout.setupWithViewPager 用 getPageTitle 生成标签）
 */
public class ViewPageFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[0];
    private final List<Fragment> mFragments = new ArrayList<>();

    public ViewPageFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置页面标题和页面（在 setAdapter 之前调用）
     */
    public void addTitlesAndFragments(String[] titles, List<Fragment> fragments) {
        mTitles = titles;
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * 不销毁远处页面的视图：各页面只在视图第一次创建时设置适配器，重建的视图会是空页
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
