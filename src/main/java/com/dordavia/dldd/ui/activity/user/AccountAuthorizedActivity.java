/*
 * Lets the user authorize their account either by paying a fee or by entering an invite code.
 * initData creates the presenter and asks it for the fee, which arrives through
 * onGetAuthorizeMoneySuccess. The two radio buttons set mAuthorizeWay, and the next-step button
 * passes that mode and the typed code to the presenter. The presenter then reports back through
 * the IAccountAuthorizeView callbacks for progress and success.
 */
package com.dordavia.dldd.ui.activity.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.AccountAuthorizePayResult;
import com.dordavia.dldd.presenter.user.impl.AuthorizePresenterImpl;
import com.dordavia.dldd.ui.view.user.IAccountAuthorizeView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * (账号认证页面)
 */
public class AccountAuthorizedActivity extends BaseActivity implements IAccountAuthorizeView {

    private AuthorizePresenterImpl mAuthorizePresenter;
    /**
     * Passed unchanged to authorizeClick. It defaults to 1, so pressing next without touching a
     * radio button uses the paying mode.
     */
    private int mAuthorizeWay = 1;//授权方式，1：缴纳认证费 2：认证码

    @BindView(R.id.radioGroup_way)
    RadioGroup radioGroup_way;

    @BindView(R.id.et_authorize_invite)
    TextView et_authorize_invite;
    @BindView(R.id.rb_authorize_pay)
    RadioButton rb_authorize_pay;
    @BindView(R.id.rb_authorize_invite)
    RadioButton rb_authorize_invite;
    @BindView(R.id.tv_authorize_money)
    TextView tv_authorize_money;
    @BindView(R.id.tv_authorize_desc)
    TextView tv_authorize_desc;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_account_authorized;
    }


    @Override
    protected void initView() {
        setCenterText("账号认证");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mAuthorizePresenter = new AuthorizePresenterImpl(this);
        mAuthorizePresenter.getAccountAuthorizePayMoney();
    }


    @OnClick({R.id.rb_authorize_pay, R.id.rb_authorize_invite, R.id.bt_authorize_nextstep})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_authorize_pay:
                // Records paying as the chosen mode; the other radio button is unchecked by hand
                // as well as by clearing the group.
                radioGroup_way.clearCheck();
                rb_authorize_invite.setChecked(false);
                mAuthorizeWay = 1;
                break;
            case R.id.rb_authorize_invite:
                // Records the invite-code mode, mirroring the pay branch with the buttons swapped.
                radioGroup_way.clearCheck();
                rb_authorize_pay.setChecked(false);
                mAuthorizeWay = 2;
                break;
            case R.id.bt_authorize_nextstep:
                // The code text is read and sent for both modes, so in mode 1 an empty or leftover
                // code still reaches the presenter.
                String inviteCode = et_authorize_invite.getText().toString();
                mAuthorizePresenter.authorizeClick(this, mAuthorizeWay, inviteCode);
                break;
        }

    }

    @Override
    public void onAuthorizeSuccess() {
        // The activity finishes only when the user taps the dialog's button, not when the dialog
        // appears.
        ChooseAlertDialogUtil sendAlert = new ChooseAlertDialogUtil(AccountAuthorizedActivity.this);
        sendAlert.showSendSuccessAlertDialog("认证成功", "恭喜，你已完成账号认证", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onGetAuthorizeMoneySuccess(AccountAuthorizePayResult authorizePayResult) {
        // A null result leaves the amount text as it was. For example, payMoney 30 gives
        // "需支付30元钱". The description is made visible only when isFrozenBefore is true; otherwise
        // it keeps its layout visibility.
        if (authorizePayResult != null) {
            tv_authorize_money.setText("需支付" + authorizePayResult.payMoney + "元钱");
            if (authorizePayResult.isFrozenBefore) {
                tv_authorize_desc.setVisibility(View.VISIBLE);
                tv_authorize_desc.setText(authorizePayResult.desc);
            }
        }
    }


    /**
     * Messages passed here are not shown to the user.
     */
    @Override
    public void showToast(String s) {

    }

    @Override
    public void showProgress() {
        // Both progress methods pass this activity to DialogUtil as the dialog's owner.
        DialogUtil.showDialog("数据请求中...", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }


}
