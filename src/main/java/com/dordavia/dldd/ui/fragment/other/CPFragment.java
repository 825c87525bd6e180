/*
 * Hosts one ActivityView whose behavior depends on the "type" argument given to newInstance. The
 * owner hands in a PairHomePresentImpl through setPairHomePresentImpl and fills the view through
 * setDayCpView or setWeekCpView. Clicks are then forwarded to that presenter along with the
 * hosting activity. Type 0 disables the pair-history part of the view and uses the day-pair click
 * action; any other type uses performActionClick.
 */
package com.dordavia.dldd.ui.fragment.other;

import android.os.Bundle;
import android.view.View;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.common.BaseFragment;
import com.dordavia.dldd.http.entity.OnlineCPHomeActivityResult;
import com.dordavia.dldd.presenter.pair.PairHomePresentImpl;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.view.ActivityView;

public class CPFragment extends BaseFragment {

    ActivityView av_pair_activity;
    private int mType;
    private PairHomePresentImpl mPairHomePresentImpl;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_c_p;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // getArguments is used without a null check, which holds only when the fragment is built
        // through newInstance.
        mType = bundle.getInt("type");
        if (mType == 0) {
            av_pair_activity.setPairHistoryDisable();
        }
        av_pair_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a presenter has been set, a type 0 click shows the load_data message and
                // any other type does nothing.
                if(mType == 0){
                    if(mPairHomePresentImpl != null){
                        mPairHomePresentImpl.onDayPairViewActionClick(getActivity());
                    }else{
                        ToastUtil.showToast(ResourcesUtil.getString(R.string.load_data));
                    }
                }else{
                    if(mPairHomePresentImpl != null){
                        mPairHomePresentImpl.performActionClick(getActivity());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    public static CPFragment newInstance(int type) {
        CPFragment fragment = new CPFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPairHomePresentImpl(PairHomePresentImpl mPairHomePresentImpl) {
        this.mPairHomePresentImpl = mPairHomePresentImpl;
    }

    /**
     * Both setters write into av_pair_activity, so they must be called only while the views are
     * bound.
     */
    public void setDayCpView(OnlineCPHomeActivityResult result) {
        av_pair_activity.setActivityInfo(result, getActivity());
    }

    public void setWeekCpView(ActivityResult result) {
        av_pair_activity.setActivityInfo(result, getActivity());
    }
}
