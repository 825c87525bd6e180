/*
 * Drives the pair home screen: it fetches the latest pair activity, top info entries and the
 * online CP activity through HttpClient posts, and routes button clicks to login or to H5 pages.
 * The activity reply is kept in mActivityResult, and the two activity click handlers do nothing
 * until loadLastPairActivity has stored a reply, so loading must come first. Each of the three
 * click handlers sends a user who is not logged in to LoginActivity instead of an H5 page.
 * loadTopInfo guards its view calls against null, but the other loaders and onPairViewActionClick
 * call the view directly, so they need the constructor that takes a view.
 */
package com.dordavia.dldd.presenter.pair;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.bean.pair.PairActivity;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.OnlineCPHomeActivityResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.UpdatePairResultReadStateParam;
import com.dordavia.dldd.ui.activity.pair.IPairHomeVIew;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

/**
 * @describe 配对
 */
public class PairHomePresentImpl implements IPairHomePresent {
    private static final String TAG = PairHomePresentImpl.class.getSimpleName();
    private IPairHomeVIew iPairHomeVIew;
    /**
     * Last reply of the CODE0039 request. It is stored even when its activity is null; in that
     * case the view is not told, but the click handlers still act with an empty activity id.
     */
    private ActivityResult mActivityResult;

    public PairHomePresentImpl() {
    }

    public PairHomePresentImpl(IPairHomeVIew iPairHomeVIew) {
        this.iPairHomeVIew = iPairHomeVIew;
    }

    @Override
    public void loadLastPairActivity() {
        EmptyParam parm = new EmptyParam("CODE0039");
        new HttpClient().sendPost(parm, new ResponseHandler<ActivityResult>() {
            @Override
            public void onStart() {
                iPairHomeVIew.showProgress();
            }

            @Override
            public void processResponseOkData() {
                mActivityResult = getEntity(new TypeToken<ActivityResult>() {
                });

                if (mActivityResult != null && mActivityResult.activity != null) {
                    //请求成功
                    parseActivityData(mActivityResult);
                }
            }

            @Override
            public void onFailure(String message) {
                iPairHomeVIew.showToast(message);
            }

            @Override
            public void onComplete() {
                iPairHomeVIew.hideProgress();
            }
        });
    }


    /**
     * 解析和处理CODE0039接口返回的数据
     */
    private void parseActivityData(ActivityResult activityResult) {
        iPairHomeVIew.onloadActivitySuccess(activityResult);
    }


    /**
     * 配对按钮点击
     */
    @Override
    public void performActionClick(Context context) {
        // Nothing happens before loadLastPairActivity has stored a reply.
        if (mActivityResult == null) return;

        if (!UserUtil.isLoginEd()) {   //未登录，去登录界面
            IntentUtils.showActivity(context, LoginActivity.class);
            return;
        }
        String mUserId = UserUtil.getUser().getId();

        //跳转到配对界面
        String activityId = mActivityResult.activity == null ? "" : mActivityResult.activity.getId();
        String resultId = mActivityResult.pairResult == null ? "" : mActivityResult.pairResult.getId();
        // Opens the activity page built from the user id and the activity id, which is empty when
        // the stored reply has no activity.
        IntentUtils.showH5Activity(context, UrlUtil.getActivityUrl(mUserId, activityId));
    }


    /**
     * 加载首页顶部信息数据
     */
    @Override
    public void loadTopInfo() {
        EmptyParam parm = new EmptyParam("CODE0059");
        new HttpClient().sendPost(parm, new ResponseHandler<List<HomeInfoEntry>>() {
            @Override
            public void processResponseOkData() {
                List<HomeInfoEntry> entity = getEntity(new TypeToken<List<HomeInfoEntry>>() {
                });

                // The entries are cached through CacheUtil before the view is told, and they are
                // cached even when no view is set.
                CacheUtil.putAllEntryList(entity);
                if (iPairHomeVIew != null) iPairHomeVIew.onloadTopInfoSuccess(entity);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (iPairHomeVIew != null) iPairHomeVIew.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (iPairHomeVIew != null) iPairHomeVIew.hideProgress();
            }
        });
    }

    @Override
    public void onPairViewActionClick(PairActivity.ActivityJoinState state, Context context) {
        // A missing reply or state ends here without telling the view. Past the login check,
        // onButtonClickPairResult is called for every state, including states the switch does not
        // handle.
        if (mActivityResult == null || state == null) return;

        if (!UserUtil.isLoginEd()) {   //未登录，去登录界面
            IntentUtils.showActivity(context, LoginActivity.class);
            return;
        }
        String mUserId = UserUtil.getUser().getId();

        //跳转到配对界面
        String activityId = mActivityResult.activity == null ? "" : mActivityResult.activity.getId();
        String resultId = mActivityResult.pairResult == null ? "" : mActivityResult.pairResult.getId();
        switch (state) {
            case open_nojoined:
            case open_joined: {
                //还未进入配对活动页面 或者已经进入了配对活动页面
                if (UserUtil.isAccountCanDoHandleNotIdCard(context)) {
                    // Both open states open the activity page only when
                    // isAccountCanDoHandleNotIdCard returns true; otherwise nothing opens, but the
                    // view is still notified below.
                    IntentUtils.showH5Activity(context, UrlUtil.getActivityUrl(mUserId, activityId));
                }
            }
            break;
            case end_joined: {   //已经配对成功
                // A finished, joined activity opens the pair result detail page; when the reply
                // has no pairResult, the id passed is empty.
                IntentUtils.showH5Activity(context, UrlUtil.getPairResultDetailUrl(mUserId, resultId));

                //设为已读
                UpdatePairResultReadStateParam param = new UpdatePairResultReadStateParam();
                param.resultId = resultId;
                // Marks the result as read with no handler, so no progress, message or reply
                // handling is tied to this request, and the click does not wait for it.
                new HttpClient().sendPost(param, null);
            }
            break;
        }

        iPairHomeVIew.onButtonClickPairResult();
    }

    @Override
    public void loadLastOnlineCPActivity() {
        // Same request shape as the activity load but with code CODE0155; a null reply is dropped
        // without telling the view.
        EmptyParam parm = new EmptyParam("CODE0155");
        new HttpClient().sendPost(parm, new ResponseHandler<OnlineCPHomeActivityResult>() {
            @Override
            public void onStart() {
                iPairHomeVIew.showProgress();
            }

            @Override
            public void processResponseOkData() {
                OnlineCPHomeActivityResult result = getEntity(new TypeToken<OnlineCPHomeActivityResult>() {
                });

                if (result != null) {
                    iPairHomeVIew.onloadOnlineCPActivitySuccess(result);
                }
            }

            @Override
            public void onFailure(String message) {
                iPairHomeVIew.showToast(message);
            }

            @Override
            public void onComplete() {
                iPairHomeVIew.hideProgress();
            }
        });
    }

    /**
     * 跳转到邂逅一下配对的网页
     */
    @Override
    public void onDayPairViewActionClick(Context context) {
        if (!UserUtil.isLoginEd()) {//未登录，去登录界面
            IntentUtils.showActivity(context, LoginActivity.class);
            return;
        }

        // Needs no stored activity reply, only a logged-in user; this URL takes no user id.
        IntentUtils.showH5Activity(context, UrlUtil.getDayOnlineCPUrl());
    }

    @Override
    public void loadXiaoMiBannerAD(Context context, ViewGroup container) {
    }
}
