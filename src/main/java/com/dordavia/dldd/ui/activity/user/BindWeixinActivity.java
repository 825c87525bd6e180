/*
 * Binds the user's account to WeiXin in two stages. bindWeixinClick starts third-party
 * authorization, and on success passes the returned openId and token to a
 * BindThirdPlatformPresenter with platform code 1. Bind results come back through the
 * IBindThirdPlatformView methods. Success shows a dialog that returns RESULT_OK and finishes;
 * failure shows the message in a dialog.
 */
package com.dordavia.dldd.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.AuthorizeType;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.other.impl.ThirdPlatformAuthorizePresenterImpl;
import com.dordavia.dldd.presenter.user.impl.BindThirdPlatformPresenter;
import com.dordavia.dldd.ui.view.other.IThirdPlatformAuthorizeView;
import com.dordavia.dldd.ui.view.user.IBindThirdPlatformView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;

public class BindWeixinActivity extends BaseActivity implements IBindThirdPlatformView {

    /**
     * 返回该布局的资源
     */
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bind_weixin;
    }


    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        setCenterText("绑定微信");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {

    }

    /**
     * The view argument is not used; each call builds a fresh authorization presenter.
     */
    public void bindWeixinClick(View view) {
        ThirdPlatformAuthorizePresenterImpl thirdPlatformAuthorizePresenter = new ThirdPlatformAuthorizePresenterImpl(new IThirdPlatformAuthorizeView() {
            @Override
            public void onGetOpenIdSuccess(String openId, String token) {
                LogUtil.e(TAG, "onGetOpenIdSuccess:" + openId);
                BindThirdPlatformPresenter bindThirdPlatformPresenter = new BindThirdPlatformPresenter(BindWeixinActivity.this);
                // 1 is the platform code this flow passes to bind.
                bindThirdPlatformPresenter.bind(1, openId, token);
            }

            @Override
            public void onGetOpenIdFail(String message) {
                // On authorization failure the message is only logged and toasted; no bind is
                // attempted and no dialog appears.
                LogUtil.e(TAG, "onGetOpenIdFail:" + message);
                ToastUtil.showToast(message);
            }
        });
        thirdPlatformAuthorizePresenter.goToAuthorize(AuthorizeType.WeiXin);
    }

    @Override
    public void bindSuccess() {
        ChooseAlertDialogUtil.showTipDialog(this, "绑定成功", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The intent that started this activity is sent back as the result data, so the
                // caller gets RESULT_OK along with its own extras.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void bindFail(String message) {
        // This failure dialog takes no click listener, so dismissing it leaves the user on this
        // screen to retry.
        ChooseAlertDialogUtil.showTipDialog(this, message, "确定");
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("绑定中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
