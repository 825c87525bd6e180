/*
 * Posts an order state change and tells the view on success. Only the success callback is
 * overridden, so start, failure and completion keep ResponseHandler's own behaviour.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.OrderStateChangeParam;
import com.dordavia.dldd.presenter.paidplay.IChangeOrderStatePresenter;
import com.dordavia.dldd.ui.view.paidplay.IChangeOrderStateView;

public class ChangeOrderStatePresenterImpl implements IChangeOrderStatePresenter {
    private IChangeOrderStateView iChangeOrderStateView;

    public ChangeOrderStatePresenterImpl(IChangeOrderStateView iChangeOrderStateView) {
        this.iChangeOrderStateView = iChangeOrderStateView;
    }

    @Override
    public void changeOrderState(OrderStateChangeParam param) {
         HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // The toast shows the server's own errorDec text rather than a fixed message, and
                // it appears before onChangeOrderStateSuccess.
                iChangeOrderStateView.showToast(response.errorDec);
                iChangeOrderStateView.onChangeOrderStateSuccess();
            }
        });
    }
}
