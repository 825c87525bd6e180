package com.dordavia.dldd;

import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.presenter.user.impl.LoginPresenterImpl;
import com.dordavia.dldd.ui.view.user.ILoginView;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import cn.bmob.v3.Bmob;
import cn.smssdk.SMSSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app as the tests start it: a fresh backend stand-in on a loopback port, and the app's own setting
 * (SP "serverType" = custom, "customServerUrl") and the Bmob stand-in pointing at it before MyApplication starts.
 */
public class TestApplication extends MyApplication implements TestLifecycleApplication {

    static {
        // Retrofit hands its callbacks to the main thread only on a Dalvik VM, as on a device
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static StubServer server;

    /**
     * Process-wide state of the app and its libraries: on a device each start is a new process, here
     * each test is a new app in the same JVM, so these start empty again.
     */
    private static final String[] PROCESS_STATE = {
            "com.dordavia.dldd.util.SPUtil#mPreferences", "com.dordavia.dldd.util.UserUtil#user",
            "com.dordavia.dldd.util.ToastUtil#mToast", "com.dordavia.dldd.util.ApkUtil#apkUtil",
            "com.dordavia.dldd.util.LocationUtil#locationUtil", "com.dordavia.dldd.util.pay.PayProxy#payProxy",
            "com.dordavia.dldd.util.ActivityUtil#mInstance", "com.dordavia.dldd.util.MembershipUtil#membershipUtil",
            "com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl#instance",
            "com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl#mReadMsgResult",
            "com.umeng.message.PushAgent#instance", "cn.sharesdk.framework.Platform#nextResult",
            "org.greenrobot.eventbus.EventBus#defaultInstance",
            // ButterKnife's click lock, released by a main-looper post that an ended test may not have run
            "butterknife.internal.DebouncingOnClickListener#enabled", "com.dordavia.dldd.util.ClickUtils#lastClickTime",
            "com.yanzhenjie.permission.PermissionActivity#sPermissionListener"};

    @Override
    public void onCreate() {
        // Each entry is "class#field". Fields are reset before super.onCreate, so the app starts
        // with them as on a new process.
        for (String state : PROCESS_STATE) {
            String[] classAndField = state.split("#");
            try {
                Field field = Class.forName(classAndField[0]).getDeclaredField(classAndField[1]);
                field.setAccessible(true);
                // Boolean fields become true, long fields become 0, and any other field becomes
                // null. Listing a field of another primitive type would throw here.
                field.set(null, field.getType() == boolean.class ? Boolean.TRUE : field.getType() == long.class ? (Object) 0L : null);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field stops the start instead of letting its state carry
                // over into the next test.
                throw new IllegalStateException(state, e);
            }
        }
        SMSSDK.unregisterAllEventHandler();
        if (server != null) {
            server.stop();
        }
        try {
            // Port 0 lets the system pick a free port, and getBaseUrl carries the chosen one.
            server = new StubServer(0).start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the settings are in place before super.onCreate runs.
        getSharedPreferences("spinfo", MODE_PRIVATE).edit()
                .putString("serverType", "custom")
                .putString("customServerUrl", server.getBaseUrl())
                .commit();
        Bmob.resetDomain(server.getBaseUrl() + "bmob/");
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Requests still in flight end with this test, so their answers don't reach the next one. Its windows
     * close as with its process: the app's threads that go on ticking (CPView's countdown, HomeTopView's
     * pager loop) then change detached views and schedule no frame into the next test's start.
     */
    @Override
    public void afterTest(Method method) {
        server.stop();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // The true argument removes each window at once instead of through a posted message.
            windows.removeView(windows.getRootView(name), true);
        }
        try {
            // The sleep gives other threads 200ms to post their work. idle then runs that work
            // against the detached views.
            Thread.sleep(200);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException | RuntimeException ignored) {
            // what the ended test left behind may fail against the stopped server
        }
    }

    public static StubServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // After 10 seconds without the condition holding, the wait fails the test.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Posted replies only run when the main looper idles, so idle runs before each
            // re-check.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // This runs whatever the last satisfying callback queued, before the caller looks at the
        // result.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs a phone in (registering it on first use) through the app's own login presenter, as the
     * login screen does with an SMS code, and returns the stored user.
     */
    public static User login(final String phone) {
        final User[] loggedIn = new User[1];
        new LoginPresenterImpl(new ILoginView() {
            @Override
            public void loginSuccess(User user, boolean needSupplyUserInfo) {
                loggedIn[0] = user;
            }

            @Override
            public void loginError(String message) {
                // This runs on the main looper inside waitFor, so a failed login fails the calling
                // test.
                throw new AssertionError(message);
            }

            @Override
            public String getInputPhone() {
                return phone;
            }

            @Override
            public String getInputPassword() {
                // A null password together with a code takes the SMS code login path.
                return null;
            }

            @Override
            public String getInputCode() {
                return "1234";
            }

            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }
        }).performLoginClick();
        waitFor(() -> loggedIn[0] != null);
        return loggedIn[0];
    }
}
