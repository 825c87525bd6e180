/*
 * Drives the login screen: it reads phone credentials from the view or picks a ShareSDK platform
 * for QQ, WeChat or Weibo, and hands the request to a LoginModelImpl with itself as the response
 * handler. Because this one object receives every reply, each click first records the login way in
 * mLoginWayName, which the success path later reports to Umeng analytics. onStart and onComplete
 * drive the progress indicator. On success the parsed User is stored locally with its token, push
 * is initialised, and the view is told whether the profile still needs filling in.
 */
package com.dordavia.dldd.presenter.user.impl;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.LoginParm;
import com.dordavia.dldd.model.user.ILoginModel;
import com.dordavia.dldd.model.user.LoginModelImpl;
import com.dordavia.dldd.presenter.user.ILoginPresenter;
import com.dordavia.dldd.ui.view.user.ILoginView;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.PushHelper;
import com.dordavia.dldd.util.UserUtil;

/**
 * desc: 登录 实现类
 */

public class LoginPresenterImpl extends ResponseHandler<User> implements ILoginPresenter {

    private ILoginView iLoginView;
    private ILoginModel iLoginModel;
    /**
     * Login way label, e.g. "phone" or a platform NAME; it starts empty and is read only when a
     * login succeeds.
     */
    private String mLoginWayName = "";
    private static final String TAG = LoginPresenterImpl.class.getSimpleName();

    public LoginPresenterImpl(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        iLoginModel = new LoginModelImpl();
    }

    @Override
    public void performLoginClick() {
        mLoginWayName = "phone";
        String phone = iLoginView.getInputPhone();
        String password = iLoginView.getInputPassword();
        String code = iLoginView.getInputCode();
        LoginParm parm = new LoginParm();
        parm.phone = phone;
        parm.appversion = ApkUtil.getVersionName(MyApplication.getInstance().getApplicationContext());
        // A password wins when both a password and a code are entered, and the code path runs only
        // when the password is empty; a phone number is required in either case.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            parm.password = password;
            iLoginModel.login(parm, this);
        } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            parm.code = code;
            iLoginModel.login(parm, this);
        } else {
            iLoginView.loginError("输入信息为空");
        }
    }

    @Override
    public void performQQLoginClick() {
        mLoginWayName = QQ.NAME;
        Platform loginPlatform = ShareSDK
                .getPlatform(QQ.NAME);
        iLoginModel.thirdLogin(loginPlatform, this);
    }

    @Override
    public void performWeiXinLoginClick() {
        mLoginWayName = Wechat.NAME;
        Platform loginPlatform = ShareSDK
                .getPlatform(Wechat.NAME);
        iLoginModel.thirdLogin(loginPlatform, this);
    }

    @Override
    public void performWeiboLoginClick() {
        mLoginWayName = SinaWeibo.NAME;
        Platform loginPlatform = ShareSDK
                .getPlatform(SinaWeibo.NAME);
        iLoginModel.thirdLogin(loginPlatform, this);
    }

    @Override
    public void onStart() {
        iLoginView.showProgress();
    }

    @Override
    public void onComplete() {
        iLoginView.hideProgress();
    }

    @Override
    public void processResponseOkData() {
        User user = getEntity(new TypeToken<User>() {
        });
        // If parsing yields null, nothing is saved and the view gets no success call.
        if (user != null) {
            UserUtil.saveUserToLocal(user);  //保存用户信息到本地
            // The token is stored separately from the user object, and both are saved before the
            // refresh from the server that follows.
            UserUtil.saveToken(user.getToken());
            UserUtil.updateUserInfoFromServer(); //从服务器更新用户信息
            PushHelper.init(MyApplication.getInstance().getApplicationContext());
            iLoginView.loginSuccess(user, isNeedModifyUserInfo(user));
            MobclickAgent.onProfileSignIn(mLoginWayName, user.getId());// Id为该登陆账号的唯一标识
        }
    }

    @Override
    public void onFailure(String msg) {
        iLoginView.loginError(msg);
    }

    /**
     * 是否需要提示用户完善个人资料
     */
    private boolean isNeedModifyUserInfo(User user) {
        return (TextUtils.isEmpty(user.getNickname())
                || TextUtils.isEmpty(user.getLoc_province())
                || TextUtils.isEmpty(user.getBirthday()));
    }

}
