/*
 * Lists super-like entries of one type, chosen by the superLikeType argument, using a presenter
 * that calls back into loadReceivedSuperLikeListSuccess. initData reads the type and requests the
 * first page, and the list's load-more listener requests further pages with the same type. Each
 * non-empty result is copied into mLetterResultList, which item clicks read to open the matching
 * user's homepage. An empty result shows empty_view with a text picked by type.
 */
package com.dordavia.dldd.ui.fragment.other;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.LetterResult;
import com.dordavia.dldd.http.entity.SuperLikeResult;
import com.dordavia.dldd.presenter.superlike.IReceivedSuperLikePresenter;
import com.dordavia.dldd.presenter.superlike.impl.ReceivedSuperLikePresenterImpl;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.SuperLikeAdapter;
import com.dordavia.dldd.ui.view.superlike.IReceivedSuperLikeView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSuperLikeFragment extends BaseFragment implements IReceivedSuperLikeView {

    LoadMoreListView lv_letter_list;
    TextView empty_view;
    /**
     * Mirror of the latest non-empty result. Item clicks index into it, while the adapter is built
     * from the first result list itself.
     */
    List<SuperLikeResult> mLetterResultList = new ArrayList<>();
    private int mType;
    private IReceivedSuperLikePresenter mPresenter;
    private SuperLikeAdapter mReceivedLetterAdapter;

    public static ReceiveSuperLikeFragment newInstance(SuperLikeResult.SuperLikeType type) {
        ReceiveSuperLikeFragment fragment = new ReceiveSuperLikeFragment();
        Bundle args = new Bundle();
        // Stores the enum's value as an int; initData turns it back with SuperLikeType.getType.
        args.putInt("superLikeType", type.value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_receive_superlike;
    }

    @Override
    protected void initView() {
        lv_letter_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                // Load-more passes true and the type read in initData. mPresenter must already
                // exist, which initData ensures.
                mPresenter.loadList(true, SuperLikeResult.SuperLikeType.getType(mType));
            }
        });
        lv_letter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuperLikeResult letterResult = mLetterResultList.get(position);
                // Rows whose entry or user is null are ignored. Otherwise the user's id is passed
                // to the homepage under "userid".
                if(letterResult != null && letterResult.user != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", letterResult.user.getId());
                    IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        
        Bundle bundle =getArguments();
        mType = bundle.getInt("superLikeType");
        mPresenter = new ReceivedSuperLikePresenterImpl(this);
        mPresenter.loadList(false,SuperLikeResult.SuperLikeType.getType(mType));
    }

    @Override
    public void loadReceivedSuperLikeListSuccess(List<SuperLikeResult> result) {
        if(result != null && result.size() > 0){
            empty_view.setVisibility(View.GONE);
            // Fewer than 10 rows turns load-more off and 10 or more turns it on; for example, 7
            // rows turn it off and 10 rows turn it on.
            if (result.size() < 10) {
                lv_letter_list.setLoadMoreOpened(false);
            } else {
                lv_letter_list.setLoadMoreOpened(true);
            }
            // On the first non-empty result the adapter wraps that result list, and later results
            // only notify it.
            if (mReceivedLetterAdapter == null) {
                mReceivedLetterAdapter = new SuperLikeAdapter(result, getActivity());
                lv_letter_list.setAdapter(mReceivedLetterAdapter);
            } else {
                mReceivedLetterAdapter.notifyDataSetChanged();
            }
            if (result.size() < 10) {
                lv_letter_list.setLoadMoreOpened(false);
            }
            // The mirror is refilled after the adapter update, so clicks follow the newest result.
            mLetterResultList.clear();
            mLetterResultList.addAll(result);
        }else{
            empty_view.setVisibility(View.VISIBLE);
            // The int type is read as a LetterResult.LetterType to choose the empty text. Types
            // matching neither received nor sended keep the current text.
            LetterResult.LetterType letterType = LetterResult.LetterType.getLetterType(mType);
            switch (letterType){
                case received:
                    empty_view.setText("\u6ca1\u6709\u6536\u5230\u8d85\u7ea7\u5fc3\u52a8");
                    break;
                case sended:
                    empty_view.setText("\u6ca1\u6709\u53d1\u9001\u8fc7\u8d85\u7ea7\u5fc3\u52a8");
                    break;
                default:
                    break;
            }
        }
        // Runs for every result, empty or not, to end the list's load-more state.
        lv_letter_list.onLoadMoreSuccess();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("\u6b63\u5728\u52a0\u8f7d", getActivity());
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(getActivity());
    }
}
