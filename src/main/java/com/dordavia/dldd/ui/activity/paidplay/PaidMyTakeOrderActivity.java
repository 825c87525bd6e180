/*
 * Shows the current user's taken orders as five swipeable pages under a tab strip. initData builds
 * parallel lists of tab labels and order fragments, hands both to a pager adapter, and links the
 * TabLayout to the ViewPager. The two lists must keep the same length and order, since label i
 * titles fragment i. The view fields are assigned from outside this class by its ViewBinding.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.fragment.paidplay.PaidMyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class PaidMyTakeOrderActivity extends BaseActivity {

    TabLayout tab_layout;
    ViewPager vp_top_fragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_my_take_order;
    }

    @Override
    protected void initView() {
        setCenterText("我的接单");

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
        List<Fragment> fragments = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        labels.add("全部");
        labels.add("待服务");
        labels.add("已服务");
        labels.add("已完成");
        labels.add("已评价");

        // Each fragment gets a status string in the same position as its label: null for the first
        // tab, then "1" to "4". The second argument is 2 for every page.
        fragments.add(PaidMyOrderFragment.newInstance(null, 2));
        fragments.add(PaidMyOrderFragment.newInstance("1", 2));
        fragments.add(PaidMyOrderFragment.newInstance("2", 2));
        fragments.add(PaidMyOrderFragment.newInstance("3", 2));
        fragments.add(PaidMyOrderFragment.newInstance("4", 2));

        // toArray fills the presized array in place, so arr holds the labels in the order they
        // were added.
        String[] arr = new String[labels.size()];
        labels.toArray(arr);
        addTabToTabLayout(arr);

        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addTitlesAndFragments(arr, fragments);
        vp_top_fragment.setAdapter(adapter);

        // setupWithViewPager rebuilds the tab list from the adapter, removing the tabs added
        // above; the adapter was given the same title array, so the labels match.
        tab_layout.setupWithViewPager(vp_top_fragment);
    }

    /**
     * Appends one tab per label in array order; an empty array adds none.
     */
    private void addTabToTabLayout(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            tab_layout.addTab(tab_layout.newTab().setText(arr[i]));
        }
    }
}
