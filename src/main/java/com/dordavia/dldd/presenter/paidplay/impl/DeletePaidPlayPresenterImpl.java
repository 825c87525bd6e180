/*
 * Deletes one paid play entry by id with request code CODE0116. The call is wrapped in showing and
 * hiding progress, and success is reported with a toast and deleteSuccess. Failures use
 * ResponseHandler's default onFailure, since this handler does not override it.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.IdParam;
import com.dordavia.dldd.presenter.paidplay.IDeletePaidPlayPresenter;
import com.dordavia.dldd.ui.view.paidplay.IDeletePaidPlayView;

public class DeletePaidPlayPresenterImpl implements IDeletePaidPlayPresenter {
    private IDeletePaidPlayView iDeletePaidPlayView;

    public DeletePaidPlayPresenterImpl(IDeletePaidPlayView iDeletePaidPlayView) {
        this.iDeletePaidPlayView = iDeletePaidPlayView;
    }

    @Override
    public void delete(String id) {
        IdParam param = new IdParam("CODE0116");
        param.id = id;
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iDeletePaidPlayView.showToast("删除成功");
                iDeletePaidPlayView.deleteSuccess();
            }

            @Override
            public void onStart() {
                // super runs first in both hooks, so the base handler's own start and completion
                // work is kept.
                super.onStart();
                iDeletePaidPlayView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iDeletePaidPlayView.hideProgress();
            }
        });
    }
}
