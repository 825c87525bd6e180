/*
 * Extends IBaseVIew with one success callback that receives the loaded list of SuperLikeResult
 * items, and nothing more.
 */
package com.dordavia.dldd.ui.view.superlike;

import com.dordavia.dldd.http.entity.SuperLikeResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the received super-like list.
 */
public interface IReceivedSuperLikeView extends IBaseVIew {

    void loadReceivedSuperLikeListSuccess(List<SuperLikeResult> result);

}
