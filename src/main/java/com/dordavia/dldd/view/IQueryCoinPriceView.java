/*
 * Defines the callback a view implements to receive the coin price list after a successful load.
 */
package com.dordavia.dldd.view;

import com.dordavia.dldd.bean.CoinPrice;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IQueryCoinPriceView  extends IBaseVIew{
   void loadCoinPriceSuccess(List<CoinPrice> coinPrices);
}
