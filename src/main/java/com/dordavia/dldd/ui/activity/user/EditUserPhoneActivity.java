/*
 * Binds a phone number to the account through SMSSDK's SMS verification. getVerifyCode asks SMSSDK
 * to text a code, and login submits the typed code. The EventHandler registered in initData
 * receives both results. A sent code starts a 60-second countdown on the button, and a verified
 * code passes the phone to the presenter's commit. Failures appear as toasts. mPhone is shared by
 * login and the verification callback. onDestroy unregisters the handler, and the presenter's
 * editSuccess returns RESULT_OK and closes the screen.
 */
package com.dordavia.dldd.ui.activity.user;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.user.IEditUserPhonePresenter;
import com.dordavia.dldd.presenter.user.impl.EditUserPhonePresenterImpl;
import com.dordavia.dldd.ui.view.user.IEditUserPhoneView;
import com.dordavia.dldd.util.CodeTimerTaskUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.JsonUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;

import java.util.HashMap;

/**
 * 绑定或移除电话
 */
public class EditUserPhoneActivity extends BaseActivity implements
        IEditUserPhoneView {


    private static final String TAG = EditUserPhoneActivity.class.getSimpleName();
    /**
     * Phone being bound: set by login before the code is submitted, then read by startLogin once
     * SMSSDK confirms the code.
     */
    private String mPhone;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_phone;
    }

    @Override
    protected void initView() {
        setCenterText("绑定手机号");
        setLeftImage(R.drawable.back_normal);

    }

    /**
     * Created in initData; startLogin calls it when verification succeeds.
     */
    private IEditUserPhonePresenter mEditUserPhonePresenter;

    @Override
    protected void initData() {
        mEditUserPhonePresenter = new EditUserPhonePresenterImpl(this);
        // Registered once per activity instance and paired with the unregister in onDestroy.
        registerEventHandler();
    }


    /**
     * 注册事件处理
     */
    private void registerEventHandler() {
        eh = new EventHandler() {

            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                LogUtil.i(TAG, "afterEvent:" + result + "," + event);
                // A complete result with EVENT_SUBMIT_VERIFICATION_CODE means the code matched,
                // and data is a map that holds the number under "phone". With
                // EVENT_GET_VERIFICATION_CODE it means the code was sent. Other complete events
                // are ignored.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
                        String phone = (String) phoneMap.get("phone");
                        //提交验证码成功
                        startLogin(phone);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        sendSucces();
                    }
                } else {
                    // On failure, data is a Throwable whose message is parsed as JSON into
                    // LoginActivity.SMError. A non-empty detail replaces the raw message, and if
                    // parsing gives null the raw message is shown.
                    Throwable t = (Throwable) data;
                    LoginActivity.SMError smError = (LoginActivity.SMError)JsonUtil.fromJson(t.getMessage(), LoginActivity.SMError.class);
                    String detail = t.getMessage();
                    if (null != smError && !TextUtils.isEmpty(smError.detail)) {
                        detail = smError.detail;
                    }
                    final String finalDetail = detail;
                    EditUserPhoneActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(finalDetail);
                            // Hiding the dialog lets the user retry after the error toast.
                            DialogUtil.hideDialog(EditUserPhoneActivity.this);
                        }
                    });
                }
            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调

    }

    private EventHandler eh;

    @Override
    protected void onDestroy() {
        // Unregistering stops SMSSDK results from reaching this activity after it is destroyed.
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }

    /**
     * 开始登陆
     */
    private void startLogin(String phone) {
        // Number precedence: mPhone as set by login, then the phone from SMSSDK's map, then the
        // text field.
        if (TextUtils.isEmpty(mPhone)) {
            mPhone = phone;
        }
        String stringPhone = et_login_phone.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            mPhone = stringPhone;
        }
        mEditUserPhonePresenter.commit(mPhone);
    }


    /**
     * 发送验证码成功
     */
    private void sendSucces() {
        // This hideDialog runs on the calling thread, before the UI block below.
        DialogUtil.hideDialog(EditUserPhoneActivity.this);
        EditUserPhoneActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The button is disabled and shows "60" at once, matching the countdown length set
                // below.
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
     * 开始更新获取验证码
     */
    private void startUpdateCodeTime() {//开启获取验证码倒计时
        final CodeTimerTaskUtil codeTimerTaskUtil = new CodeTimerTaskUtil(EditUserPhoneActivity.this);
        // A new timer on each send: 60 ticks of 1000 ms report the remaining seconds onto the
        // button. onTimeOut restores the text, clickability, size 10 and normal background, so a
        // new code can be requested.
        codeTimerTaskUtil.setOnTimeChangeListerner(60, 1000, new CodeTimerTaskUtil.OnTimeChangeListerner() {
            @Override
            public void onFormatStringTimeChange(int currentScend) {
                Log.i(TAG, "currentScend:" + currentScend);
                bt_login_getcode.setText("" + currentScend);
            }

            @Override
            public void onTimeOut() {
                bt_login_getcode.setText("获取验证码");
                bt_login_getcode.setClickable(true);
                bt_login_getcode.setTextSize(10);
                bt_login_getcode.setBackgroundResource(R.drawable.bg_button_verifycode);
            }
        });
        codeTimerTaskUtil.startTime();
    }

    /**
     * Assigned by EditUserPhoneActivity_ViewBinding.
     */
    EditText et_login_phone;
    EditText et_login_code;
    Button bt_login_getcode;

    /**
     * 获取验证码
     */
    public void getVerifyCode(View view) {
        // Requests a code for the typed number with country code "86", and the result arrives in
        // afterEvent. An empty number only shows a toast and leaves the button clickable.
        String phone = et_login_phone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            SMSSDK.getVerificationCode("86", phone);
            DialogUtil.showDialog("正在获取验证码", this);
        } else {
            ToastUtil.showToast("输入手机号");
            bt_login_getcode.setClickable(true);
        }
    }


    /**
     * 登录操作
     */
    public void login(View view) {
        // Overwrites mPhone with the field, which startLogin later prefers over the callback
        // phone. Both fields must be non-empty, and the binding happens only after afterEvent
        // reports success.
        mPhone = et_login_phone.getText().toString();
        String code = et_login_code.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast("输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("输入验证码");
            return;
        }
        SMSSDK.submitVerificationCode("86", mPhone, code);
        DialogUtil.showDialog("正在绑定", this);
    }

    /**
     * 编辑信息成功
     */
    @Override
    public void editSuccess() {
        // The launching intent is returned unchanged as the result data.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("请稍后", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }


}
