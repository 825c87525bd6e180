/*
 * Fetches the list of paid-play types on each call and hands it to an IPaidPlayTypeView, showing
 * progress before the request and hiding it in onComplete; no state is kept between calls.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.PaidplayType;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.paidplay.IQueryPaidPlayTypePresenter;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayTypeView;

import java.util.List;

/**
 * 描    述：查询商品类型列表
 */
public class QueryPaidPlayTypePresenterImpl implements IQueryPaidPlayTypePresenter {
    private IPaidPlayTypeView iPaidPlayTypeView;

    public QueryPaidPlayTypePresenterImpl(IPaidPlayTypeView iPaidPlayTypeView) {
        this.iPaidPlayTypeView = iPaidPlayTypeView;
    }

    @Override
    public void QueryPaidPlayTypeList() {
        EmptyParam param = new EmptyParam("CODE0081");

        new HttpClient().sendPost(param, new ResponseHandler<List<PaidplayType>>() {
            @Override
            public void onStart() {
                // super.onStart() runs before the view shows progress, so the base handler's start
                // behaviour is kept.
                super.onStart();
                iPaidPlayTypeView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<PaidplayType> paidPlayTypeList = getEntity(new TypeToken<List<PaidplayType>>() {});

                // The entity is passed on without a null or empty check, so the view must handle
                // both.
                iPaidPlayTypeView.onLoadPlayTypeSuccess(paidPlayTypeList);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iPaidPlayTypeView.hideProgress();
            }
        });
    }
}
