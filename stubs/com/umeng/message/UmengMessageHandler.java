// Stand-in for the Umeng push SDK (com.umeng.message.UmengMessageHandler): receives delivered messages; by default shows a notification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengMessageHandler {

    private static final String CHANNEL_ID = "upush_default";

    /**
     * Builds the notification shown for a notification message (title and text from the message body).
     */
    public Notification getNotification(Context context, UMessage uMessage) {
        JSONObject body = uMessage.getRaw().optJSONObject("body");
        String title = body == null ? "" : body.optString("title");
        String text = body == null ? "" : body.optString("text");
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build();
    }

    /**
     * Shows the message as a system notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        Notification notification = getNotification(context, uMessage);
        if (notification != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(uMessage.getRaw().toString().hashCode(), notification);
        }
    }

    /**
     * Custom (pass-through) message: nothing is shown by default.
     */
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
    }
}
