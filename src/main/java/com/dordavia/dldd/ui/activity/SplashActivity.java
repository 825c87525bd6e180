/*
 * Splash screen that blocks first use until the privacy agreement is accepted. initData reads a
 * stored flag: if it is not set, it shows the agreement dialog, whose accept button stores the
 * flag, reports the policy grant to MobSDK and opens MainActivity. If the flag is set, a
 * background thread waits three seconds before the jump, while the policy grant, a server refresh
 * of the user info and the push start report all run at once on the calling thread. The volatile
 * mIsSplashClosed is shared between that thread and onDestroy.
 */
package com.dordavia.dldd.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mob.MobSDK;
import com.umeng.message.PushAgent;
import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.SPUtil;
import com.dordavia.dldd.util.UserUtil;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Filled by SplashActivity_ViewBinding; separate from mSplashAdContainer, which initView looks
     * up itself.
     */
    ViewGroup splash_ad_container;

    public static final String KEY_IS_COLD_START = "cold_start";
    public static final String KEY_CLOSE_SPLASH_V_PLUS = "close_splash_v_plus";

    private ViewGroup mSplashAdContainer;
    private ViewGroup mEmptyView;
    private boolean mGotoMainActivity;
    private boolean mColdStart;
    private boolean mCloseSplashVPlus;
    private boolean mNeedShowMiniWindow;
    private boolean mIsPaused;
    /**
     * Volatile because onDestroy writes it on the main thread while the timer thread reads and
     * sets it.
     */
    private volatile boolean mIsSplashClosed = false;
    /**
     * Read by the timer thread; a true value stops the timed jump.
     */
    private boolean mAdLoadSuccess = false;
    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setHeadViewDisable();
        mEmptyView = findViewById(R.id.splash_ad_empty);
        mSplashAdContainer = findViewById(R.id.splash_ad_container);

        // The page starts with the empty view shown and the ad container hidden.
        mEmptyView.setVisibility(View.VISIBLE);
        mSplashAdContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        //是否已经同意了软件的服务协议内容
        boolean isAllowUseAgreePrivacy = SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy");
        // Until the agreement is accepted, none of the SDK or server calls in the else branch run;
        // the dialog's button does the navigation.
        if (!isAllowUseAgreePrivacy) {
            showAgreeDialog();
        } else {
            // This value is only logged; the thread sleeps for its own literal 3000 ms, so
            // changing the delay means changing both.
            long sleepTime = 3000;
            LogUtil.e(TAG, "sleepTime:"+sleepTime);

            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the jump check below still runs
                        // at once.
                        e.printStackTrace();
                    }
                    LogUtil.e(TAG, "sleepTime:睡眠时间到");
                    // mIsSplashClosed guards against navigating twice, and against navigating
                    // once the splash has been closed (onDestroy sets it).
                    if (!mIsSplashClosed && !mAdLoadSuccess) {
                        mIsSplashClosed = true;
                        jumpToNextPage();
                    }
                }
            }.start();
            // These calls run immediately after the thread starts, without waiting for the
            // three-second delay.
            MobSDK.submitPolicyGrantResult(true, null);
            //更新用户信息
            UserUtil.updateUserInfoFromServer();
            //通知友盟当前app启动了
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.onAppStart();
        }

    }

    public void requestSplashScreenAd() {

    }

    private void showAgreeDialog() {
        new ChooseAlertDialogUtil(SplashActivity.this).showPrivacyAgreementAlertDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before navigating, so the next launch takes the timed path
                // instead of showing the dialog.
                SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
                MobSDK.submitPolicyGrantResult(true, null);

                jumpToNextPage();
            }
        });
    }

    private void jumpToNextPage() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Passing 0 and 0 turns off the transition animation, and finish takes the splash off the
        // back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that a timer thread still sleeping skips its jump.
        mIsSplashClosed = true;
        super.onDestroy();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_splash;
    }

}
