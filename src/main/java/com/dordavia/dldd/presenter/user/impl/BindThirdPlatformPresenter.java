/*
 * Binds a third-party account to the current user by posting its type, open id and user name. On
 * success, the local user copy takes the name and id and the view is told. On failure, the view
 * receives the error message.
 */
package com.dordavia.dldd.presenter.user.impl;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.BindThirdPlatformParam;
import com.dordavia.dldd.ui.view.user.IBindThirdPlatformView;
import com.dordavia.dldd.util.UserUtil;

public class BindThirdPlatformPresenter {

    private IBindThirdPlatformView iBindThirdPlatformView;

    public BindThirdPlatformPresenter(IBindThirdPlatformView iBindThirdPlatformView) {
        this.iBindThirdPlatformView = iBindThirdPlatformView;
    }

    /**
     * type is sent exactly as given, and openId travels in param.id.
     */
    public void bind(int type, final String openId, final String userName) {
        BindThirdPlatformParam param = new BindThirdPlatformParam();
        param.type = type;
        param.userName = userName;
        param.id = openId;
        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                //绑定成功
                if (iBindThirdPlatformView != null) {
                    // The local copy is updated only when a view is attached. The name and id are
                    // written to the WeiXin fields whatever the type.
                    User user = UserUtil.getUser();
                    user.setWeixinName(userName);
                    user.setWeixinid(openId);
                    UserUtil.saveUserToLocal(user);
                    iBindThirdPlatformView.bindSuccess();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);

                iBindThirdPlatformView.bindFail(errorMsg);
            }
        });

    }
}
