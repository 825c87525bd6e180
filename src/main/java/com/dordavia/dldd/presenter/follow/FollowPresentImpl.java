/*
 * Loads the current user's follow list for a given follow type, 15 users per page, and hands the
 * accumulated list to the view after each successful response.
 */
package com.dordavia.dldd.presenter.follow;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.QueryMyFollowListParm;
import com.dordavia.dldd.ui.activity.follow.IFollowVIew;

import java.util.ArrayList;
import java.util.List;

public class FollowPresentImpl implements IFollowPresent{
    private IFollowVIew iFollowVIew;
    /**
     * Next page to request; reset on refresh and advanced only when a page comes back non-empty.
     */
    private int mPageIndex = 0;
    private List<User> mUserlist = new ArrayList<>();

    public FollowPresentImpl(IFollowVIew iFollowVIew){
         this.iFollowVIew = iFollowVIew;
    }

    @Override
    public void loadMyFollowList(final boolean isLoadMore, final int followType) {
        if (!isLoadMore){
            mPageIndex = 0;
        }
        QueryMyFollowListParm queryMyFollowListParm = new QueryMyFollowListParm();
        queryMyFollowListParm.pageIndex = mPageIndex;
        queryMyFollowListParm.pageSize = 15;
        queryMyFollowListParm.followType = followType;
        new HttpClient().sendPost(queryMyFollowListParm, new ResponseHandler<List<User>>(){

            @Override
            public void onStart() {
                iFollowVIew.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<User> list = getEntity(new TypeToken<List<User>>() {
                });
                if (list != null) {
                    // There is no end flag here: an empty page only shows a toast and leaves the
                    // index as it is, so the next load-more asks for the same page again.
                    if(list.size()>0){
                        mPageIndex++;
                    }else {
                        iFollowVIew.showToast( "没有更多数据了") ;
                    }
                    // Load-more appends to the shown list and a refresh replaces it; a null list
                    // keeps the old one, which is still passed to the view.
                    if (isLoadMore) {
                        mUserlist.addAll(list);
                    } else {
                        mUserlist = list;
                    }

                }
                iFollowVIew.loadMyFollowListSuccess(mUserlist);
            }

            @Override
            public void onFailure(String message) {
                iFollowVIew.showToast(message);
            }

            @Override
            public void onComplete() {
                iFollowVIew.hideProgress();
            }
        });
    }
}
