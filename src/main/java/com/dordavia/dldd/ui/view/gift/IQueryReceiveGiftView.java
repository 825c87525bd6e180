/*
 * Callbacks for a paged list of received-gift records: they deliver loaded records and mark when
 * loading more starts and ends.
 */
package com.dordavia.dldd.ui.view.gift;

import com.dordavia.dldd.http.entity.GiftReceiveRecordResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryReceiveGiftView extends IBaseVIew {

    void loadGiftRankListSuccess(List<GiftReceiveRecordResult> giftRankDataBeans);

    void onLoadMoreEnd(boolean hasData);

    void onLoadMoreStart();

}
