/*
 * Loads the paged user list for the find-love screen and handles follow, open-profile, chat and
 * visit-record actions. A load fills the query from the logged-in user's sex and age, lets the
 * cached filter override sex, area type and age range, adds the current location for city-style
 * area types, and posts it. The response handler advances the page counter, appends to or replaces
 * the user list, and sets an end flag once an empty page returns. Follow toggling reads the
 * current state from the button label.
 */
package com.dordavia.dldd.presenter.findlove;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.FindLoveFilterConfig;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.bean.VisitRecordsParams;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.FindLoveParm;
import com.dordavia.dldd.http.parm.FollowParm;
import com.dordavia.dldd.http.parm.ResponseBaseData;
import com.dordavia.dldd.model.user.IMemberModel;
import com.dordavia.dldd.model.user.MemberModelImpl;
import com.dordavia.dldd.ui.activity.findlove.IFindLoveView;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LocationUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindLovePresentImpl implements IFindLovePresent {
    private static final String TAG = FindLovePresentImpl.class.getSimpleName();
    private static final int mPageSize = 18;

    /**
     * Index of the next page to request; reset to 0 on refresh and advanced only after a non-empty
     * page arrives.
     */
    private int mPageIndex = 0;
    private IFindLoveView iFindLoveView;
    /**
     * Users shown so far; appended to on load-more, replaced on refresh, and handed whole to the
     * view after each successful response.
     */
    private List<User> mUserList = new ArrayList<>();
    private IMemberModel iMemberModel;
    /**
     * Set once a page comes back empty; while true, load-more calls return at once until a refresh
     * clears it.
     */
    private boolean mIsLoadAllData = false;

    public FindLovePresentImpl(IFindLoveView iFindLoveView) {
        this.iFindLoveView = iFindLoveView;
        this.iMemberModel = new MemberModelImpl();

    }

    @Override
    public void loadFindloveUserList(final boolean isLoadMore,int cityType) {
        // A refresh starts again from page 0 and clears the end flag; a load-more after the end
        // sends nothing and fires no view callbacks.
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;

        }else {
            if(mIsLoadAllData){
                return;
            }
        }

        FindLoveParm userParam = new FindLoveParm();
        userParam.pageIndex = mPageIndex;
        userParam.pageSize = mPageSize;

        userParam.cityType = cityType;
        if (UserUtil.isLoginEd()) {
            userParam.sex = UserUtil.getUser().getSex();//当前用户性别
            userParam.age = UserUtil.getUserAge(UserUtil.getUser().getBirthday());// 当前用户年龄
        }

        // Runs after the login-based values so the cached filter wins over them, and before the
        // switch because it may rewrite cityType.
        andCityFilterParam(userParam);
        switch (FindLoveParm.QueryAreaType.getQueryAreaType(userParam.cityType)){

            case country:
                // Country queries are always sent as country, whatever value was passed in.
                userParam.cityType = FindLoveParm.QueryAreaType.country.value;
                break;
            case city:
            case cityAccurate:
            case homeRecommend:
                // City-style queries carry the current location's city and province; area types
                // not listed here are sent without them.
                userParam.city = LocationUtil.getInstance().getCity();
                userParam.province = LocationUtil.getInstance().getProvince();
                break;
        }

        new HttpClient().sendPost(userParam, new ResponseHandler<List<User>>() {
            @Override
            public void onStart() {
                iFindLoveView.showProgress();
                 if(isLoadMore)iFindLoveView.onLoadMoreStart();
            }

            @Override
            public void processResponseOkData() {
                 List<User> list = getEntity(new TypeToken<List<User>>() {
                });
                if (list != null) {
                    // Example: with 18 users on page 0 the index moves to 1; an empty page leaves
                    // it unchanged and sets the end flag. A null list changes nothing, and the
                    // previous list is passed to the view again.
                    if(list.size()>0){
                        mPageIndex++;
                    }else {
                        mIsLoadAllData = true;
                    }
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
                // Passes the current end flag, which a failed request leaves unchanged.
                iFindLoveView.onLoadMoreEnd(mIsLoadAllData);

            }
        });
    }


    /**
     * Overlays the cached filter onto the query; with no cached filter the query is left as it is.
     * sexIndex 0 sets sex to 2 and 1 sets it to 1, while any other index keeps the login-based
     * sex. Only a city query is remapped by areaIndex, 0 to cityType 1 and 1 to 2. An ageMax of -1
     * leaves both age bounds unset.
     */
    private void andCityFilterParam(FindLoveParm parm){
        FindLoveFilterConfig findLoveFilterConfig = CacheUtil.getFindLoveFilterConfig();
        if (findLoveFilterConfig !=null){
            if (findLoveFilterConfig.sexIndex == 0)parm.sex = 2;
            else if (findLoveFilterConfig.sexIndex == 1)parm.sex = 1;
            if (parm.cityType == FindLoveParm.QueryAreaType.city.value) {
                if (findLoveFilterConfig.areaIndex == 0) {
                    parm.cityType = 1;
                } else if (findLoveFilterConfig.areaIndex == 1) {
                    parm.cityType = 2;
                }
            }
            if (findLoveFilterConfig.ageMax != -1){
                parm.ageMax = findLoveFilterConfig.ageMax;
                parm.ageMin = findLoveFilterConfig.agemin;
            }
        }
    }



    @Override
    public void addFollowClick(String userid, final Button view, final Context context) {
        if (UserUtil.isLoginEd()) {
            FollowParm followParm = new FollowParm();
            followParm.userid = userid;
            // The label text is the only record of the follow state, so any label other than "已关注"
            // counts as not followed and a follow is sent.
            final boolean finalIsFollowedBofore = view.getText().toString().equals("已关注") ? true : false;//是否在调用接口前已经关注该用户
            if (finalIsFollowedBofore) followParm.isfollow = UserHomepageActivity.FOLLOW_STATE_UNFOLLED;
            else followParm.isfollow = UserHomepageActivity.FOLLOW_STATE_FOLLED;
            new HttpClient().sendPost(followParm, new ResponseHandler<ResponseBaseData>() {
                @Override
                public void onStart() {
                    iFindLoveView.showProgress();
                }

                @Override
                public void processResponseOkData() {
                    iFindLoveView.addFollowSuccess(view, !finalIsFollowedBofore);
                    // The cached user's follow count moves by one in the direction of the toggle,
                    // without being fetched again from the server.
                    int followCount = UserUtil.getUser().getFollowCount();
                    if (!finalIsFollowedBofore) {
                    iFindLoveView.showToast("关注成功");
                        followCount++;
                    } else {
                    iFindLoveView.showToast("取消关注成功");
                        followCount--;
                    }

                    UserUtil.getUser().setFollowCount(followCount);
                }

                @Override
                public void onFailure(String message) {
                    iFindLoveView.showToast(message);
                }

                @Override
                public void onComplete() {
                    iFindLoveView.hideProgress();
                }
            });
        }else {
            // Guests are sent to the login screen and no request is made.
            IntentUtils.showActivity(context,LoginActivity.class);
        }

    }

    @Override
    public void userItemClick(String userid, Context context) {
        Bundle bundle = new Bundle();
        // The profile screen receives the user id under the key "userid".
        bundle.putString("userid", userid);
        IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
    }

    @Override
    public void chatClick(User user, Context context) {
        iMemberModel.togoChatPageLightIm(user, context);
    }

    @Override
    public void visitorRecord(String visitedId) {
        if (UserUtil.isLoginEd()) {
            VisitRecordsParams params = new VisitRecordsParams();
            // Sent only for a logged-in viewer, with both a formatted time and epoch milliseconds;
            // the handler is null, so no view callback follows.
            params.visitId = UserUtil.getUser().getId();
            params.visitedId = visitedId;
            params.datetime = FormatUtil.getDynamicsFormatTime(new Date());
            params.timestamp = System.currentTimeMillis();
            new HttpClient().sendPost(params, null);
        }
    }
}
