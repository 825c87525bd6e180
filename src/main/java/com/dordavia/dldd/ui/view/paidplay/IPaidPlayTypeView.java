/*
 * Extends IBaseVIew with a single callback that delivers the loaded list of PaidplayType entries.
 */
package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.http.entity.PaidplayType;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paid-play type list.
 */
public interface IPaidPlayTypeView extends IBaseVIew {

    void onLoadPlayTypeSuccess(List<PaidplayType> data);

}
