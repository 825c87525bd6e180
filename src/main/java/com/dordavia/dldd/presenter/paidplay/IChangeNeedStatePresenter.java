/*
 * Contract for sending a need state change described by a NeedStateChangeParam.
 */
package com.dordavia.dldd.presenter.paidplay;

import com.dordavia.dldd.http.parm.NeedStateChangeParam;

public interface IChangeNeedStatePresenter {
    void changeState(NeedStateChangeParam param);
}
