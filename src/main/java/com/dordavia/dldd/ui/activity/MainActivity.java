package com.dordavia.dldd.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.ImMessageEvent;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.call.CallPricePresenter;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.presenter.home.impl.InitHomePresenterImpl;
import com.dordavia.dldd.presenter.superlike.impl.ReceivedSuperLikePresenterImpl;
import com.dordavia.dldd.ui.fragment.home.DynamicFragment;
import com.dordavia.dldd.ui.fragment.home.FindLoveFragment;
import com.dordavia.dldd.ui.fragment.home.GiftFragment;
import com.dordavia.dldd.ui.fragment.home.GodFragment;
import com.dordavia.dldd.ui.fragment.home.HomeFragment;
import com.dordavia.dldd.ui.fragment.home.MeFragment;
import com.dordavia.dldd.ui.fragment.other.H5Fragment;
import com.dordavia.dldd.ui.fragment.paidplay.PaidPlayHomeFragment;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.LocationUtil;
import com.dordavia.dldd.util.UrlUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部标签切换各个页面，页面第一次选中时才创建
 */
public class MainActivity extends BaseActivity {

    private static final String[] TAB_TITLES = {"首页", "交友", "陪玩", "动态", "礼物", "大神", "消息", "我的"};

    TabLayout tab_main;

    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];
    private Fragment curFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setHeadViewDisable();
        tab_main = (TabLayout) findViewById(R.id.tab_main);
        for (String title : TAB_TITLES) {
            tab_main.addTab(tab_main.newTab().setText(title));
        }
        tab_main.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
    }

    @Override
    protected void initData() {
        InitHomePresenterImpl initHomePresenter = new InitHomePresenterImpl();
        initHomePresenter.initData(this);
        new ReceivedSuperLikePresenterImpl(initHomePresenter).loadReceiveHomeUnreadList();
        new CallPricePresenter().queryPrice();
        // 未读数（动态、通知）启动时就要有：通知页按它选标签、标为已读后改它
        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgCountData();
        EventBus.getDefault().register(this);
        LocationUtil.getInstance().startLocation(this);
        ApkUtil.getInstance().checkUpdate(this);
    }

    /**
     * 消息 标签显示 LightIM 未读数（H5 的 updateUnreadLightImMsgCount）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageEvent(ImMessageEvent event) {
        tab_main.getTabAt(6).setText(event.count > 0 ? TAB_TITLES[6] + " " + event.count : TAB_TITLES[6]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new FindLoveFragment();
            case 2:
                return new PaidPlayHomeFragment();
            case 3:
                return new DynamicFragment();
            case 4:
                return new GiftFragment();
            case 5:
                return new GodFragment();
            case 6:
                return H5Fragment.newInstance(UrlUtil.getConversationUrl());
            default:
                return new MeFragment();
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (curFragment != null) {
            transaction.hide(curFragment);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        curFragment = fragments[index];
    }

    /**
     * 页面用 Activity 启动的界面（发布动态 100、交友筛选 300）结果回到这里，再交给各页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
