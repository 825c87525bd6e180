/*
 * Shows one pairing activity and the current user's standing in it, from an ActivityResult.
 * setActivityInfo reads the activity's state and the user's apply record to pick one
 * ActivityJoinState, then setActivityJoinState fills the status text, success rate and result
 * image for that state. While the activity is open, a TimeTaskUtil countdown posts its text
 * through the host Activity to the UI thread. The chosen state is kept in a field so that callers
 * can read it back later with getCurActivityJonType.
 */
package com.dordavia.dldd.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.bean.pair.PairActivity;
import com.dordavia.dldd.bean.pair.PairApply;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.TimeTaskUtil;

/**
 * 配对View
 */

public class CPView extends LinearLayout {
    @BindView(R.id.tv_fair_countdown)
    TextView tv_fair_countdown;
    @BindView(R.id.tv_pair_dec)
    TextView tv_pair_dec;
    @BindView(R.id.tv_fair_title)
    TextView tv_fair_title;
    @BindView(R.id.tv_pair_joinstate)
    TextView tv_pair_joinstate;
    @BindView(R.id.tv_fair_jump)
    TextView tv_fair_jump;
    @BindView(R.id.vr_pair_process)
    CircleRingView vr_pair_process;
    @BindView(R.id.tv_pair_successrate)
    TextView tv_pair_successrate;
    @BindView(R.id.tv_pair_dec1)
    TextView tv_pair_dec1;
    @BindView(R.id.iv_pair_stateimg)
    ImageView iv_pair_stateimg;
    private TimeTaskUtil mTimeTaskUtil;
    /**
     * Last join state chosen by setActivityInfo; it stays null until that method first runs.
     */
    private PairActivity.ActivityJoinState mCurActivityJonType;
    /**
     * Used only to post countdown ticks onto the UI thread; while it is null, ticks are dropped.
     */
    private Activity mActivity;
    private ActivityResult mActivityResult;

    public CPView(Context context) {
        super(context);
        init(context);
    }

    public CPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LinearLayout.inflate(context, R.layout.view_cp, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Picks the join state from the activity state, whether an apply record exists, and any
     * pairing result, then renders it. For example, an open activity with apply successRate "85"
     * gives open_joined, ring set to 85 and a countdown if the end time is still ahead.
     */
    public void setActivityInfo(ActivityResult result, Activity activity) {
        mActivity = activity;
        mActivityResult = result;
        PairActivity act = result.activity;
        PairApply apply = result.pairApply;
        // A count of zero or less leaves tv_pair_dec as it was, so the layout's own text shows.
        if (result.applyCount > 0) {
            tv_pair_dec.setText(result.applyCount + "人参与");
        }
        tv_fair_title.setText(act.getTitle());
        if (PairActivity.ActivityState.getOrderType(act.getState()) == PairActivity.ActivityState.openning) {
            if (apply != null) {
                mCurActivityJonType = PairActivity.ActivityJoinState.open_joined;
                if (!TextUtils.isEmpty(apply.getSuccessRate())) {
                    // A non-empty rate must be a plain integer string for parseInt.
                    vr_pair_process.setPsecent(Integer.parseInt(apply.getSuccessRate()));
                }
            } else {
                mCurActivityJonType = PairActivity.ActivityJoinState.open_nojoined;
            }

            // Milliseconds left until the end time; for example, an end time 60000 ms ahead gives
            // 60000 for the countdown, and a past end time starts no timer.
            long count = act.getEndTime() - System.currentTimeMillis();
            if (count > 0) {
                setCountdowmView(count);
            }

        } else if (PairActivity.ActivityState.getOrderType(act.getState()) == PairActivity.ActivityState.end) {
            if (apply != null) {
                mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
                if (!TextUtils.isEmpty(apply.getSuccessRate())) {
                    vr_pair_process.setPsecent(Integer.parseInt(apply.getSuccessRate()));
                }
            } else {
                mCurActivityJonType = PairActivity.ActivityJoinState.end_nojoined;
            }
        } else {
            mCurActivityJonType = PairActivity.ActivityJoinState.notStart;
        }

        // A numeric pairing result means the activity has already been settled
        int state = 0;
        // This overrides any earlier state, including notStart, but only when the user has an
        // apply record, so end_joined is never reached with apply null.
        if (apply != null && result.pairResult != null && FormatUtil.isNumeric(result.pairResult.getState())) {
            state = Integer.parseInt(result.pairResult.getState());
            mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
        }
        setActivityJoinState(mCurActivityJonType, state, apply);
    }

    /**
     * Writes the views for one join state; for both joined states it reads info, which
     * setActivityInfo only supplies as non-null there.
     */
    private void setActivityJoinState(PairActivity.ActivityJoinState state, int pairresultState, PairApply info) {
        switch (state) {
            case open_joined:
                // A numeric rate of 80 or more counts as high; "85" shows the green channel text
                // and "85%", while "50" or a non-numeric rate shows the low-rate text.
                if (FormatUtil.isNumeric(info.getSuccessRate()) && Integer.parseInt(info.getSuccessRate()) >= 80) {
                    tv_pair_joinstate.setText("已报名 | 已开启绿色通道");
                } else {
                    tv_pair_joinstate.setText("已报名 | 成功率低");
                }
                tv_pair_successrate.setText(info.getSuccessRate() + "%");
                // The result image is only for ended activities, so it is hidden here and shown
                // under end_joined.
                iv_pair_stateimg.setVisibility(GONE);
                break;
            case open_nojoined:
                tv_pair_joinstate.setText("未报名");
                tv_pair_successrate.setText("!");
                tv_pair_dec1.setText("未报名");
                iv_pair_stateimg.setVisibility(GONE);
                break;
            case end_joined:
                iv_pair_stateimg.setVisibility(VISIBLE);
                String text;
                // Only a parsed result state of 1 counts as success; 0, any other number, or the
                // default 0 used when no numeric result exists shows the failure image.
                if (pairresultState == 1) {
                    iv_pair_stateimg.setImageResource(R.drawable.yilianjie);
                    text = "已结束 | 配对成功";
                } else {
                    iv_pair_stateimg.setImageResource(R.drawable.duankai);
                    text = "已结束 | 配对失败";
                }
                tv_pair_joinstate.setText(text);
                tv_pair_successrate.setText(info.getSuccessRate() + "%");
                break;
            // These last two states change only the status text, so the other views keep whatever
            // they showed before.
            case end_nojoined:
                tv_pair_joinstate.setText("已结束 | 未报名");
                break;
            case notStart:
                tv_pair_joinstate.setText("未开始");
                break;
        }
    }

    /**
     * Starts the timer only on the first call; later calls leave the running countdown and its
     * original duration as they are.
     */
    private void setCountdowmView(long count) {
        if (mTimeTaskUtil == null) {
            mTimeTaskUtil = new TimeTaskUtil();
            mTimeTaskUtil.startTimeTask(count, new TimeTaskUtil.OnTimeChangeListener() {
                @Override
                public void onTomeChange(String resultString) {
                    // The listener may run off the main thread, so the text change is posted
                    // through the Activity.
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_fair_countdown.setText("距公布结果还剩："+resultString);
                            }
                        });
                    }
                }

                @Override
                public void onTomeOut() {
                }
            });
        }
    }

    /**
     * Lets a caller react to the state that setActivityInfo decided on.
     */
    public PairActivity.ActivityJoinState getCurActivityJonType() {
        return mCurActivityJonType;
    }

    /**
     * Stored by the setter below for the host to receive action clicks with the current join
     * state.
     */
    OnActionButtonClick onActionButtonClick;

    public void setOnActionButtonClick(OnActionButtonClick onActionButtonClick) {
        this.onActionButtonClick = onActionButtonClick;
    }

    public interface OnActionButtonClick {
        void onClick(PairActivity.ActivityJoinState state);
    }
}
