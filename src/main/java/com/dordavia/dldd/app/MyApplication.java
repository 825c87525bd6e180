/*
 * Keeps the one Application instance, tracks every live activity through lifecycle callbacks, and
 * starts the server-address, Bmob and Umeng setup at launch. onCreate stores the static instance
 * first, then registers a callback that keeps mActivityList and mCurRunningActivity in step as
 * activities are created, resumed and destroyed. getCurRunningActivity returns the activity
 * resumed most recently. exit finishes every tracked activity and then kills the process.
 */
package com.dordavia.dldd.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.bmob.v3.Bmob;

import com.dordavia.dldd.util.InitSDKUtil;
import com.dordavia.dldd.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例，记录当前前台Activity和所有存活的Activity，启动时初始化地址、Bmob和友盟。
 */
public class MyApplication extends Application {

    /**
     * Bmob 应用 key（占位）
     */
    private static final String BMOB_APP_KEY = "YOUR_BMOB_APP_KEY";

    /**
     * Set at the start of onCreate, so getInstance returns null only if it is called before the
     * Application has been created.
     */
    private static MyApplication instance;

    /**
     * 当前处于前台（最近一次 onResume）的 Activity，销毁时清空
     */
    private Activity mCurRunningActivity;

    /**
     * 所有已创建、未销毁的 Activity，exit() 时全部关闭
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // SPUtil / ToastUtil / ResourcesUtil 都通过 getInstance() 取上下文，必须最先赋值
        instance = this;
        super.onCreate();
        // Registered before any activity of this process can start, so every activity created
        // later is added to the list.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the reference, so it points to the most recently resumed
                // activity even after that activity pauses or stops; only destruction clears it.
                mCurRunningActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
                // The reference is cleared only when the destroyed activity is the current one, so
                // destroying a background activity leaves the foreground reference in place.
                if (mCurRunningActivity == activity) {
                    mCurRunningActivity = null;
                }
            }
        });

        // 服务器地址（所有请求和H5地址都依赖它）
        UrlUtil.init(this);
        // Bmob is initialised with the application context and the key constant declared above.
        Bmob.initialize(this, BMOB_APP_KEY);
        InitSDKUtil.initUmengSDK(this);
    }

    /**
     * 当前前台的Activity，没有时返回null
     */
    public Activity getCurRunningActivity() {
        return mCurRunningActivity;
    }

    /**
     * 关闭所有Activity并结束进程
     */
    public void exit() {
        // Loops over a copy so that removals made by onActivityDestroyed cannot change the list
        // while it is being walked.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            // Activities that are already finishing are skipped so finish is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
        // killProcess ends the process at once, so onDestroy may never run for the finished
        // activities; that is why the list is cleared above.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
