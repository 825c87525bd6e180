/*
 * Fetches the home entry list for a view. loadEntryData posts a request with no parameters. On a
 * successful response it parses the body into a list of HomeInfoEntry and passes the list to the
 * view given at construction.
 */
package com.dordavia.dldd.presenter.home.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.home.IHomeEntryPresenter;
import com.dordavia.dldd.ui.view.home.IHomeEntryView;

import java.util.List;

public class HomeEntryPresenterImpl implements IHomeEntryPresenter {

    private IHomeEntryView iHomeEntryView;

    public HomeEntryPresenterImpl(IHomeEntryView iHomeEntryView) {
        this.iHomeEntryView = iHomeEntryView;
    }

    @Override
    public void loadEntryData() {
        EmptyParam emptyParam = new EmptyParam("CODE0059");
        new HttpClient().sendPost(emptyParam, new ResponseHandler<List<HomeInfoEntry>>() {
            @Override
            public void processResponseOkData() {
                // The anonymous TypeToken subclass keeps the full generic list type, so Gson can
                // deserialize each element as a HomeInfoEntry.
                List<HomeInfoEntry> homeInfoEntries = getEntity(new TypeToken<List<HomeInfoEntry>>() {
                });
                iHomeEntryView.loadEntrySuccess(homeInfoEntries);
            }
        });
    }
}
