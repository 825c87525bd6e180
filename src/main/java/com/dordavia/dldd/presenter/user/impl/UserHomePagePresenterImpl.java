/*
 * Runs a user's profile page: another user's when the view supplies an id, otherwise the signed-in
 * user's. getUserInfo loads the User into mUser, which the follow, chat and other member actions
 * then read; each does nothing until mUser has loaded, except follow, which toasts. The user's
 * dynamics are paged through mPageIndex and collected in mDynamicsList, and deletions keep that
 * list in step with the view. Each request is sent with HttpClient and an anonymous
 * ResponseHandler that shows progress on start, hides it on completion and toasts failure
 * messages.
 */
package com.dordavia.dldd.presenter.user.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.parm.DynamicsDeleteParam;
import com.dordavia.dldd.http.parm.FollowParm;
import com.dordavia.dldd.http.parm.FrozenAccountParam;
import com.dordavia.dldd.http.parm.QueryDynamicListParm;
import com.dordavia.dldd.http.parm.ResponseBaseData;
import com.dordavia.dldd.http.parm.UserInfoParm;
import com.dordavia.dldd.model.user.IMemberModel;
import com.dordavia.dldd.model.user.MemberModelImpl;
import com.dordavia.dldd.presenter.user.IUserHomePagePresenter;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.view.user.IUserHomePageView;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的实现类
 */
public class UserHomePagePresenterImpl implements IUserHomePagePresenter {
    private IUserHomePageView iUserHomePageView;
    private IMemberModel iMemberModel;
    /**
     * Index of the next page to request; it is reset to 0 on refresh and advanced only when a page
     * comes back non-empty.
     */
    private int mPageIndex = 0;
    private List<Dynamics> mDynamicsList = new ArrayList<>();
    private User mUser;
    private Context context;

    public UserHomePagePresenterImpl(IUserHomePageView iUserHomePageView, Context context) {
        this.iUserHomePageView = iUserHomePageView;
        this.context = context;
        iMemberModel = new MemberModelImpl();
    }

    @Override
    public void getUserInfo() {
        UserInfoParm param;
        // A non-empty other-user id selects one request code and sends that id; otherwise a
        // different code is sent with no id, for the signed-in user.
        if (!TextUtils.isEmpty(iUserHomePageView.getOtherUserid())) {
            param = new UserInfoParm("CODE0010");
            param.userid = iUserHomePageView.getOtherUserid();
        } else {
            param = new UserInfoParm("CODE0011");
        }
        new HttpClient().sendPost(param, new ResponseHandler<User>() {
            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                // mUser is replaced on each load; a null result sets it to null, and the view is
                // not told.
                mUser = getEntity(new TypeToken<User>() {
                });
                if (mUser != null) {
                    iUserHomePageView.loadUserInfoSuccess(mUser);
                }
            }

            @Override
            public void onFailure(String msg) {
                iUserHomePageView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }
        });
    }

    @Override
    public void getHomeDynamicsList(final boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 0;
        }
        QueryDynamicListParm param = new QueryDynamicListParm("CODE0002");
        param.pageIndex = mPageIndex;
        // Pages hold 15 items. With an empty other-user id, the signed-in user's id is used, so a
        // logged-in user is expected in that case.
        param.pageSize = 15;
        param.userid = iUserHomePageView.getOtherUserid();
        if (TextUtils.isEmpty(param.userid)) {
            param.userid = UserUtil.getUser().getId();
        }
        new HttpClient().sendPost(param, new ResponseHandler<List<Dynamics>>() {
            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<Dynamics> dynamicss = getEntity(new TypeToken<List<Dynamics>>() {
                });
                if (dynamicss != null) {
                    // Example: a refresh returning 15 items sets the index to 1; a load-more
                    // returning 0 leaves it at 1 and toasts that there is no more, so the next
                    // load-more asks for the same page again.
                    if (dynamicss.size() > 0) {
                        mPageIndex++;
                    }
                    if (isLoadMore) {
                        mDynamicsList.addAll(dynamicss);
                        if (dynamicss.size() > 0) {
                            iUserHomePageView.showToast("加载成功");
                        } else {
                            iUserHomePageView.showToast("没有更多数据了");
                        }
                    } else {
                        // A refresh adopts the returned list object itself, and later load-mores
                        // append to it.
                        mDynamicsList = dynamicss;
                    }
                    iUserHomePageView.loadHomeDynamicsListSuccess(mDynamicsList);
                }
            }

            @Override
            public void onFailure(String msg) {
                iUserHomePageView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }
        });

    }

    @Override
    public void addFollowClick() {
        if (UserUtil.isLoginEd()) {
            if (mUser != null) {
                final FollowParm params = new FollowParm();
                params.userid = mUser.getId();
                // Toggles: a followed user gets an unfollow request, and any other state gets a
                // follow request.
                if (mUser.getIsFollow() == UserHomepageActivity.FOLLOW_STATE_FOLLED) {
                    params.isfollow = UserHomepageActivity.FOLLOW_STATE_UNFOLLED;
                } else {
                    params.isfollow = UserHomepageActivity.FOLLOW_STATE_FOLLED;
                }
                new HttpClient().sendPost(params, new ResponseHandler<ResponseBaseData>() {
                    @Override
                    public void onStart() {
                        iUserHomePageView.showProgress();
                    }

                    @Override
                    public void processResponseOkData() {
                        // The new state is written into mUser so the next click sends the opposite
                        // request.
                        mUser.setIsFollow(params.isfollow);
                        iUserHomePageView.setFollowStateView(params.isfollow);
                        if (params.isfollow == UserHomepageActivity.FOLLOW_STATE_FOLLED) {
                            iUserHomePageView.showToast("关注成功");
                        } else {
                            iUserHomePageView.showToast("取消关注成功");
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        iUserHomePageView.showToast(msg);
                    }

                    @Override
                    public void onComplete() {
                        iUserHomePageView.hideProgress();
                    }
                });
            } else {
                iUserHomePageView.showToast("获取该用户信息失败");
            }
        } else {
            // Signed-out users are sent to the login screen instead of posting.
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }


    @Override
    public void sendMsgClick() {
        if (mUser != null) {
            // Sets the flag on the shared mUser, so it stays set for later actions on the same
            // user object.
            mUser.setFreeChat(true); // true 代表免费发聊天消息
            iMemberModel.togoChatPageLightIm(mUser, context);
        }
    }

    @Override
    public void deleteDynamicClick(final int position, String dynamicsId) {
        DynamicsDeleteParam param = new DynamicsDeleteParam();
        param.dynamicsid = dynamicsId;
        new HttpClient().sendPost(param, new ResponseHandler<ResponseBaseData>() {
            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                // position is the index passed by the caller; the presenter's list drops it as the
                // view's does, so a later load-more does not bring it back.
                if (position < mDynamicsList.size()) {
                    mDynamicsList.remove(position);
                }
                iUserHomePageView.deleteDynamicSuccess(position);
            }

            @Override
            public void onFailure(String msg) {
                iUserHomePageView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }
        });
    }

    @Override
    public void refreshPageData() {
        // Refresh reloads the profile and restarts the dynamics from the first page; the two
        // requests are sent separately.
        getUserInfo();
        getHomeDynamicsList(false);
    }

    @Override
    public void frozenAccountClick(User user, int frozenAccountType) {
        // Acts on the user passed in rather than mUser, sending its id, its device id and the
        // given type.
        FrozenAccountParam param = new FrozenAccountParam();
        param.otherUserId = user.getId();
        param.frozenType = frozenAccountType;
        param.device_unique_id = user.getDeviceUniqueId();
        new HttpClient().sendPost(param, new ResponseHandler<ResponseBaseData>() {
            @Override
            public void onStart() {
                iUserHomePageView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                // Success only shows a toast; no page state changes.
                iUserHomePageView.showToast("请求成功");
            }

            @Override
            public void onFailure(String msg) {
                iUserHomePageView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iUserHomePageView.hideProgress();
            }
        });
    }

    @Override
    public void sendSayHelloClick() {
        // This action and the ones after it need mUser from getUserInfo and otherwise do nothing;
        // the model does the work using the page's context.
        if (mUser != null) {
            iMemberModel.sendChatMsgBmob(mUser, context);
        }
    }

    @Override
    public void sendSuperLikeClick() {
        if (mUser != null) {
            iMemberModel.sendSuperLike(mUser, context);
        }
    }

    //发起飞鸽传书
    @Override
    public void sendPigeonLetterClick() {
        if (mUser != null) {
            iMemberModel.sendPigeonLetter(mUser, context);
        }
    }


    @Override
    public void explosionLightClick() {
        if (mUser != null) {
            iMemberModel.explosionLightClick(mUser, context);
        }
    }
}
