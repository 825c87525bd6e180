/*
 * Posts a need state change and tells the view on success. Only the success callback is
 * overridden, so start, failure and completion keep ResponseHandler's own behaviour.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.NeedStateChangeParam;
import com.dordavia.dldd.presenter.paidplay.IChangeNeedStatePresenter;
import com.dordavia.dldd.ui.view.paidplay.IChangeNeedStateView;

public class ChangeNeedStatePresenterImpl implements IChangeNeedStatePresenter {
    private IChangeNeedStateView iChangeOrderStateView;

    public ChangeNeedStatePresenterImpl(IChangeNeedStateView iChangeOrderStateView) {
        this.iChangeOrderStateView = iChangeOrderStateView;
    }

    @Override
    public void changeState(NeedStateChangeParam param) {
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // The toast shows the server's own errorDec text rather than a fixed message, and
                // it appears before the success callback.
                iChangeOrderStateView.showToast(response.errorDec);
                iChangeOrderStateView.onChangeNeedStateSuccess();
            }
        });
    }
}
