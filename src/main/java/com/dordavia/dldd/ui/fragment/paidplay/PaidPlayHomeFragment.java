/*
 * Builds the paid-play home screen: a tab per play type, each tab holding a PaidPlayFragment for
 * that type inside a ViewPager, plus a search entry that can be hidden. initData starts a type
 * query and, when a cached type list exists, builds the tabs from it at once. Otherwise it marks a
 * first init, so the presenter's progress calls show a loading dialog. A successful load builds
 * the tabs only if the cache was empty, then overwrites the cache, so a newer server list appears
 * on the next initialization rather than replacing tabs already on screen.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.PaidplayType;
import com.dordavia.dldd.presenter.paidplay.impl.QueryPaidPlayTypePresenterImpl;
import com.dordavia.dldd.ui.activity.search.SearchActivity;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayTypeView;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.CollectionUtils;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class PaidPlayHomeFragment extends BaseFragment
        implements IPaidPlayTypeView {

    @BindView(R.id.tab_play_layout)
    TabLayout                     tab_play_layout;
    @BindView(R.id.vp_play_fragment)
    ViewPager                     vp_play_fragment;
    @BindView(R.id.empty_view)
    TextView empty_view;
    @BindView(R.id.rl_pair_search)
    RelativeLayout rl_pair_search;

    /**
     * A Class object used as the log tag.
     */
    private final static Class<PaidPlayHomeFragment> TAG = PaidPlayHomeFragment.class;

    /**
     * True only when no cached types existed at start; it gates the loading dialog in showProgress
     * and hideProgress.
     */
    boolean mIsFirstInit = false;

    @OnClick({R.id.rl_pair_search})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.rl_pair_search:
                IntentUtils.showActivity(getActivity(), SearchActivity.class);
                break;
        }
    }

    @Override
    protected void initView() {
        if(UrlUtil.isHideSearchView()) {
            rl_pair_search.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        QueryPaidPlayTypePresenterImpl queryPaidPlayTypePresenter =
                new QueryPaidPlayTypePresenterImpl(this);
        queryPaidPlayTypePresenter.QueryPaidPlayTypeList();

        List<PaidplayType> cachedPaidplayTypeList = CacheUtil.getPaidplayTypeList();
        if(!CollectionUtils.isEmpty(cachedPaidplayTypeList)){
            setTopTypeData(cachedPaidplayTypeList);
        } else {
            mIsFirstInit = true;
        }
    }

    /**
     * 把类型标题添加到标签中
     * @param titles
     */
    private void addTabToTabLayout(String[] titles) {

        for (int i = 0; i < titles.length; i++) {
            tab_play_layout.addTab(tab_play_layout.newTab().setText(titles[i]));
        }
    }

    @Override
    public void onLoadPlayTypeSuccess(List<PaidplayType> paidplayTypeList) {
        // Checked before saving, so tabs are built from the network result only when nothing was
        // cached. When a cache exists, the tabs already came from initData and are left as they
        // are.
        if(CollectionUtils.isEmpty(CacheUtil.getPaidplayTypeList())){
            setTopTypeData(paidplayTypeList);
        }

        CacheUtil.savePaidplayTypeList(paidplayTypeList);
    }

    private void setTopTypeData(List<PaidplayType> paidplayTypeList) {
        List<Fragment> fragmentList = new ArrayList<>();

        List<String> titleList = new ArrayList<>();

        // Fragments and titles are added in the same order, so tab i shows the label of fragment
        // i's type.
        for(PaidplayType paidplayType: paidplayTypeList){
            PaidPlayFragment fragment = PaidPlayFragment.newInstance(paidplayType.type);
            fragmentList.add(fragment);
            // The label is rewritten on the type object itself, so a list saved to the cache
            // afterwards carries the new label.
            if(paidplayType.label.equals("推荐")){
                paidplayType.label = "已认证";
            }
            titleList.add(paidplayType.label);
        }

        // Titles are copied into an array sized to the list, as both addTabToTabLayout and the
        // pager adapter take arrays.
        String[] typeArray = new String[titleList.size()];
        titleList.toArray(typeArray);

        addTabToTabLayout(typeArray);

        // The pager adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment. The pager then gets the adapter, keeps one page on each side of the current
        // one alive, and is linked to the tab row.
        ViewPageFragmentPagerAdapter vpfpAdapter = new ViewPageFragmentPagerAdapter(getChildFragmentManager());
        vpfpAdapter.addTitlesAndFragments(typeArray, fragmentList);

        //为PagerAdapter添加数据
        vp_play_fragment.setAdapter(vpfpAdapter);

        //设置预加载数目
        vp_play_fragment.setOffscreenPageLimit(1);

        //使ViewPager和TabLayout关联
        tab_play_layout.setupWithViewPager(vp_play_fragment);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_paid_play_home;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {
        // The dialog appears only on a first init with no cache; when cached tabs exist, the
        // refresh runs without it.
        if(mIsFirstInit) {
            DialogUtil.showDialog("加载中", getActivity());
        }
    }

    @Override
    public void hideProgress() {
        if(mIsFirstInit) {
            DialogUtil.hideDialog(getActivity());
        }
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        LogUtil.e(TAG,"onFirstVisibleToUser");
    }

}
