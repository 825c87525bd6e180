/*
 * Contract for fetching paged super-like lists by direction, a short unread list for the home
 * screen, and marking super-likes as read.
 */
package com.dordavia.dldd.presenter.superlike;

import com.dordavia.dldd.http.entity.SuperLikeResult;

public interface IReceivedSuperLikePresenter {

    void loadList(boolean isLoadMore, SuperLikeResult.SuperLikeType superLikeType);

    /**
     * 获取首页收到未读崇拜列表
     */
    void loadReceiveHomeUnreadList();

    /**
     *
     * @param superLikeId 崇拜ID
     */
    void makeReceiveSuperLikeReadById(String superLikeId );

    void makeAllReadStateByUserId();
}
