/*
 * Pages through a user list with request code CODE0174, 18 users per page, and keeps the gathered
 * list and paging state across calls. A refresh resets the page and the end flag. A load-more is
 * ignored once a page has come back empty. Each success advances the page only when the page is
 * non-empty, then appends to or replaces the kept list and passes it to loadFindLoveUserSuccess.
 * onComplete reports whether all data has loaded.
 */
package com.dordavia.dldd.presenter.paidplay.impl;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.ListParam;
import com.dordavia.dldd.model.user.IMemberModel;
import com.dordavia.dldd.model.user.MemberModelImpl;
import com.dordavia.dldd.ui.activity.findlove.IFindLoveView;

import java.util.ArrayList;
import java.util.List;

public class GodUserPresentImpl {

    private static final String TAG = GodUserPresentImpl.class.getSimpleName();
    private static final int mPageSize = 18;

    private IFindLoveView iFindLoveView;
    private IMemberModel iMemberModel;
    /**
     * Zero-based index of the next page to request. Any non-empty page advances it, even a short
     * one, so the end shows only when a later page comes back empty.
     */
    private int mPageIndex = 0;
    private List<User> mUserList = new ArrayList<>();
    private boolean mIsLoadAllData = false;  //列表数据是否已经加载完毕

    public GodUserPresentImpl(IFindLoveView iFindLoveView) {
        this.iFindLoveView = iFindLoveView;
        iMemberModel = new MemberModelImpl();
    }

    public void loadGodUserList(boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            // After an empty page, load-more returns before any request, so the view gets no
            // onStart or onLoadMoreEnd for that call.
            if (mIsLoadAllData) {
                return;
            }
        }

        ListParam param = new ListParam("CODE0174");
        param.pageIndex = mPageIndex;
        param.pageSize = mPageSize;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<User>>() {

            @Override
            public void onStart() {
                iFindLoveView.showProgress();
                if (isLoadMore) {
                    iFindLoveView.onLoadMoreStart();
                }
            }

            @Override
            public void processResponseOkData() {
                List<User> list = getEntity(new TypeToken<List<User>>() {
                });
                // A null entity changes no state, yet the view still receives the current list.
                if (list != null) {
                    if (list.size() > 0) {
                        mPageIndex++;
                    } else {
                        mIsLoadAllData = true;
                    }

                    // For example, two full pages give index 2 and 36 users. A refresh then resets
                    // the index to 0 and replaces the list with the new page's own list object.
                    if (isLoadMore) {
                        mUserList.addAll(list);
                    } else {
                        mUserList = list;
                    }

                }
                iFindLoveView.loadFindLoveUserSuccess(mUserList);
            }

            @Override
            public void onFailure(String message) {
                iFindLoveView.showToast(message);
            }

            @Override
            public void onComplete() {
                iFindLoveView.hideProgress();
                // This runs after both success and failure, so the view always learns the end flag
                // for any request that was sent.
                iFindLoveView.onLoadMoreEnd(mIsLoadAllData);
            }
        });
    }
}
