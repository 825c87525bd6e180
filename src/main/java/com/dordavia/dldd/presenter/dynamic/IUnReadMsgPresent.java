package com.dordavia.dldd.presenter.dynamic;

import com.dordavia.dldd.http.entity.UnReadMsgListResult;

/**
 * Presenter for the unread dynamic-message list.
 */
public interface IUnReadMsgPresent {

    void getUnReadDynamicMsgList(boolean isLoadMore, UnReadMsgListResult.MsgType type);

}
