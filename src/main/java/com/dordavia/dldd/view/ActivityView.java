/*
 * Card for a pairing activity: a heading, a line with the participant count and success rate, a
 * state line, a countdown and a ring showing the remaining share of time. One setActivityInfo
 * overload fills it for the daily online result, which has a fixed 18:00 deadline. The other fills
 * it from an ActivityResult, works out a join state and passes it to setActivityJoinState. The
 * view fields are bound in init through the generated ActivityView_ViewBinding. A single
 * TimeTaskUtil drives the countdown and posts each tick to the UI thread through the stored
 * Activity.
 */
package com.dordavia.dldd.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.bean.pair.PairActivity;
import com.dordavia.dldd.bean.pair.PairApply;
import com.dordavia.dldd.http.entity.OnlineCPHomeActivityResult;
import com.dordavia.dldd.ui.activity.pair.PairHistoryActivity;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.TimeTaskUtil;

import java.util.Date;

public class ActivityView extends LinearLayout {

    /**
     * Not private, because the generated ActivityView_ViewBinding assigns these fields directly.
     */
    CircleRingView vr_pair_process;
    TextView tv_pair_joinstate;
    TextView tv_fair_countdown; //计时器
    TextView tv_pair_activitystate;
    TextView tv_pair_dec;
    TextView tv_fair_title;
    TextView tv_pair_toptips;//主标题
    /* 查看配对历史 */
    Button bt_pair_history;

    /**
     * Worked out from the activity state and whether an application exists, then forced to
     * end_joined when a numeric pair result is present.
     */
    private PairActivity.ActivityJoinState mCurActivityJonType;//自己判断的用户状态

    private ActivityResult mActivityResult;
    private Activity mActivity;
    /**
     * Stays null until the first countdown is started and is never replaced afterwards.
     */
    private TimeTaskUtil mTimeTaskUtil;


    public ActivityView(Context context) {
        super(context);
        init(context);
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View inflater = inflate(context, R.layout.layout_pair_activity, this);
        // inflate with this as root returns the root, so the binding searches the whole inflated
        // tree.
        ButterKnife.bind(this, inflater);
    }


    public void setActivityInfo(OnlineCPHomeActivityResult result, Activity activity) {
        tv_fair_title.setText("每天18:00出结果");
        // Resets to 40sp first, because the joined branch enlarges it to 70sp and the view may be
        // reused.
        tv_pair_joinstate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        mActivity = activity;
        tv_pair_toptips.setText(result.name);
        String tips = result.applyCount + "人参与";
        if (result.onlineCpApply != null) {
            tips = tips + " | 成功率" + result.onlineCpApply.successRate + "%";
            tv_pair_joinstate.setText(result.onlineCpApply.successRate + "%");
            tv_pair_joinstate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
            tv_pair_activitystate.setText("进行中 | 已报名");
        } else {
            tv_pair_joinstate.setText("立即报名");
            tv_pair_activitystate.setText("进行中 | 未报名");
        }
        tv_pair_dec.setText(tips);


        // Builds today at 18:00:00 in the device's time zone. The milliseconds of the current time
        // are kept.
        Date date = new Date();
        date.setHours(18);
        date.setMinutes(00);
        date.setSeconds(00);

        // Worked example: at 20:30 the target moves to tomorrow's 18:00, so the countdown is 21.5
        // h, or 77,400,000 ms.
        if (System.currentTimeMillis() > date.getTime()) {
            //时间过了 那就是明天
            date.setDate(date.getDate() + 1);
        }
        long mCountdowmTimes = date.getTime() - System.currentTimeMillis();
        setCountdowmView(mCountdowmTimes);
        // Float division gives the remaining share of a 24-hour day. In the example above the ring
        // gets 77,400,000 / 86,400,000 ≈ 0.896.
        float a = mCountdowmTimes;
        float b = 1000 * 60 * 60 * 24;
        vr_pair_process.setPsecent(a / b);//计算一天的比例

    }


    public void setActivityInfo(ActivityResult activityResult, Activity activity) {
        tv_fair_title.setText("每周五18:00出结果");
        mActivity = activity;
        mActivityResult = activityResult;

        PairActivity pairActivity = activityResult.activity;//活动
        PairApply pairApply = activityResult.pairApply;//申请信息
        String desStr = activityResult.applyCount + "人参与";
        String topTip = pairActivity.getTitle();
        // Keeps the title up to and including the first "期". If it is absent, indexOf gives -1,
        // last becomes 0 and the heading becomes empty.
        int last = pairActivity.getTitle().indexOf("期") + 1;
        topTip = topTip.substring(0, last);
        tv_pair_toptips.setText(topTip);

        if (PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.openning) { //进行中
            if (pairApply != null) {
                mCurActivityJonType = PairActivity.ActivityJoinState.open_joined;
                if (!TextUtils.isEmpty(pairApply.getSuccessRate())) {
                    desStr = desStr + " | 成功率" + pairApply.getSuccessRate() + "%";
                }
            } else {
                mCurActivityJonType = PairActivity.ActivityJoinState.open_nojoined;
            }

            // Counts down to the activity's end time. Once that time has passed, the countdown is
            // hidden and the ring keeps its earlier value.
            long mCountdowmTimes = pairActivity.getEndTime() - System.currentTimeMillis();
            if (mCountdowmTimes > 0) {
                setCountdowmView(mCountdowmTimes);
                float a = mCountdowmTimes;
                // The ring shows remaining time over total duration. For example, with 2 days left
                // of a 7-day activity it gets 2/7 ≈ 0.286.
                float b = pairActivity.getEndTime() - pairActivity.getStartTime();
                vr_pair_process.setPsecent(a / b);//剩余时间占活动时长的比例
            } else {
                tv_fair_countdown.setVisibility(GONE);
            }
        } else if (PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.end) { //已结束
            if (pairApply != null) {
                mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
                if (!TextUtils.isEmpty(pairApply.getSuccessRate())) {
                    desStr = desStr + " | 成功率" + pairApply.getSuccessRate() + "%";
                }
            } else {
                mCurActivityJonType = PairActivity.ActivityJoinState.end_nojoined;
            }
        } else {//未开始
            mCurActivityJonType = PairActivity.ActivityJoinState.notStart;
        }

        // Any result other than 1 shows as a failed pairing in the end_joined branch, including
        // this default of 0.
        int resultState = 0;

        // A numeric pair result overrides the state worked out above, whatever the activity state
        // is. A state of "1" therefore shows as ended and paired successfully.
        if (activityResult.pairResult != null && FormatUtil.isNumeric(activityResult.pairResult.getState())) {
            resultState = Integer.parseInt(activityResult.pairResult.getState());
            mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
        }

        // The open_joined branch reads mActivityResult.pairApply, which is why mActivityResult is
        // stored before this call.
        setActivityJoinState(mCurActivityJonType, resultState);

        // Activities that have not started keep whatever description text the view already had.
        if (PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.openning
                || PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.end) {
            tv_pair_dec.setText(desStr);
        }

        bt_pair_history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看历史
                IntentUtils.showActivity(mActivity, PairHistoryActivity.class);
            }
        });
    }

    private void setActivityJoinState(PairActivity.ActivityJoinState state, int resultState) {
        // Resets to 40sp on every call; only open_joined enlarges it to 70sp.
        tv_pair_joinstate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        switch (state) {
            case open_joined:
                tv_pair_joinstate.setText(mActivityResult.pairApply.getSuccessRate() + "%");
                tv_pair_joinstate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
                tv_pair_activitystate.setText("进行中 | 已报名");
                break;
            case open_nojoined: //如果进行中 没参与过
                tv_pair_joinstate.setText("立即报名");
                tv_pair_activitystate.setText("进行中 | 未报名");
                break;
            case end_joined: //如果结束 但是参与过了
                tv_pair_joinstate.setText("查看结果");
                String stateStr = "";
                if (resultState == 1) {
                    stateStr = "已结束 | 配对成功";
                } else {
                    stateStr = "已结束 | 配对失败";
                }
                tv_pair_activitystate.setText(stateStr);
                // A finished, joined activity always shows a full ring.
                vr_pair_process.setPsecent(1);
                break;
            case end_nojoined: //如果结束 但是没参与过
                tv_pair_joinstate.setText("已结束");
                tv_pair_activitystate.setText("已结束 | 未报名");
                break;
            case notStart:
                tv_pair_joinstate.setText("未开始");
                tv_pair_activitystate.setText("马上开始");
                break;
        }

    }

    public void setPairHistoryDisable() {
        bt_pair_history.setVisibility(GONE);
    }

    private void setCountdowmView(long mCountdowmTimes) {
        // Only the first call creates and starts the timer. Later calls, even with a different
        // duration, leave the running countdown unchanged.
        if (mTimeTaskUtil == null) {
            mTimeTaskUtil = new TimeTaskUtil();
            mTimeTaskUtil.startTimeTask(mCountdowmTimes, new TimeTaskUtil.OnTimeChangeListener() {

                @Override
                public void onTomeChange(String resultString) {
                    // Ticks are dropped while no Activity is set. Both setActivityInfo overloads
                    // set mActivity before starting the countdown.
                    if (mActivity == null) {
                        return;
                    }
                    // Each tick is posted to the UI thread through the Activity before the
                    // countdown text is changed.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_fair_countdown.setText("距公布结果还剩：" + resultString);
                        }
                    });

                }

                @Override
                public void onTomeOut() {

                }
            });
        }
    }
}
