/*
 * Callbacks for a paged gift ranking. One overload receives received-gift ranks, and the other
 * receives yesterday's ranks with a record count. Load-more start and end signals complete the
 * set.
 */
package com.dordavia.dldd.ui.view.gift;

import com.dordavia.dldd.http.entity.GiftReceiveRankResult;
import com.dordavia.dldd.http.entity.YesterdayGiftRankResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryGiftRankListView extends IBaseVIew {

    void loadGiftRankListSuccess(List<GiftReceiveRankResult> giftRankDataBeans);

    void loadGiftRankListSuccess(List<YesterdayGiftRankResult> yesterdayGiftRank, int yesterdayGiftRankRecordCount);

    void onLoadMoreEnd(boolean hasData);

    void onLoadMoreStart();

}
