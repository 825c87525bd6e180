/*
 * Callback through which a presenter delivers a loaded list of users to the screen.
 */
package com.dordavia.dldd.ui.activity.follow;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IFollowVIew extends IBaseVIew {
    void loadMyFollowListSuccess(List<User> l);
}
