/*
 * Contract for querying the list of paid play types.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IQueryPaidPlayTypePresenter {
    void QueryPaidPlayTypeList();
}
