/*
 * Runs home-screen startup work and shows notices for received super-likes. initData must be
 * called first: it records the Activity, initializes third-party SDKs, and fires a public-notice
 * fetch and an account-state check. As an IReceivedSuperLikeView, the class receives a list of
 * super-likes and shows one dialog per entry on the recorded Activity. A click on a dialog marks
 * that entry read and may open the sender's homepage.
 */
package com.dordavia.dldd.presenter.home.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.dordavia.dldd.http.entity.SuperLikeResult;
import com.dordavia.dldd.presenter.home.IInitHomePresenter;
import com.dordavia.dldd.presenter.notify.impl.PublicNoticePresenterImpl;
import com.dordavia.dldd.presenter.superlike.impl.ReceivedSuperLikePresenterImpl;
import com.dordavia.dldd.presenter.user.impl.CheckAccountStatePresenterImpl;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.view.superlike.IReceivedSuperLikeView;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.InitSDKUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;

import java.util.List;

public class InitHomePresenterImpl implements IInitHomePresenter, IReceivedSuperLikeView {

    private static final String TAG = InitHomePresenterImpl.class.getSimpleName();

    /**
     * Set by initData and read by the super-like callback; it stays null until initData runs, and
     * the callback checks for that before showing anything.
     */
    private Activity mActivity;


    @Override
    public void initData(Activity activity) {
        LogUtil.e(TAG, "initData========");
        mActivity = activity;
        // SDK setup runs before the notice and account-state requests are issued.
        new InitSDKUtil().initThirdSDK(activity);

        // Both presenters are created without a view and are not kept, so this class holds no
        // reference to what they return.
        PublicNoticePresenterImpl publicNoticePresenter = new PublicNoticePresenterImpl();
        publicNoticePresenter.getPublicNoticeList();
        new CheckAccountStatePresenterImpl().checkAccountState();
    }

    /**
     * 第一次打开软件，申请设备信息权限
     *
     * @param activity 界面
     */
    private void requestAndPermission(final Activity activity) {
        if (CacheUtil.getIsShowRequestPermissionDialog()) {
            return;
        }
        ChooseAlertDialogUtil.showTipDialog(activity, "软件想要申请以下权限", "设备信息权限，用于获取设备唯一标识和精准推送消息", "同意", "拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CacheUtil.putIsShowRequestPermissionDialog();
                AndPermission.with(activity)
                        .permission("android.permission.READ_PHONE_STATE")
                        .rationale(new Rationale() {
                            @Override
                            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                                executor.execute();
                            }
                        })
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                LogUtil.e(TAG, "onGranted:" + permissions);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                LogUtil.e(TAG, "onDenied:" + permissions);
                            }
                        })
                        .start();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CacheUtil.putIsShowRequestPermissionDialog();
            }
        });
    }


    /**
     * 领取超级喜欢消息后的回调
     *
     * @param superLikeResultList 领取到的超级喜欢
     */
    @Override
    public void loadReceivedSuperLikeListSuccess(List<SuperLikeResult> superLikeResultList) {
        // Nothing is shown in any of these cases: a null or empty list, initData not yet run, or
        // an Activity that is finishing or destroyed. Android cannot attach a dialog window to an
        // Activity in those states.
        if (superLikeResultList != null && superLikeResultList.size() > 0 && mActivity != null
                && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            // One dialog helper is reused for every entry in the loop. Each entry gets its own
            // dialog call and its own click listener.
            ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(mActivity);
            for (final SuperLikeResult superLikeResult : superLikeResultList) {
                //弹窗提示
                chooseAlertDialogUtil.showReceiveExplosionLightAlertDialog(superLikeResult.user, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹窗点击后，将本条通知置为已读，If语句满足，则跳转到用户主页
                        new ReceivedSuperLikePresenterImpl().makeReceiveSuperLikeReadById(superLikeResult.superLike.getId());
                        // The clicked view's tag is unboxed as an Integer. Only a tag of 1 with a
                        // non-null user opens the profile; for example, a tag of 0 just marks the
                        // entry read and stops.
                        if ((int) v.getTag() == 1 && superLikeResult.user != null) {
                            Bundle bundle = new Bundle();
                            // The sender's user id is passed to UserHomepageActivity in the Bundle
                            // under the key userid.
                            bundle.putString("userid", superLikeResult.user.getId());
                            IntentUtils.showActivity(mActivity, UserHomepageActivity.class, bundle);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
