/*
 * Declares the find-love presenter's actions: paged loading of the user list by area type, follow
 * toggling from a button, opening a profile, starting a chat and recording a profile visit.
 */
package com.dordavia.dldd.presenter.findlove;

import android.content.Context;
import android.widget.Button;

import com.dordavia.dldd.bean.User;

public interface IFindLovePresent {

    /**
     * 加载用户列表
     */
    void loadFindloveUserList(boolean isLoadMore,int cityType);

    // 点击关注
    void addFollowClick(String userid, Button btAddfollow, Context context);

    //点击条目
    void userItemClick(String userid, Context context);

    // 点击聊天按钮
    void chatClick(User user, Context context);

    /**
     * 访客记录
     */
    void visitorRecord(String userid);
}
