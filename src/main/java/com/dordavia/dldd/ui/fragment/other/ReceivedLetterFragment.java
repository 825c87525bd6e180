/*
 * Shows received or sent letters, chosen by the mLetterType argument, and keeps them current.
 * initData only reads the type and creates the presenter. The list is loaded each time the page
 * becomes visible, after a detail screen returns RESULT_OK, and after marking all letters read
 * succeeds. Results land in loadReceivedLetterListSuccess, which refills mLetterResultList, the
 * list shared by the adapter and item clicks. Clicking a letter opens LetterDetailActivity with
 * the letter as JSON and, for received letters, marks it read locally at once.
 */
package com.dordavia.dldd.ui.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.LetterResult;
import com.dordavia.dldd.presenter.letter.IReceiveLetterListPresenter;
import com.dordavia.dldd.presenter.letter.impl.ReceiveLetterListPresenterImpl;
import com.dordavia.dldd.ui.activity.letter.LetterDetailActivity;
import com.dordavia.dldd.ui.adapter.ReceivedLetterAdapter;
import com.dordavia.dldd.ui.view.letter.IReceivedLetterView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ReceivedLetterFragment extends BaseFragment implements IReceivedLetterView {

    /**
     * Request code for the detail screen; onActivityResult reloads only for this code.
     */
    private static final int goTODetailCode = 100;
    LoadMoreListView lv_letter_list;
    TextView empty_view;
    /**
     * Cleared and refilled in place on every load, so the adapter created from it keeps the same
     * list object. An empty result clears it too.
     */
    List<LetterResult> mLetterResultList = new ArrayList<>();
    private IReceiveLetterListPresenter mPresenter;
    private ReceivedLetterAdapter mReceivedLetterAdapter;
    private int mLetterType;

    public static ReceivedLetterFragment newInstance(LetterResult.LetterType type) {
        ReceivedLetterFragment fragment = new ReceivedLetterFragment();
        Bundle args = new Bundle();
        args.putInt("mLetterType", type.value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_received_letter;
    }

    @Override
    protected void initView() {
        lv_letter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //item 点击事件
                if (position < mLetterResultList.size()) {
                    LetterResult letterResult = mLetterResultList.get(position);
                    Bundle bundle = new Bundle();
                    // The whole LetterResult is sent as a JSON string under "letterResult" for the
                    // detail screen to read.
                    bundle.putString("letterResult", GsonUtil.toJson(letterResult));
                    IntentUtils.showActivityForResult(getActivity(), LetterDetailActivity.class, bundle, goTODetailCode);
                    if (mLetterType == LetterResult.LetterType.received.value) {//如果是收到的信件，标记已经查看
                        // The read flag is set on the shown item and the adapter is redrawn
                        // without waiting for a reload.
                        letterResult.letter.setIsread(1);
                        mReceivedLetterAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        lv_letter_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                //加载数据
                mPresenter.loadList(true, LetterResult.LetterType.getLetterType(mLetterType));
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mLetterType = bundle.getInt("mLetterType");
        // Nothing is loaded here, because onVisibleToUser does the first load. mPresenter must
        // therefore exist before the page is shown.
        mPresenter = new ReceiveLetterListPresenterImpl(this);
    }

    /**
     * 页面滑动到自己的时候
     */
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        mPresenter.loadList(false, LetterResult.LetterType.getLetterType(mLetterType));//不加载更多 而是刷新数据
    }

    /**
     * 点击cell 之后 页面跳转返回的时候 刷新数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result leaves the list as it is.
        if (requestCode == goTODetailCode && resultCode == -1) {
            mPresenter.loadList(false, LetterResult.LetterType.getLetterType(mLetterType));
        }
    }
    /**
     * 收信箱中 收到的信件 设置为全部已读
     */
    public void onMakeReadClick() {
        // The list is not reloaded here; makeAllReadSuccess reloads it once the presenter reports
        // success.
        mPresenter.updateAllReadStateByUserId();
    }

    @Override
    public void loadReceivedLetterListSuccess(List<LetterResult> result) {
        if (result != null && result.size() > 0) {
            empty_view.setVisibility(View.GONE);
            // Fewer than 10 letters disables load-more; for example, 4 letters turn it off and 10
            // letters turn it on.
            if (result.size() < 10) {
                lv_letter_list.setLoadMoreOpened(false);
            } else {
                lv_letter_list.setLoadMoreOpened(true);
            }
            mLetterResultList.clear();
            mLetterResultList.addAll(result);
            // The adapter is created on the first non-empty result and wraps mLetterResultList,
            // and later loads just notify it.
            if (mReceivedLetterAdapter == null) {
                mReceivedLetterAdapter = new ReceivedLetterAdapter(mLetterResultList, getActivity());
                lv_letter_list.setAdapter(mReceivedLetterAdapter);
            } else {
                mReceivedLetterAdapter.notifyDataSetChanged();
            }
            if (result.size() < 10) {
                lv_letter_list.setLoadMoreOpened(false);
            }
        } else {
            // A null or empty result clears the list and shows the empty view with a text for
            // received or sent letters.
            mLetterResultList.clear();
            // The adapter is still null if no letters have ever been loaded, so it is notified
            // only when it exists.
            if (mReceivedLetterAdapter != null) {
                mReceivedLetterAdapter.notifyDataSetChanged();
            }
            empty_view.setVisibility(View.VISIBLE);
            LetterResult.LetterType letterType = LetterResult.LetterType.getLetterType(mLetterType);
            // Types that are neither received nor sended keep the empty text unchanged.
            switch (letterType) {
                case received:
                    empty_view.setText("\u6ca1\u6709\u6536\u5230\u4fe1\u4ef6");
                    break;
                case sended:
                    empty_view.setText("\u6ca1\u6709\u53d1\u9001\u8fc7\u4fe1\u4ef6");
                    break;
                default:
                    break;
            }
        }
        // Called for every result, empty or not, to end the list's load-more state.
        lv_letter_list.onLoadMoreSuccess();
    }

    @Override
    public void makeAllReadSuccess() {
        // Reloads from the first page so the list shows the updated read state.
        mPresenter.loadList(false, LetterResult.LetterType.getLetterType(mLetterType));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Shows a loading dialog with a fixed text tied to the hosting activity; hideProgress
        // dismisses it.
        DialogUtil.showDialog("\u6b63\u5728\u52a0\u8f7d", getActivity());
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(getActivity());
    }

}
