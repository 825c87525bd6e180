/*
 * Declares paged loading of the follow list by follow type.
 */
package com.dordavia.dldd.presenter.follow;

public interface IFollowPresent {
    /*
    * 加载数据
    * */
    void loadMyFollowList(boolean isLoadMore,int followType);
}
