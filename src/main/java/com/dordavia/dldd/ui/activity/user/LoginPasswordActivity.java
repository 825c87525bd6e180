/*
 * Logs in with phone number and password. A layout click calls loginByPassword, which checks the
 * inputs and starts a presenter login. The result comes back through the ILoginView callbacks,
 * which move on the same way the code-login screen does. The three view fields are filled by
 * LoginPasswordActivity_ViewBinding, not in initView.
 */
package com.dordavia.dldd.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.user.impl.LoginPresenterImpl;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.view.user.ILoginView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;

public class LoginPasswordActivity extends BaseActivity implements ILoginView {
    /**
     * Package-private so LoginPasswordActivity_ViewBinding can assign them and set them back to
     * null.
     */
    EditText et_login_phone;
    EditText et_login_password;
    CheckBox cb_login_agree;
    @Override
    protected void initView() {
        setCenterText("登录");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {

    }

    /**
     * Checks phone, then password, then the agreement box, and stops at the first failure with a
     * toast. Each passing click creates a new LoginPresenterImpl bound to this view, so no
     * presenter is kept between attempts.
     */
    public void loginByPassword(View view){
        String phone =et_login_phone.getText().toString();
        String password = et_login_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("输入密码");
            return;
        }
        if (!cb_login_agree.isChecked()){
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        new LoginPresenterImpl(this).performLoginClick();
    }


    @Override
    public void loginSuccess(User userPerInfo,boolean needSupplyUserInfo) {
        if (needSupplyUserInfo){
            Bundle args = new Bundle();
            args.putBoolean(LoginActivity.isNeedSupplyUserInfoKey,true);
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
        return null;
    }

    @Override
    public String getInputPassword() {
        return et_login_password.getText().toString();
    }
    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在登录", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    public void userAgreementClick(View view){
        IntentUtils.showH5Activity(this, UrlUtil.getUserAgreementUrl());
    }
    public void userPrivacyPolicyClick(View view){
        IntentUtils.showH5Activity(this, UrlUtil.getUserPrivacyPolicyUrl());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login_password;
    }
}
