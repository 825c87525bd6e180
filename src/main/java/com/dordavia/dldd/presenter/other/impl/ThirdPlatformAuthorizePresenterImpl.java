/*
 * Runs a WeChat login through ShareSDK and hands the resulting user id and name, or a failure
 * message, to the view given at construction. goToAuthorize picks the platform from the
 * AuthorizeType. Only WeiXin starts anything; every other value falls to the default branch and
 * returns silently. The listener is set before showUser starts the flow, because the outcome
 * arrives only through its callbacks.
 */
package com.dordavia.dldd.presenter.other.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dordavia.dldd.bean.AuthorizeType;
import com.dordavia.dldd.presenter.other.IThirdPlatformAuthorizePresenter;
import com.dordavia.dldd.ui.view.other.IThirdPlatformAuthorizeView;
import com.dordavia.dldd.util.LogUtil;

import java.util.HashMap;

public class ThirdPlatformAuthorizePresenterImpl implements IThirdPlatformAuthorizePresenter {

    private static final String TAG = ThirdPlatformAuthorizePresenterImpl.class.getSimpleName();

    private IThirdPlatformAuthorizeView iThirdPlatformAuthorizeView;

    public ThirdPlatformAuthorizePresenterImpl(IThirdPlatformAuthorizeView iThirdPlatformAuthorizeView) {
        this.iThirdPlatformAuthorizeView = iThirdPlatformAuthorizeView;
    }

    @Override
    public void goToAuthorize(AuthorizeType authorizeType) {
        switch (authorizeType) {
            case WeiXin:
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.SSOSetting(false);
                weChat.removeAccount(true); //清除第三方登录数据，重新登录
                LogUtil.e(TAG, "去授权:" + weChat.getName());
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtil.e(TAG, "授权成功onComplete:" + hashMap);
                        // The id and name are read from the platform's stored account data, not
                        // from the hashMap argument. The map is only logged.
                        String weChatId = platform.getDb().getUserId();
                        String userName = platform.getDb().getUserName();
                        LogUtil.e(TAG, "userId:" + weChatId + ",userName:" + userName);
                        iThirdPlatformAuthorizeView.onGetOpenIdSuccess(weChatId, userName);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtil.e(TAG, "onError:" + throwable.toString());
                        // Error and cancel both go through onGetOpenIdFail, so the view can tell
                        // them apart only by the message text.
                        iThirdPlatformAuthorizeView.onGetOpenIdFail("授权失败：" + throwable.toString());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtil.e(TAG, "onCancel:" + platform);
                        iThirdPlatformAuthorizeView.onGetOpenIdFail("取消授权");
                    }
                });
                // A null account asks for the authorizing user's own profile. This starts the
                // flow, whose result comes back through the listener set above.
                weChat.showUser(null);
                break;
            default:
                break;
        }
    }
}
