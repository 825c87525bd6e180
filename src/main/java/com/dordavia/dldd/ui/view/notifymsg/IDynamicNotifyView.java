package com.dordavia.dldd.ui.view.notifymsg;

import com.dordavia.dldd.http.entity.UnReadMsgListResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the unread dynamic-message list (comments / likes).
 */
public interface IDynamicNotifyView extends IBaseVIew {

    /**
     * The message type tells which list the results belong to.
     */
    void loadUnReadMsgListSuccess(List<UnReadMsgListResult> unReadMsgListResults, UnReadMsgListResult.MsgType msgType);

}
