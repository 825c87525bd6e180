/*
 * Sends login requests through the inherited sendPost. A phone login posts its param after hashing
 * any password in place. A third-party login registers a listener and calls showUser, and only
 * inside onComplete builds a ThirdLoginParm from the platform's stored user data and posts it.
 * Authorization errors and cancels go straight to onFailure, so one ResponseHandler gets either a
 * server reply or an authorization failure.
 */
package com.dordavia.dldd.model.user;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.IAPIParams;
import com.dordavia.dldd.http.parm.LoginParm;
import com.dordavia.dldd.http.parm.ThirdLoginParm;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.MD5Util;

import java.util.HashMap;

/**
 * 登录: 手机号 (验证码或密码) 走 CODE0007, 第三方平台 (微信/QQ/微博) 取得平台用户信息后走 CODE0008;
 * 结果都交给传入的 handler.
 */
public class LoginModelImpl extends HttpClient implements ILoginModel {

    private static final String TAG = LoginModelImpl.class.getSimpleName();

    @Override
    public void login(IAPIParams param, ResponseHandler responseHandler) {
        // 密码以 MD5 发送 (LoginParm.password 的约定)
        if (param instanceof LoginParm) {
            LoginParm loginParm = (LoginParm) param;
            // An empty or null password, as in a code login, is left as it is rather than hashed.
            if (!TextUtils.isEmpty(loginParm.password)) {
                // Overwrites the field on the caller's object, so after this call it holds the
                // hash and no longer the plain text.
                loginParm.password = MD5Util.getMD5(loginParm.password);
            }
        }
        sendPost(param, responseHandler);
    }

    @Override
    public void thirdLogin(Platform platform, final ResponseHandler responseHandler) {
        // Setting this listener replaces any earlier one on the same platform object.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                LogUtil.e(TAG, "第三方登录授权成功:" + platform.getName());
                PlatformDb db = platform.getDb();
                ThirdLoginParm parm = new ThirdLoginParm();
                parm.id = db.getUserId();
                parm.nickname = db.getUserName();
                parm.iconurl = db.getUserIcon();
                // Null when the platform gender is neither "m" nor "f".
                parm.sex = getSex(db.getUserGender());
                parm.appversion = ApkUtil.getVersionName(MyApplication.getInstance().getApplicationContext());
                // 0 for any platform name not matched in getLoginWayType.
                parm.loginWayType = getLoginWayType(platform.getName());
                sendPost(parm, responseHandler);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.e(TAG, "第三方登录授权失败:" + throwable);
                // The throwable's message is appended to the fixed prefix shown to the user.
                responseHandler.onFailure("授权失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                responseHandler.onFailure("取消授权");
            }
        });
        // 授权并获取用户信息, 结果只经上面的监听返回
        platform.showUser(null);
    }

    /**
     * 开放平台类型 1 微信 2 qq; 参数只定义了这两种, 微博按顺序取 3.
     */
    private int getLoginWayType(String platformName) {
        if (Wechat.NAME.equals(platformName)) {
            return 1;
        } else if (QQ.NAME.equals(platformName)) {
            return 2;
        } else if (SinaWeibo.NAME.equals(platformName)) {
            return 3;
        }
        // 0 for any other platform name.
        return 0;
    }

    /**
     * 平台性别 "m"/"f" 转为本应用的 1 男 / 2 女; 其它 (未知) 不传.
     */
    private String getSex(String gender) {
        if ("m".equals(gender)) {
            return "1";
        } else if ("f".equals(gender)) {
            return "2";
        }
        // Null leaves the sex field of the request unset.
        return null;
    }
}
