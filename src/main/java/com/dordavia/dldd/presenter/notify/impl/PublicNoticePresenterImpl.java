/*
 * Fetches the public notice list with one POST request whose parameter carries only a request
 * code. A successfully parsed list is stored through CacheUtil, and nothing is returned to the
 * caller.
 */
package com.dordavia.dldd.presenter.notify.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.PublicNotice;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.notify.IPublicNoticePresenter;
import com.dordavia.dldd.util.CacheUtil;

import java.util.List;

public class PublicNoticePresenterImpl implements IPublicNoticePresenter {

    @Override
    public void getPublicNoticeList() {
        EmptyParam param = new EmptyParam("CODE0118");
        new HttpClient().sendPost(param, new ResponseHandler<List<PublicNotice>>() {

            @Override
            public void processResponseOkData() {
                List<PublicNotice> entity = getEntity(new TypeToken<List<PublicNotice>>(){});
                // A null parse result leaves the cache untouched, while an empty list is still
                // saved.
                if (entity != null) {
                    CacheUtil.savePublicNoticeList(entity);
                }
            }
        });
    }
}
