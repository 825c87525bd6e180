/*
 * A single callback that delivers a list of YesterdayGiftRankResult entries together with a record
 * count, for a history ranking view.
 */
package com.dordavia.dldd.ui.view.gift;

import com.dordavia.dldd.http.entity.YesterdayGiftRankResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryHistoryGiftRankListView extends IBaseVIew {

    void loadGiftRankListSuccess(List<YesterdayGiftRankResult> giftRankDataBeans, int yesterdayGiftRankRecordCount);

}
