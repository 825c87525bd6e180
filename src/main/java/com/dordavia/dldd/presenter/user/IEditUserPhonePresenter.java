/*
 * Contract for submitting a new phone number for the current user.
 */
package com.dordavia.dldd.presenter.user;

public interface IEditUserPhonePresenter {

    void commit(String phone);

}
