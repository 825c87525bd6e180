package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after a user has been blocked.
 */
public interface IBlockUserView extends IBaseVIew {

    /**
     * Called once the user has been blocked.
     */
    void blockSuccess();

}
