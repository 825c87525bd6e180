/*
 * Real-name verification: the user enters a name and an ID number, verify checks them locally, and
 * a new AuthorizePresenterImpl submits them. Results come back through IAccountAuthorizeView,
 * where onAuthorizeSuccess returns RESULT_OK and closes the screen.
 */
package com.dordavia.dldd.ui.activity.user;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.AccountAuthorizePayResult;
import com.dordavia.dldd.presenter.user.impl.AuthorizePresenterImpl;
import com.dordavia.dldd.ui.view.user.IAccountAuthorizeView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;

/**
 * 实名认证的Activity
 */
public class IdCardOCRVerifyActivity extends BaseActivity implements IAccountAuthorizeView {


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_id_card_o_c_r_verify;
    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        setCenterText("实名认证");
    }

    /**
     * Assigned by IdCardOCRVerifyActivity_ViewBinding.
     */
    EditText et_verify_name;
    EditText et_verify_id;

    @Override
    protected void initData() {
    }


    /**
     * 认证，提交身份证号和姓名，未成年人不能认证
     */
    public void verify(View view) {
        // Checks run in order: both fields non-empty, then at least 18 characters, then an age of
        // at least 18 from the birth year. Each failure shows a toast and never reaches the
        // presenter.
        String id = et_verify_id.getText().toString();
        String name = et_verify_name.getText().toString();

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入身份证和姓名");
        } else {
            // This length check also guards the substring(6, 10) below, which would throw on input
            // shorter than 10 characters.
            if (id.length() < 18) {
                ToastUtil.showToast("身份证号长度不对，请检查输入");
                return;
            }
            // 身份证号第7到10位为出生年份
            int userAgeByBirthYear = UserUtil.getUserAgeByBirthYear(id.substring(6, 10));
            LogUtil.e(TAG, "userAgeByBirthYear:" + userAgeByBirthYear);
            // The four-character year string goes to UserUtil.getUserAgeByBirthYear, and results
            // under 18 are rejected.
            if (userAgeByBirthYear < 18) {
                ToastUtil.showToast("未成年人不能实名");
                return;
            }
            new AuthorizePresenterImpl(this).IdCardOCRVerify(id, name);
        }
    }

    /**
     * Left empty; this screen acts only on onAuthorizeSuccess.
     */
    @Override
    public void onGetAuthorizeMoneySuccess(AccountAuthorizePayResult accountAuthorizePayResult) {
    }

    @Override
    public void onAuthorizeSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("认证中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }


}
