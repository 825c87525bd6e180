// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): keeps the registered handlers, answers register() with a device token and hands delivered messages to the handlers.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * No push server can be reached here, so messages come in through {@link #deliverMessage(UMessage)}
 * (what the push channel does when a message arrives) and taps through {@link #clickNotification(UMessage)}
 * / {@link #dismissNotification(UMessage)} (what the system does when the user taps / swipes the
 * notification). All handler calls run on the main thread, as the SDK's do.
 */
public class PushAgent {

    /**
     * Marks the push SDK generation (6.2.0 and later) that the Umeng common SDK 9.x works with:
     * UMConfigure.init looks this field up and, when it is missing, toasts a version error.
     */
    private static boolean isZyb;

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context appContext) {
        this.context = appContext;
    }

    /**
     * One agent per application.
     */
    public static synchronized PushAgent getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new PushAgent(appContext);
        }
        return instance;
    }

    /**
     * App key and message secret identify the app to Umeng's server, which is not reached here.
     */
    public static void setup(Context context, String key, String secret) {
    }

    /**
     * Package holding the SDK's notification resources; the stand-in builds its notification in code.
     */
    public void setResourcePackageName(String packageName) {
    }

    /**
     * Registers this device; the token is made once per install and kept in shared preferences.
     */
    public void register(UPushRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            sp.edit().putString("device_token", token).apply();
        }
        // Answers at once, on the caller's thread, and never calls onFailure; the SDK gets the
        // token from its server and answers later.
        callback.onSuccess(token);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /**
     * App-start statistics call; nothing to record here.
     */
    public void onAppStart() {
    }

    /**
     * A message arrives: display_type "custom" goes to dealWithCustomMessage, anything else to
     * dealWithNotificationMessage (which shows the notification by default).
     */
    public void deliverMessage(final UMessage message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if ("custom".equals(message.getRaw().optString("display_type"))) {
                    messageHandler.dealWithCustomMessage(context, message);
                } else {
                    messageHandler.dealWithNotificationMessage(context, message);
                }
            }
        });
    }

    /**
     * The user taps the notification of a delivered message: body.after_open picks the click path
     * ("go_activity" -> openActivity, "go_custom" -> dealWithCustomAction, otherwise launchApp).
     */
    public void clickNotification(final UMessage message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                org.json.JSONObject body = message.getRaw().optJSONObject("body");
                String afterOpen = body == null ? "" : body.optString("after_open");
                if ("go_activity".equals(afterOpen)) {
                    notificationClickHandler.openActivity(context, message);
                } else if ("go_custom".equals(afterOpen)) {
                    notificationClickHandler.dealWithCustomAction(context, message);
                } else {
                    notificationClickHandler.launchApp(context, message);
                }
            }
        });
    }

    /**
     * The user swipes the notification away.
     */
    public void dismissNotification(final UMessage message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                notificationClickHandler.dismissNotification(context, message);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
