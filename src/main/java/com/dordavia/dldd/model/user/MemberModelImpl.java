/*
 * Turns profile actions on another user into UI flows. The four chat entry points first gate on
 * login, sending the user to LoginActivity otherwise, and some also gate on the non-member daily
 * chat-window limit. Super like and explosion light take two steps: a confirmation dialog whose
 * click runs a private sender, which shows a progress dialog, posts a SendSuperLikeParam through a
 * new HttpClient and hides the dialog in onComplete. Shared state lives in static helpers:
 * CacheUtil holds the remaining super-like count and UserUtil the cached wallet, and each is
 * updated locally after a successful post.
 */
package com.dordavia.dldd.model.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.bean.Wallet;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.SendSuperLikeParam;
import com.dordavia.dldd.ui.activity.coin.BuyCoinActivity;
import com.dordavia.dldd.ui.activity.letter.SendLetterActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.MembershipUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

public class MemberModelImpl implements IMemberModel {

    @Override
    public void chat(final User user, final Context context) {
        // A logged-in user who fails the chat-window check for this user id gets a tip dialog
        // whose positive button opens the membership H5 page.
        if (UserUtil.isLoginEd()) {
            if (!MembershipUtil.getInstance().isCanOpenChatWindow(user.getId())) {
                ChooseAlertDialogUtil.showTipDialog(context
                        , "非会员每天只能打开" + MembershipUtil.notMembershipChatAmountLimit + "个聊天窗口，是否现在去开通会员?"
                        , "去开通"
                        , "先等等", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showH5Activity(context, UrlUtil.getMembershipUrl());
                            }
                        });
            }
        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }

    @Override
    public void togoChatPageBmob(User user, Context context) {
        if (UserUtil.isLoginEd()) {
            // TextUtils.isEmpty treats null and "" alike, so either one means no Bmob IM identity,
            // and the toast suggests a pigeon letter instead.
            if (TextUtils.isEmpty(user.getBmobImObjectId())) {
                ToastUtil.showToast("未获取到对方的聊天信息，尝试飞鸽传书吧");
            }

        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }

    @Override
    public void togoChatPageLightIm(User user, Context context) {
        if (UserUtil.isLoginEd()) {
            // isFreeChat is tested first and short-circuits, so a free-chat user reaches the
            // message page without the daily window check being consulted.
            if (user.isFreeChat() || MembershipUtil.getInstance().isCanOpenChatWindow(user.getId())) {
                IntentUtils.showH5Activity(context, UrlUtil.getMessageUrl(user));
            } else {
                ChooseAlertDialogUtil.showTipDialog(context
                        , "非会员每天只能打开" + MembershipUtil.notMembershipChatAmountLimit + "个聊天窗口，是否现在去开通会员?"
                        , "去开通"
                        , "先等等", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showH5Activity(context, UrlUtil.getMembershipUrl());
                            }
                        });
            }
        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }

    @Override
    public void sendChatMsgBmob(User user, Context context) {
        if (UserUtil.isLoginEd()) {
            // Same empty-id test as togoChatPageBmob, but the toast asks the caller to choose
            // another user.
            if (TextUtils.isEmpty(user.getBmobImObjectId())) {
                ToastUtil.showToast("该用户尚未注册聊天信息，请选择其他用户");
            }

        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }

    @Override
    public void sendSuperLike(final User user, final Context context) {
        // Read once when the dialog is built, and the listener passes this captured value, so the
        // count is not read again at click time. For example, 3 here means a success stores 2.
        final int remainSendSuperLikeCounts = CacheUtil.getRemainSendSuperLikeCounts();
        ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(context);
        chooseAlertDialogUtil.showSendSuperLikeAlertDialog(remainSendSuperLikeCounts, user.getIconurl(), user.getNickname()
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendSuperLike(remainSendSuperLikeCounts, context, user.getId());
                    }
                });
    }

    @Override
    public void sendPigeonLetter(User user, Context context) {
        // No login check is made here, and the target id reaches SendLetterActivity under the key
        // otherUserId.
        Bundle extra = new Bundle();
        extra.putString("otherUserId", user.getId());
        IntentUtils.showActivity(context, SendLetterActivity.class, extra);
    }

    @Override
    public void explosionLightClick(final User user, final Context context) {
        // The confirmation dialog shows only the avatar and nickname, and the wallet and coin
        // checks wait until the click calls sendExplosionLight.
        ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(context);
        chooseAlertDialogUtil.showExplosionLightAlertDialog(user.getIconurl(), user.getNickname()
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendExplosionLight(user, context);
                    }
                });
    }

    private void sendExplosionLight(final User user, final Context context) {
        // A null wallet means the cached balance is unavailable, so nothing is sent and an error
        // toast is shown.
        final Wallet wallet = UserUtil.getWallet();
        if (wallet != null) {
            // Ten coins is the price, deducted after success. With 9 coins the recharge dialog
            // opens, leading to BuyCoinActivity, while 10 or more proceeds to the post.
            if (wallet.getCoin() < 10) {
                ChooseAlertDialogUtil.showTipDialog(context
                        , "余额不足"
                        , "你的金币不足，充值后即可爆灯。"
                        , "充值"
                        , "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showActivity(context, BuyCoinActivity.class);
                            }
                        });

            } else {
                SendSuperLikeParam sendSuperLikeParam = new SendSuperLikeParam();
                sendSuperLikeParam.receiveUserId = user.getId();
                sendSuperLikeParam.leaveMessage = "";
                // Uses the same param type as a super like, and the isExplosionLight flag set true
                // is what sets this request apart. leaveMessage is sent empty.
                sendSuperLikeParam.isExplosionLight = true;
                // Progress dialog shown before the post and hidden in onComplete after
                // super.onComplete runs.
                DialogUtil.showDialog("正在发送", context);
                new HttpClient().sendPost(sendSuperLikeParam, new ResponseHandler() {
                    @Override
                    public void processResponseOkData() {
                        // Re-reads the wallet instead of reusing the one checked above, then
                        // subtracts 10 and saves it, so 25 coins becomes 15.
                        Wallet wallet1 = UserUtil.getWallet();
                        if (wallet1 != null) {
                            wallet1.setCoin(wallet1.getCoin() - 10);
                            UserUtil.saveWallet(wallet1);
                        }
                        new ChooseAlertDialogUtil(context).showSendSuccessAlertDialog("爆灯成功"
                                , "对方会在打开APP的第一时间收到你的爆灯弹框"
                                , null);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        ToastUtil.showToast("爆灯失败：" + errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        DialogUtil.hideDialog(context);
                    }
                });

            }
        } else {
            ToastUtil.showToast("金币余额查询异常");
        }

    }

    private void sendSuperLike(final int remainSendSuperLikeCounts, final Context context, String receiveUserId) {
        // The quota is checked before membership, so a non-member with 0 left sees the used-up
        // toast rather than the membership prompt.
        if (remainSendSuperLikeCounts <= 0) {
            ToastUtil.showToast("今日发送超级心动次数已用完");
        } else {
            // Non-members get a tip dialog whose positive button opens the membership H5 page, and
            // nothing is posted.
            if (MembershipUtil.getInstance().isCurUserMembership()) {
                SendSuperLikeParam sendSuperLikeParam = new SendSuperLikeParam();
                sendSuperLikeParam.receiveUserId = receiveUserId;
                sendSuperLikeParam.leaveMessage = "";
                DialogUtil.showDialog("正在发送", context);
                new HttpClient().sendPost(sendSuperLikeParam, new ResponseHandler() {
                    @Override
                    public void processResponseOkData() {
                        new ChooseAlertDialogUtil(context).showSendSuccessAlertDialog("发送超级心动成功"
                                , "对方会在打开APP的第一时间收到你的超级喜欢弹框"
                                , null);
                        // Decrements only on success, from the value captured at dialog time. For
                        // example, 1 becomes 0, so the next attempt stops at the quota check.
                        CacheUtil.putRemainSendSuperLikeCounts(remainSendSuperLikeCounts - 1);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        ToastUtil.showToast("发送失败：" + errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        DialogUtil.hideDialog(context);
                    }
                });
            } else {
                ChooseAlertDialogUtil.showTipDialog(context, "发送超级心动需要开通会员，是否现在去开通？"
                        , "去开通", "先单身吧"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showH5Activity(context, UrlUtil.getMembershipUrl());
                            }
                        });
            }


        }
    }

}
