/*
 * Contract for deleting one paid play entry by its id.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IDeletePaidPlayPresenter {
    void delete(String id);
}
