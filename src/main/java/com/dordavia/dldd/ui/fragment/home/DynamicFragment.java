/*
 * Hosts three tabbed child pages inside a ToggleTopFragmentNarrowView: the full dynamic list, a
 * need list and a gift ranking. It also keeps the unread-message badge current. initData builds
 * the pages, registers with EventBus, and then asks a shared presenter to load the unread count.
 * MessageEvent updates arrive on the main thread and are passed to the tab view. Activity results
 * are forwarded only to the dynamic list page, and the bus registration ends in onDestroy.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.MessageEvent;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.ui.fragment.dynamic.DynamicListFragment;
import com.dordavia.dldd.ui.fragment.gift.OtherGiftRankFragment;
import com.dordavia.dldd.ui.fragment.paidplay.NeedFragment;
import com.dordavia.dldd.view.ToggleTopFragmentNarrowView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment {



    @BindView(R.id.tpv_dynamiclist_content)
    ToggleTopFragmentNarrowView tpv_dynamiclist_content;

    /**
     * Kept so onActivityResult can pass results on to this page; the other two pages are not kept.
     */
    private DynamicListFragment mDynamicFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_dynamic_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        List<Fragment> fragmentlist = new ArrayList<>();

        mDynamicFragment = DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeAll);
        fragmentlist.add(mDynamicFragment);
        fragmentlist.add(NeedFragment.newInstance(1));
        fragmentlist.add(OtherGiftRankFragment.newInstance(3));
        // Titles pair with fragmentlist by index, so both must stay in the same order.
        String[] titles = new String[]{"动态", "陪练需求", "礼物榜"};

        tpv_dynamiclist_content.initDate(getActivity(), fragmentlist, titles);
        tpv_dynamiclist_content.setViewPageItem(0);
        // Registering before the unread-count request means an event posted in reply finds this
        // subscriber already listening.
        EventBus.getDefault().register(this);
        getUnReadMsgCount();

    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();

    }

    //接收EventBus -- MainThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Runs on the main thread because of the subscribe annotation, so the view can be updated
        // directly.
        tpv_dynamiclist_content.updateUnReadMsgCount(messageEvent.count);

    }

    //获取未读
    private void getUnReadMsgCount() {

        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgCountData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Null until initData has run.
        if (mDynamicFragment != null) {
            mDynamicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData; without it the bus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
