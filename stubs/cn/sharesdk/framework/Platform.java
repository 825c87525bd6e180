// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): one sign-in/share provider; no provider app or server can be reached here, so every action ends in onError unless a test has set a result.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static HashMap<String, Object> nextResult;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /**
     * Test-only hook: the next authorize / showUser / share (on any platform) completes with this
     * data instead of failing. For authorize / showUser the entries also fill the PlatformDb (keys
     * "userID", "nickname", "icon", "gender"). Used once, then cleared.
     */
    public static synchronized void setNextResult(HashMap<String, Object> userData) {
        nextResult = userData;
    }

    private static synchronized HashMap<String, Object> takeNextResult() {
        HashMap<String, Object> result = nextResult;
        nextResult = null;
        return result;
    }

    public abstract String getName();

    /**
     * Whether to skip the provider's own app for sign-in; with no provider app here it changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        this.listener = l;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        act(ACTION_AUTHORIZING);
    }

    /**
     * Signs in (if needed) and fetches the user's profile; account null means the signed-in user.
     */
    public void showUser(String account) {
        act(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        act(ACTION_SHARE);
    }

    /**
     * The outcome goes to the listener on the main thread.
     */
    private void act(final int action) {
        final HashMap<String, Object> result = takeNextResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null && action != ACTION_SHARE) {
                    for (Map.Entry<String, Object> e : result.entrySet()) {
                        db.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                    }
                }
                if (listener == null) {
                    return;
                }
                if (result != null) {
                    listener.onComplete(Platform.this, action, result);
                } else {
                    listener.onError(Platform.this, action,
                            new IllegalStateException(getName() + " 客户端不可用，无法完成操作"));
                }
            }
        });
    }

    /**
     * What to share (title, text, url, image ...), as a key/value map.
     */
    public static class ShareParams {

        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }
    }
}
