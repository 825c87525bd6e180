/*
 * Runs a keyword search for a search view: it posts the text, shows progress while the request
 * runs, and hands the returned result list to the view.
 */
package com.dordavia.dldd.presenter.search.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.SearchContentResult;
import com.dordavia.dldd.http.parm.SearchParam;
import com.dordavia.dldd.presenter.search.ISearchPresent;
import com.dordavia.dldd.ui.view.other.ISearchView;
import com.dordavia.dldd.util.ClickUtils;

import java.util.List;

public class SearchPresentImpl implements ISearchPresent {
    private ISearchView iSearchView;

    public SearchPresentImpl(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
    }

    @Override
    public void search(String text) {
        // A call that ClickUtils.isFastClick judges too soon after the previous one is dropped,
        // with no request and no view callback.
        if (ClickUtils.isFastClick()) return;

        SearchParam parm = new SearchParam();
        parm.text = text;
        // No onFailure override here, so a failed search shows no message from this class.
        new HttpClient().sendPost(parm, new ResponseHandler<List<SearchContentResult>>() {
            @Override
            public void processResponseOkData() {
                List<SearchContentResult> entity = getEntity(new TypeToken<List<SearchContentResult>>() {
                });
                // The parsed list goes straight to searchSuccess, with no empty or null filtering.
                iSearchView.searchSuccess(entity);
            }

            @Override
            public void onStart() {
                super.onStart();
                iSearchView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iSearchView.hideProgress();
            }
        });
    }
}
