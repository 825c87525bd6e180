/*
 * Callbacks that report whether a call-user join was requested and the code returned by a state
 * change.
 */
package com.dordavia.dldd.ui.view.call;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

public interface ICallUserJoinStateView extends IBaseVIew {

    void queryCallUserJoinStateSuccess(boolean isCallUserJoinRequestted);

    void changeCallUserStateSuccess(int errcode);

}
