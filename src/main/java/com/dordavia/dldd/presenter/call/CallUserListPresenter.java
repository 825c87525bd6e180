/*
 * Loads call users page by page for an ICallUserListView and keeps the accumulated list. A fresh
 * query resets to page 0, while a load-more request is skipped once an empty page has marked the
 * data as fully loaded. Each non-empty response moves the page index forward, and the results are
 * either appended to the list or replace it before the whole list goes to the view. Home-recommend
 * mode asks for 10 users per page instead of 15 and does not show the no-more-data toast.
 */
package com.dordavia.dldd.presenter.call;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.CallUserListParam;
import com.dordavia.dldd.ui.view.call.ICallUserListView;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class CallUserListPresenter {
    /**
     * Index of the next page to request; it only advances after a non-empty page arrives.
     */
    private int mPageIndex = 0;
    private boolean mIsLoadAllData;
    /**
     * After a refresh this points at the list parsed from the response itself, so later pages are
     * appended to that object.
     */
    private List<User> mCallUserList = new ArrayList<>();

    private ICallUserListView iCallUserListView;
    private boolean mIsHomeRecommend = false;

    public CallUserListPresenter(ICallUserListView iCallUserListView){
        this.iCallUserListView = iCallUserListView;
    }

    public CallUserListPresenter(ICallUserListView iCallUserListView, boolean isHomeRecommend){
        this.iCallUserListView = iCallUserListView;
        mIsHomeRecommend = isHomeRecommend;
    }

    public void queryCallUserList(final boolean isLoadMore) {
        if (!isLoadMore){
            mPageIndex = 0;
            mIsLoadAllData = false;
        }else {
            if (mIsLoadAllData){
                return;
            }
        }

        CallUserListParam param = new CallUserListParam();
        param.pageIndex = mPageIndex;
        param.pageSize = 15;
        if (mIsHomeRecommend){
            param.pageSize = 10;
        }

        // Sex and age filters are sent only for a logged-in user; otherwise they keep their
        // default values.
        if (UserUtil.isLoginEd()){
            param.sex = UserUtil.getUser().getSex();
            param.age = UserUtil.getUserAge(UserUtil.getUser().getBirthday());
        }

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<List<User>>() {
            @Override
            public void processResponseOkData() {
                List<User> callUserEntityList = getEntity(new TypeToken<List<User>>() {
                });

                // A null parse result leaves the list and paging state unchanged, but the view
                // still receives the current list below.
                if (callUserEntityList != null) {
                    if (callUserEntityList.size() > 0){
                        // The net effect is a single increment, for example from 0 to 1.
                        mPageIndex = ++mPageIndex;
                    }else {
                        if (!mIsHomeRecommend){
                            iCallUserListView.showToast("没有更多数据了");
                        }
                        mIsLoadAllData = true;
                    }

                    if (isLoadMore){
                        mCallUserList.addAll(callUserEntityList);
                    }else {
                        mCallUserList = callUserEntityList;
                    }
                }

                iCallUserListView.loadCallUserListSuccess(mCallUserList);
            }

            @Override
            public void onStart() {
                super.onStart();
                iCallUserListView.showProgress();

                if (isLoadMore){
                    iCallUserListView.onLoadMoreStart();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iCallUserListView.hideProgress();
                // Runs after every request, refreshes included, and tells the view whether the
                // last page has been reached.
                iCallUserListView.onLoadMoreEnd(mIsLoadAllData);
            }

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                // On failure the paging state is left unchanged, so the same page is requested
                // again next time.
                iCallUserListView.showToast(errMsg);
            }
        });
    }

}
