/*
 * Mixes callbacks with a query: the view supplies the viewed user's id through getOtherUserid, and
 * receives user info, dynamics, a follow state as an int, and a deleted dynamic's position.
 */
package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for a user home page.
 */
public interface IUserHomePageView extends IBaseVIew {

    void loadUserInfoSuccess(User user);

    void loadHomeDynamicsListSuccess(List<Dynamics> dynamics);

    String getOtherUserid();

    void setFollowStateView(int isFollow);

    void deleteDynamicSuccess(int position);

}
