/*
 * Keeps one lazily created shared instance for IM setup. Initialization only logs the logged-in
 * user's id. A private helper stores an IM object id on the current user and then asks the
 * user-info presenter to send a user to the server.
 */
package com.dordavia.dldd.util;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.presenter.user.impl.ModifyUserInfoPresenterImpl;

public class BmobIMUtil {

    private static final String TAG = BmobIMUtil.class.getSimpleName();
    private boolean mIsConnectting = false;

    private static BmobIMUtil bmobIMUtil;

    public static BmobIMUtil getInstance() {
        if (bmobIMUtil == null) {
            bmobIMUtil = new BmobIMUtil();
        }
        return bmobIMUtil;
    }

    /**
     * IM功能初始化
     */
    public void initBmobIM() {
        // Nothing happens when no user is logged in.
        if (UserUtil.isLoginEd()) {
            User user = UserUtil.getUser();
            LogUtil.e(TAG, "IM登录：" + user.getId());
        }
    }

    public void connectIM() {
    }

    private static void addUserBmobImObjectIdToServer(final User user, String bmobImObjectId) {
        LogUtil.e(TAG, "====================维护bmobImObjectId");
        UserUtil.getUser().setBmobImObjectId(bmobImObjectId);
        new ModifyUserInfoPresenterImpl(null).updateToServer(user, null);
    }
}
