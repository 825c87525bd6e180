/*
 * Deletes an order with one POST built from the id and a list type. Progress is shown around the
 * request, and success brings a toast followed by deleteSuccess. Failures keep ResponseHandler's
 * default handling.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.DeleteOrderParam;
import com.dordavia.dldd.presenter.paidplay.IDeleteOrderPresenter;
import com.dordavia.dldd.ui.view.paidplay.IDeleteOrderView;

public class DeleteOrderPresenterImpl implements IDeleteOrderPresenter {
    private IDeleteOrderView iDeleteOrderView;

    public DeleteOrderPresenterImpl(IDeleteOrderView iDeleteOrderView) {
        this.iDeleteOrderView = iDeleteOrderView;
    }

    @Override
    public void deleteOrder(String orderId, boolean isMyOrderList) {
        DeleteOrderParam param = new DeleteOrderParam();
        param.orderId = orderId;
        // The param's type is set on both branches: true sends type 1 and false sends type 2.
        if (isMyOrderList) {
            param.type = 1;
        } else {
            param.type = 2;
        }

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {

            @Override
            public void processResponseOkData() {
                iDeleteOrderView.showToast("删除成功");
                iDeleteOrderView.deleteSuccess();
            }

            @Override
            public void onStart() {
                // super runs first in both hooks, so the base handler's start and completion work
                // still happens before the progress view changes.
                super.onStart();
                iDeleteOrderView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iDeleteOrderView.hideProgress();
            }

        });
    }
}
