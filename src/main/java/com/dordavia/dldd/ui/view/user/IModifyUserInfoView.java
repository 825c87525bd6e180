package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * View for editing user info and generating the invite code.
 */
public interface IModifyUserInfoView extends IBaseVIew {

    void editSuccess(User user);

    /**
     * Delivers the newly generated invite code.
     */
    void generateInviteCodeSuccess(String inviteCode);

}
