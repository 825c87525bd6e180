/*
 * Callbacks a presenter uses to hand the find-love screen loaded users, signal when load-more
 * starts and ends, and report a follow toggle on a button.
 */
package com.dordavia.dldd.ui.activity.findlove;

import android.widget.Button;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/*
* 相遇界面
* */
public interface IFindLoveView extends IBaseVIew {
    void loadFindLoveUserSuccess(List<User> userList);

    void onLoadMoreEnd(boolean hasMore);

    void onLoadMoreStart();

    void addFollowSuccess(Button btn, boolean isFollow);
}
