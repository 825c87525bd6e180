package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Result of binding a third-platform account.
 */
public interface IBindThirdPlatformView extends IBaseVIew {

    void bindSuccess();

    /**
     * Carries the message explaining why binding failed.
     */
    void bindFail(String message);

}
