/*
 * Contract for starting or stopping a paid play entry by its id and status.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IStartOrStopPaidPlayPresenter {
    void startOrStopPaidPlay(String id, int status);
}
