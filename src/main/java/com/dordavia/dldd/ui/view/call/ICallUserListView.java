/*
 * Callbacks for a paged user list: they deliver loaded users and mark when a load-more starts and
 * ends.
 */
package com.dordavia.dldd.ui.view.call;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface ICallUserListView extends IBaseVIew {

    void loadCallUserListSuccess(List<User> data);

    void onLoadMoreEnd(boolean hasData);

    void onLoadMoreStart();

}
