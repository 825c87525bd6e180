package com.dordavia.dldd.presenter.wallet;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.CoinMessageEvent;
import com.dordavia.dldd.bean.Wallet;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询钱包详情: 结果存到 SP "Wallet", 再发 CoinMessageEvent 通知金币余额变化.
 */
public class WalletDetailPresenter {

    public void queryDetail() {
        EmptyParam param = new EmptyParam("CODE0020");
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<Wallet>() {

            @Override
            public void processResponseOkData() {
                Wallet wallet = getEntity(new TypeToken<Wallet>() {
                });
                if (wallet != null) {
                    UserUtil.saveWallet(wallet);
                    EventBus.getDefault().post(new CoinMessageEvent());
                }
            }
        });
    }
}
