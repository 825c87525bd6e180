/*
 * Declares paged loading of system notifications and marking them as read.
 */
package com.dordavia.dldd.presenter.notify;

public interface ISysNotifyPresenter {
    void queryNotifyList(boolean isLoadMore);
    void makeNotifyStateRead();
}
