/*
 * Central place for starting screens. A group of showActivity overloads builds an Intent for a
 * target class, with optional extras and an optional login gate, and the higher-level helpers call
 * them. Higher-level helpers turn an H5 URL, a string code or a PushType into one of these calls.
 * The login gate sends the user to LoginActivity instead of the target when UserUtil reports no
 * login.
 */
package com.dordavia.dldd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordavia.dldd.bean.PushType;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.findlove.FindLoveActivity;
import com.dordavia.dldd.ui.activity.letter.ReceivedLetterActivity;
import com.dordavia.dldd.ui.activity.paidplay.MyNeedActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidMyOrderActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidMyPublishActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidMyTakeOrderActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidPlayActivity;
import com.dordavia.dldd.ui.activity.pair.CPHomeActivity;
import com.dordavia.dldd.ui.activity.superlike.SuperLikeListActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;

/**
 * 功能描述：界面跳转
 */
public class IntentUtils {

    public static <T> void showActivity(Context context, Class<T> clazz) {
        showActivity(context, clazz, null);
    }

    /**
     * With isNeedLogin true and no logged-in user, only LoginActivity is opened; the requested
     * class is not remembered for later.
     */
    public static <T> void showActivity(Context context, Class<T> clazz, boolean isNeedLogin) {
        if (isNeedLogin) {
            if (UserUtil.isLoginEd()) {
                showActivity(context, clazz, null);
            } else {
                showActivity(context, LoginActivity.class);
            }
        } else {
            showActivity(context, clazz, null);
        }
    }

    public static <T> void showActivityForResult(Activity context, Class<T> clazz, int key) {
        showActivityForResult(context, clazz, null, key);
    }

    /**
     * A Context that is not an Activity, such as an Application or Service, has no task to start
     * into. Android requires FLAG_ACTIVITY_NEW_TASK in that case, or startActivity throws. A null
     * bundle just means no extras.
     */
    public static <T> void showActivity(Context context, Class<T> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * key is the request code that comes back to the activity's onActivityResult, so it must
     * differ from the other request codes that activity uses.
     */
    public static <T> void showActivityForResult(Activity activity, Class<T> clazz, Bundle bundle, int key) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, key);
    }

    /**
     * The URL travels as a string extra under H5Activity.H5URL, which H5Activity is expected to
     * read.
     */
    public static void showH5Activity(Context context, String h5URL) {
        Bundle bundle = new Bundle();
        bundle.putString(H5Activity.H5URL, h5URL);
        showActivity(context, H5Activity.class, bundle);
    }

    /**
     * 根据code跳转界面
     */
    public static void showActivityByCode(Context context, String code) {
        Bundle bundle = new Bundle();
        switch (code) {
            case "PaidPlay":
                showActivity(context, PaidPlayActivity.class);
                break;
            case "PaidMyOrder":
                showActivity(context, PaidMyOrderActivity.class);
                break;
            case "PaidMyPublish":
                showActivity(context, PaidMyPublishActivity.class);
                break;
            case "PaidMyTakeOrder":
                showActivity(context, PaidMyTakeOrderActivity.class);
                break;
            case "ReceivedLetterList":
                showActivity(context, ReceivedLetterActivity.class);
                break;
            case "dashen":
                // Builds the URL from the current user's id, so this branch reads
                // UserUtil.getUser() without a login check.
                showH5Activity(context, UrlUtil.getDaShenUrl(UserUtil.getUser().getId()));
                break;
            // Both CP codes open the same screen and pass the code itself under "code", so
            // CPHomeActivity can tell day from week.
            case "DayCP":
            case "WeekCP":
                bundle.putString("code", code);
                showActivity(context, CPHomeActivity.class, bundle);
                break;
            case "FindLove":
                showActivity(context, FindLoveActivity.class);
                break;
            case "Video":
                break;

            case "MyNeed":
                // MyNeedActivity is shared by two codes and told apart by Key_From: 2 for "MyNeed"
                // and 3 for "NeedTakeOrder".
                bundle.putInt(MyNeedActivity.Key_From, 2);
                showActivity(context, MyNeedActivity.class, bundle);

                break;
            case "NeedTakeOrder":
                bundle.putInt(MyNeedActivity.Key_From, 3);
                showActivity(context, MyNeedActivity.class, bundle);
                break;
            case "SuperLikeList":
                showActivity(context, SuperLikeListActivity.class);

                break;
            default:
                ToastUtil.showToast("APP版本太低，请先更新版本");
                break;
        }
    }

    /**
     * 根据不同的推送类型跳转不同的界面
     */
    public static void showActivityByPushType(Context context, PushType pushType) {
        // Normal opens MainActivity with no login check. PaidPlay and Letter go through the login
        // gate. Other enum values do nothing.
        switch (pushType) {
            case Normal:
                showActivity(context, MainActivity.class);
                break;
            case PaidPlay:
                showActivity(context, PaidMyTakeOrderActivity.class, true);
                break;
            case Letter:
                showActivity(context, ReceivedLetterActivity.class, true);
                break;
            default:
                break;
        }
    }


}
