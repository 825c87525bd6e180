/*
 * Fetches the coin price list for one view: queryCoinPrice posts a request with code "CODE0140"
 * and no other parameters, shows the view's progress while the request runs, passes the parsed
 * list to loadCoinPriceSuccess and hides progress when the request completes.
 */
package com.dordavia.dldd.presenter.gift;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.CoinPrice;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.view.IQueryCoinPriceView;

import java.util.List;

public class QueryCoinPriceListPresenter {
    private IQueryCoinPriceView iQueryCoinPriceView;

    public QueryCoinPriceListPresenter(IQueryCoinPriceView iQueryCoinPriceView) {
        this.iQueryCoinPriceView = iQueryCoinPriceView;
    }

    public void queryCoinPrice(){
        EmptyParam param = new EmptyParam("CODE0140");
        new HttpClient().sendPost(param, new ResponseHandler<List<CoinPrice>>() {
            @Override
            public void processResponseOkData() {

                // The anonymous TypeToken subclass keeps the generic List<CoinPrice> type at
                // runtime so Gson can build CoinPrice elements.
                List<CoinPrice> entity = getEntity(new TypeToken<List<CoinPrice>>(){});

                iQueryCoinPriceView.loadCoinPriceSuccess(entity);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryCoinPriceView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iQueryCoinPriceView.hideProgress();
            }
        });
    }
}
