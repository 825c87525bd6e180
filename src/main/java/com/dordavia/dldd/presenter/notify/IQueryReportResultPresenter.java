/*
 * Declares paged loading of report results and marking them as read.
 */
package com.dordavia.dldd.presenter.notify;

public interface IQueryReportResultPresenter {
    void loadResultList(boolean isLoadMore);
    void makeResultRead();
}
