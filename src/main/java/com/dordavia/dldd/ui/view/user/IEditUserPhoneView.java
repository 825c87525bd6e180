package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after the phone number has been changed.
 */
public interface IEditUserPhoneView extends IBaseVIew {

    /**
     * Called once the phone number has changed.
     */
    void editSuccess();

}
