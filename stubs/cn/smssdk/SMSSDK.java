// Stand-in for MobTech's SMSSDK (cn.smssdk.SMSSDK): issues a random verification code per phone (kept in memory; no SMS can be sent here) and checks it on submit.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Results reach every registered EventHandler, posted to the main thread (the app's handlers start
 * the login request and show dialogs straight from afterEvent, which needs the main thread; posting
 * also lets the caller show its progress dialog first).
 */
public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> issuedCodes = new HashMap<>();
    private static final Random random = new Random();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Drops every registered handler (the app never calls it; tests use it to start clean, since a
     * screen removes its handler only when it is destroyed).
     */
    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    /**
     * Issues a new 4-digit code for the phone (replacing an earlier one). A mainland number
     * (country "86") must be 11 digits starting with 1.
     */
    public static void getVerificationCode(String country, String phone) {
        if ("86".equals(country) && (phone == null || !phone.matches("1\\d{10}"))) {
            post(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "手机号码格式错误"));
            return;
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        synchronized (SMSSDK.class) {
            issuedCodes.put(phone, code);
        }
        post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /**
     * Checks the code against the one issued for the phone; a matching code is used up.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        String issued;
        synchronized (SMSSDK.class) {
            issued = issuedCodes.get(phone);
            if (issued != null && issued.equals(code)) {
                issuedCodes.remove(phone);
            }
        }
        if (issued == null) {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(467, "请先获取验证码"));
        } else if (!issued.equals(code)) {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
        } else {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    /**
     * Test-only accessor: the code last issued for the phone and not yet used, or null. Stands in
     * for reading the SMS that the real service would send.
     */
    public static synchronized String getIssuedCode(String phone) {
        return issuedCodes.get(phone);
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void post(final int event, final int result, final Object data) {
        final List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
