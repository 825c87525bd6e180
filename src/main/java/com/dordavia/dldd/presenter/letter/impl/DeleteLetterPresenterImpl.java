/*
 * Deletes a letter on the server and reports to the view. deleteLetter posts the letter id and
 * shows progress while the request runs. On success it shows a toast and then calls deleteSuccess.
 */
package com.dordavia.dldd.presenter.letter.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.IdParam;
import com.dordavia.dldd.presenter.letter.IDeleteLetterPresenter;
import com.dordavia.dldd.ui.view.letter.IDeleteLetterView;

public class DeleteLetterPresenterImpl implements IDeleteLetterPresenter {

    private IDeleteLetterView iDeleteLetterView;

    public DeleteLetterPresenterImpl(IDeleteLetterView iDeleteLetterView) {
        this.iDeleteLetterView = iDeleteLetterView;
    }

    @Override
    public void deleteLetter(String letterId) {
        IdParam idParam = new IdParam("CODE0112");
        idParam.id = letterId;
        // A raw ResponseHandler is enough here, since the response body is never read; only
        // success matters.
        new HttpClient().sendPost(idParam, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iDeleteLetterView.showToast("删除成功");
                iDeleteLetterView.deleteSuccess();
            }

            @Override
            public void onStart() {
                // Each lifecycle override calls super first and then toggles the view's progress
                // indicator: showProgress on start pairs with hideProgress on completion.
                super.onStart();
                iDeleteLetterView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iDeleteLetterView.hideProgress();
            }
        });
    }
}
