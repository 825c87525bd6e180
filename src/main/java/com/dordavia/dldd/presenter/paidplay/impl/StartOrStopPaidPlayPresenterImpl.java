/*
 * Sends a start or stop request for one goods item. On success it shows a message chosen by
 * handleType and tells the IStartOrStopPaidPlayView; no progress or failure callbacks are
 * overridden.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.StartOrStopPaidPlayParam;
import com.dordavia.dldd.presenter.paidplay.IStartOrStopPaidPlayPresenter;
import com.dordavia.dldd.ui.view.paidplay.IStartOrStopPaidPlayView;

/**
 * 描    述：商品的"开始/暂停"接口
 */
public class StartOrStopPaidPlayPresenterImpl implements IStartOrStopPaidPlayPresenter {
    private IStartOrStopPaidPlayView iStartOrStopPaidPlayView;

    public StartOrStopPaidPlayPresenterImpl(IStartOrStopPaidPlayView iStartOrStopPaidPlayView) {
        this.iStartOrStopPaidPlayView = iStartOrStopPaidPlayView;
    }

    @Override
    public void startOrStopPaidPlay(String goodsId, final int handleType) {
        StartOrStopPaidPlayParam param = new StartOrStopPaidPlayParam();
        param.goodsId = goodsId;
        param.handleType = handleType;

        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // handleType 1 gets the listed-on-shelf message, and every other value gets the
                // taken-off-shelf message.
                if (handleType == 1) {
                    iStartOrStopPaidPlayView.showToast("上架成功");
                } else {
                    iStartOrStopPaidPlayView.showToast("下架成功");
                }

                iStartOrStopPaidPlayView.onStartOrStopSuccess();
            }
        });
    }
}
