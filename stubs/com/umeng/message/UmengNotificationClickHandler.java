// Stand-in for the Umeng push SDK (com.umeng.message.UmengNotificationClickHandler): handles a tap on / dismissal of a push notification.
package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengNotificationClickHandler {

    /**
     * after_open "go_custom": nothing by default.
     */
    public void dealWithCustomAction(Context context, UMessage uMessage) {
    }

    /**
     * after_open "go_activity": starts the activity named by body.activity.
     */
    public void openActivity(Context context, UMessage uMessage) {
        JSONObject body = uMessage.getRaw().optJSONObject("body");
        String activity = body == null ? null : body.optString("activity", null);
        if (!TextUtils.isEmpty(activity)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), activity));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * after_open "go_app": brings up the app's launcher activity.
     */
    public void launchApp(Context context, UMessage uMessage) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The notification was swiped away: nothing by default.
     */
    public void dismissNotification(Context context, UMessage uMessage) {
    }
}
