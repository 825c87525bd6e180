/*
 * Sends a gift through one post request, after refusing any gift to oneself. On success it deducts
 * the gift's coin cost from the locally cached wallet and notifies the view. Progress is shown and
 * hidden around the request, and the failure message is shown as a toast.
 */
package com.dordavia.dldd.presenter.gift;

import com.dordavia.dldd.bean.Wallet;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.SendGiftParam;
import com.dordavia.dldd.ui.view.gift.ISendGiftView;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;

/**
 * Function :赠送礼物接口
 */

public class SendGiftPresenter {

    private ISendGiftView iSendGiftView;

    public SendGiftPresenter(ISendGiftView iSendGiftView) {
        this.iSendGiftView = iSendGiftView;
    }

    public void sendGift(final SendGiftParam param) {

        //判断自己是否在给自己赠送礼物，如果是在给自己赠送礼物，则不允许
        if (param.sendUserId.equals(param.receiveUserId)) {
            ToastUtil.showToast("不能给自己送礼物");
            return;
        }

        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {

                //扣除自己赠送的礼物金币，然后存到缓存中
                Wallet wallet = UserUtil.getWallet();
                if (wallet != null) {
                    // Example: a cached balance of 100 coins and a giftCoin of 30 leaves 70 saved
                    // locally. Nothing changes if no wallet is cached.
                    wallet.setCoin(wallet.getCoin() - param.giftCoin);
                    UserUtil.saveWallet(wallet);
                }

                //赠送礼物成功
                iSendGiftView.sendGiftSuccess();
                iSendGiftView.showToast("送礼物成功");
            }

            @Override
            public void onStart() {
                super.onStart();
                iSendGiftView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iSendGiftView.hideProgress();
            }


            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                iSendGiftView.showToast(errorMsg);
            }
        });
    }
}
