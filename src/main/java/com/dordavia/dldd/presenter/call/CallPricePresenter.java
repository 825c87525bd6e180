/*
 * Loads the call price into CacheUtil at most once while it stays cached. When no price is cached,
 * it posts request CODE0142 and saves the parsed CallPrice. Nothing is returned, so callers read
 * the price from CacheUtil afterward.
 */
package com.dordavia.dldd.presenter.call;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.CallPrice;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.util.CacheUtil;

public class CallPricePresenter {

    public void queryPrice() {
        if (CacheUtil.getCallPrice() == null){
            EmptyParam param = new EmptyParam("CODE0142");
            HttpClient httpClient = new HttpClient();

            httpClient.sendPost(param, new ResponseHandler<CallPrice>() {

                @Override
                public void processResponseOkData() {
                    CallPrice callPrice = getEntity(new TypeToken<CallPrice>() {
                    });

                    // A response that does not parse leaves the cache empty, so the next call
                    // sends the request again.
                    if (callPrice != null){
                        CacheUtil.saveCallPrice(callPrice);
                    }
                }
            });
        }
    }

}
