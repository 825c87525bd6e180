/*
 * Runs phone-number login by SMS verification code, plus three third-party login options, all
 * behind a check that the user has ticked the agreement box. getVerifyCode and login hand the
 * phone number and code to SMSSDK, and the single EventHandler registered in initData receives the
 * results. A successful code request disables the code button and starts a countdown on it; a
 * successful code check passes control to the login presenter. The presenter reports back through
 * the ILoginView callbacks, which move on to the profile-completion screen or the main screen.
 */
package com.dordavia.dldd.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.user.ILoginPresenter;
import com.dordavia.dldd.presenter.user.impl.LoginPresenterImpl;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.view.user.ILoginView;
import com.dordavia.dldd.util.CodeTimerTaskUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.JsonUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;

/**
 * The presenter talks back to this activity through ILoginView, and mEventHandler stays registered
 * with SMSSDK from initData until onDestroy.
 */
public class LoginActivity extends BaseActivity implements ILoginView {
    private static final String TAG = "LoginActivity";
    private ILoginPresenter mLoginPresenter;
    private EventHandler mEventHandler;
    private EditText et_login_phone;
    private EditText et_login_code;
    private Button bt_login_getcode;
    private RelativeLayout rl_login_qq;
    private RelativeLayout rl_login_weixin;
    private RelativeLayout rl_login_weibo;
    private CheckBox cb_login_agree;
    /**
     * Bundle key for the flag that sends a new user to EditUserInfoActivity; LoginPasswordActivity
     * uses the same key so both login paths build the same extras.
     */
    public static  String isNeedSupplyUserInfoKey ="isNeedSupplyUserInfoKey";

    @Override
    protected void initView() {
        setCenterText("登陆");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_login_phone=(EditText) findViewById(R.id.et_login_phone);
        et_login_code=(EditText) findViewById(R.id.et_login_code);
        bt_login_getcode=(Button) findViewById(R.id.bt_login_getcode);
        rl_login_qq=(RelativeLayout) findViewById(R.id.rl_login_qq);
        rl_login_weixin=(RelativeLayout) findViewById(R.id.rl_login_weixin);
        rl_login_weibo=(RelativeLayout) findViewById(R.id.rl_login_weibo);
        cb_login_agree=(CheckBox) findViewById(R.id.cb_login_agree);
        Button  bt_login_nextstep =(Button) findViewById(R.id.bt_login_nextstep);
        // Created before the click listeners below, so any later click finds a presenter ready.
        mLoginPresenter = new LoginPresenterImpl(this);
        // Each of the three third-party rows checks the agreement box first and shows a toast
        // instead of starting login if it is unticked.
        rl_login_qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!cb_login_agree.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performQQLoginClick();
            }
        });
        rl_login_weixin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!cb_login_agree.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performWeiXinLoginClick();
            }
        });
        rl_login_weibo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!cb_login_agree.isChecked()){
                    ToastUtil.showToast("请先同意用户协议和隐私政策");
                    return;
                }
                mLoginPresenter.performWeiboLoginClick();
            }
        });
    }
    /**
     * Gets the code button ready to be pressed again after a wait. Each value the timer reports
     * becomes the button text, and on time-out the button is clickable again with its original
     * label, text size 10 and background. sendSucces has already set the disabled look before this
     * runs.
     */
    private void startUpdateCodeTime(){
        CodeTimerTaskUtil util = new CodeTimerTaskUtil(this);
        // The timer is given 60 and 1000, matching the "60" that sendSucces writes on the button
        // before the first tick arrives.
        util.setOnTimeChangeListerner(60, 1000, new CodeTimerTaskUtil.OnTimeChangeListerner() {
            @Override
            public void onFormatStringTimeChange(int currentScend) {
                Log.i(TAG, "currentScend:" + currentScend);
                bt_login_getcode.setText(""+currentScend);
            }

            @Override
            public void onTimeOut() {
                bt_login_getcode.setText("获取验证码");
                bt_login_getcode.setClickable(true);
                bt_login_getcode.setTextSize(10);
                bt_login_getcode.setBackgroundResource(R.drawable.bg_button_verifycode);
            }
        });
        util.startTime();
    }

    @Override
    protected void initData() {
        // One handler serves both SMSSDK operations: the event code tells a finished code request
        // apart from a finished code check. Anything not RESULT_COMPLETE, for either event, goes
        // to the error branch.
        SMSSDK.registerEventHandler(mEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Log.i(TAG, "afterEvent:"+result+","+event);

                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    //提交验证码成功
                    if(event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                        // Only a successful code check starts the presenter login, so login()
                        // itself never calls the presenter directly.
                        startLogin();
                    }else if (event==SMSSDK.EVENT_GET_VERIFICATION_CODE){
                        //获取验证码成功
                        sendSucces();
                    }
                } else {
                    // On failure the handler treats data as a Throwable and parses its message as
                    // JSON into SMError. If parsing yields an object with a non-empty detail, that
                    // detail is shown; otherwise the raw message is. For example, a message whose
                    // JSON holds a non-empty detail shows only that detail, while a message that
                    // parses to null is shown as is.
                    Throwable throwable = (Throwable) data;
                    //通过getMessage方法，取出服务器返回的错误信息。
                    SMError error = (SMError)JsonUtil.fromJson(throwable.getMessage(), SMError.class);
                    String message = throwable.getMessage();
                    if (error != null && !TextUtils.isEmpty(error.detail)) {
                        message = error.detail;
                    }
                    final String finalDetail = message;
                    // The toast and the dialog change are posted with runOnUiThread, so they reach
                    // the UI thread whatever thread delivers the SMSSDK event; the dialog from
                    // getVerifyCode or login is closed here.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(finalDetail);
                            DialogUtil.hideDialog(LoginActivity.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away, because the anonymous handler holds a
        // reference to this activity and would otherwise keep getting SDK events.
        SMSSDK.unregisterEventHandler(mEventHandler);
        super.onDestroy();
    }

    private void startLogin(){
        mLoginPresenter.performLoginClick();
    }

    /**
     * The dialog is hidden first, then the button changes run on the UI thread. The button becomes
     * unclickable, shows "60" at size 15, and the countdown starts.
     */
    private  void sendSucces(){
        DialogUtil.hideDialog(this);
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_login_getcode.setClickable(false);
                bt_login_getcode.setBackgroundResource(R.drawable.bg_button_code_disable);
                bt_login_getcode.setTextSize(15);
                bt_login_getcode.setText("60");
                ToastUtil.showToast("验证码发送成功");
                startUpdateCodeTime();
            }
        });
    }
    /**
     * Called from the layout. An empty phone number only brings a toast. Otherwise the SDK request
     * is sent and a progress dialog stays up until afterEvent closes it.
     */
    public void getVerifyCode(View view){
        String phone =et_login_phone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            SMSSDK.getVerificationCode("86",phone);//获取验证码
            DialogUtil.showDialog("正在获取验证码",this);
        }else{
            ToastUtil.showToast("输入手机号");
            bt_login_getcode.setClickable(true);
        }
    }

    /**
     * Called from the layout. It checks phone, then code, then the agreement box, and stops at the
     * first failure with its own toast. Only when all three pass is the code sent to SMSSDK for
     * checking.
     */
    public void login(View view){
        String phone =et_login_phone.getText().toString();
        String code = et_login_code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("输入验证码");
            return;
        }
        if (!cb_login_agree.isChecked()){
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        SMSSDK.submitVerificationCode("86",phone,code);//提交验证码
        DialogUtil.showDialog("正在登录",this);
    }

    /**
     * Switches to the password screen and finishes this one, so Back does not return here.
     */
    public void loginByPassword(View view){
        startActivity(new Intent(this,LoginPasswordActivity.class));
        finish();
    }

    @Override
    public void loginSuccess(User userPerInfo,boolean needSupplyUserInfo) {
        if (needSupplyUserInfo){
            Bundle args = new Bundle();
            args.putBoolean(isNeedSupplyUserInfoKey,true);
            IntentUtils.showActivity(this,EditUserInfoActivity.class,args);
        }else{
            IntentUtils.showActivity(this,MainActivity.class);
        }
        finish();
    }

    @Override
    public void loginError(String massage) {
        ToastUtil.showToast(massage);
    }

    @Override
    public String getInputPhone() {
        return et_login_phone.getText().toString();
    }

    @Override
    public String getInputCode() {
        return et_login_code.getText().toString();
    }

    /**
     * This screen has no password field, so it returns null here.
     */
    @Override
    public String getInputPassword() {
        return null;
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在登录", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(LoginActivity.this);
    }

    public void userAgreementClick(View view){
        IntentUtils.showH5Activity(this, UrlUtil.getUserAgreementUrl());
    }
    public void userPrivacyPolicyClick(View view){
        IntentUtils.showH5Activity(this, UrlUtil.getUserPrivacyPolicyUrl());
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    /**
     * Fields filled by JsonUtil from the SMSSDK error message; only detail is read.
     */
    class SMError {
        String error;
        int status;
        String detail;
        String description;
        int httpStatus;
    }
}
