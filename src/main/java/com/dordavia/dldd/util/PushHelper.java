/*
 * Connects the app to Umeng push. preInit sets up PushAgent and runs Umeng's pre-initialization;
 * init finishes UMConfigure and, only for a logged-in user, installs handlers, registers the
 * device and registers the vendor channels. pushSetting attaches two handlers to the shared
 * PushAgent instance, and both parse the raw message JSON into PushNotifyData. When a notification
 * arrives with non-empty body text, the message handler also shows an in-app banner through
 * PopupWindowUtil.showPushNotifyWindow. When a click launches the app, the click handler opens the
 * screen for the message's push type through IntentUtils.
 */
package com.dordavia.dldd.util;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.dordavia.dldd.bean.PushNotifyData;
import com.dordavia.dldd.bean.PushType;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    public static void preInit(Context context) {
        // The app key here matches the one given to preInit and init, and the message secret
        // matches the one given to init.
        PushAgent.setup(context, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", null);
    }

    public static void init(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", null, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // Push registration only happens for a logged-in user, so LoginPresenterImpl calls init
        // again after a login.
        if (UserUtil.isLoginEd()) {//仅登录后注册推送
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.setResourcePackageName("com.dordavia.dldd");
            // The handlers are attached before register is called, on the same PushAgent instance
            // that getInstance returns here.
            pushSetting(context);

            mPushAgent.register(new UPushRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    LogUtil.e(TAG, "注册成功 deviceToken:" + deviceToken);
                    // Only a successful registration stores a token; onFailure just logs the code
                    // and description.
                    CacheUtil.savePushDeviceToken(deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                    LogUtil.e(TAG, "注册失败 code:" + s + ", desc:" + s1);
                }
            });
            // 辅助通道信息需要在配置后手动调用初始化
            registerDeviceChannel(context);
        }
    }

    // 注册厂商辅助推送通道
    private static void registerDeviceChannel(Context context) {
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");// 小米通道
        // The Huawei channel takes an Application, which it gets by casting the application
        // context.
        HuaWeiRegister.register((Application) context.getApplicationContext()); // 华为
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");// 魅族通道；应用Id ； AppKey
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");// OPPO通道
        VivoRegister.register(context);// VIVO通道
    }

    /**
     * Both handlers call the superclass method first, so the SDK's default behaviour still runs
     * and the code here only adds to it.
     */
    private static void pushSetting(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        //添加推送消息处理事件；
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                LogUtil.e(TAG, "getNotification: " + uMessage.getRaw().toString());
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The system notification is built first by the superclass; the banner below is
                // shown in addition to it.
                super.dealWithNotificationMessage(context, uMessage);
                LogUtil.e(TAG, "notification receiver:" + uMessage.getRaw().toString());
                //自定义弹出框
                PushNotifyData pushNotifyData = GsonUtils.fromJson(uMessage.getRaw().toString(), PushNotifyData.class);
                // A banner needs a parsed message, an extra block and non-empty body text; for
                // example, a message with an extra type but an empty text shows no banner.
                if (null != pushNotifyData && null != pushNotifyData.extra && !TextUtils.isEmpty(pushNotifyData.body.text)) {
                    PopupWindowUtil.showPushNotifyWindow(PushType.getType(pushNotifyData.extra.type), pushNotifyData.body.text);
                }
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                LogUtil.e(TAG, "custom receiver:" + uMessage.getRaw().toString());
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        //添加推送事件点击事件
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
                LogUtil.e(TAG, "dealWithCustomAction: " + uMessage.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                LogUtil.e(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                LogUtil.e(TAG, "click launchApp: " + uMessage.getRaw().toString());
                // Unlike the arrival path, navigation here does not depend on body text; a parsed
                // extra block is enough.
                PushNotifyData pushNotifyData = GsonUtils.fromJson(uMessage.getRaw().toString(), PushNotifyData.class);
                if (null != pushNotifyData && null != pushNotifyData.extra) {
                    IntentUtils.showActivityByPushType(context, PushType.getType(pushNotifyData.extra.type));
                }
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                LogUtil.e(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
