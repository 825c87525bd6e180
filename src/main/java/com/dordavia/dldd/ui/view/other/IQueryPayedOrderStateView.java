package com.dordavia.dldd.ui.view.other;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * View told whether a paid order succeeded.
 */
public interface IQueryPayedOrderStateView extends IBaseVIew {

    /**
     * The query found the paid order succeeded.
     */
    void onPaySuccess();

    /**
     * The query found the paid order failed.
     */
    void onPayFail();

}
