/*
 * Declares the single request that loads the public notice list.
 */
package com.dordavia.dldd.presenter.notify;

public interface IPublicNoticePresenter {
    void getPublicNoticeList();
}
