package com.dordavia.dldd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.IAPIParams;
import com.dordavia.dldd.http.parm.SendGiftParam;
import com.dordavia.dldd.presenter.gift.SendGiftPresenter;
import com.dordavia.dldd.ui.view.gift.ISendGiftView;
import com.dordavia.dldd.util.UserUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Setup and lookup helpers that several tests share. */
public final class TestViews {

    private TestViews() {
    }

    /** Adds a user (female, born 1998-01-01) to the backend stand-in with that many coins and returns its id. */
    public static String addUserWithCoins(String phone, String nickname, long coins) {
        String id = TestApplication.server().addUser(null, phone, nickname, 2, "1998-01-01").get("id").getAsString();
        TestApplication.server().setCoins(id, coins);
        return id;
    }

    /** The logged-in user sends a gift through the app's presenter (setup). */
    public static void sendGiftFromLoggedInUser(String to, long coin, String giftId) {
        boolean[] done = new boolean[1];
        SendGiftParam p = new SendGiftParam();
        p.sendUserId = UserUtil.getUser().getId();
        p.receiveUserId = to;
        p.giftCoin = coin;
        p.giftId = giftId;
        new SendGiftPresenter(new ISendGiftView() {
            public void sendGiftSuccess() {
                done[0] = true;
            }

            public void showToast(String msg) {
            }

            public void showProgress() {
            }

            public void hideProgress() {
            }
        }).sendGift(p);
        // Only success ends the wait. A failed send times out in waitFor after 10 seconds.
        TestApplication.waitFor(() -> done[0]);
    }

    /** Sends a request as the logged-in user (what another screen would send) and waits for its answer. */
    public static void sendRequestAndWait(IAPIParams params) {
        boolean[] done = {false};
        new HttpClient().sendPost(params, new ResponseHandler<Object>() {
            @Override
            public void processResponseOkData() {
            }

            @Override
            public void onComplete() {
                // onComplete marks done whether the answer was ok or an error.
                done[0] = true;
            }
        });
        TestApplication.waitFor(() -> done[0]);
    }

    /** The newest showing dialog that holds that view (progress dialogs may pop up over it). */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The list is searched from the newest dialog back, so a progress dialog shown over the
        // target is skipped.
        for (int k = shown.size() - 1; k >= 0; k--) {
            if (shown.get(k).isShowing() && shown.get(k).findViewById(viewId) != null) {
                return shown.get(k);
            }
        }
        return null;
    }

    /** The newest showing alert dialog that is not a progress dialog, or null. */
    public static AlertDialog newestTipDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // ProgressDialog extends AlertDialog, so it has to be excluded by name.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Scrolls a load-more list to its end, lets a second's worth of frames and replies pass, and does
     * both once more; returns how many requests with that tran code went out meanwhile.
     */
    public static int requestsScrollingToTheEndTwice(ListView list, String tranCode) {
        // The request log holds each tran code once per request. The count after minus the count
        // before gives the requests made meanwhile.
        int before = Collections.frequency(TestApplication.server().getRequestLog(), tranCode);
        for (int i = 0; i < 2; i++) {
            list.setSelection(list.getCount() - 1);
            settle();
        }
        return Collections.frequency(TestApplication.server().getRequestLog(), tranCode) - before;
    }

    /** Whether a load-more list's 加载中… footer (its last item) is pulled into view. */
    public static boolean loadingFooterShows(ListView list) {
        // This builds a fresh footer through the adapter. A hidden footer is taken to have
        // negative bottom padding.
        return list.getAdapter().getView(list.getCount() - 1, null, list).getPaddingBottom() >= 0;
    }

    /** Pulls a refresh layout down (its listener, as the pull gesture calls it). */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            // The private listener field is read by reflection. If it is renamed, this throws
            // IllegalStateException. The refresh spinner state is left unchanged.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets a second's worth of frames and replies pass. */
    public static void settle() {
        // 20 rounds of 50ms make one second of looper time. The 20ms sleep in each round lets
        // background replies arrive.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
