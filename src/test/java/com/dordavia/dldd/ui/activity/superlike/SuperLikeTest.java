/*
 * Covers paying coins to light up another user's homepage, members sending super-likes, the
 * received and sent super-like lists, and the unread popup at start. twoUsers adds users A and B
 * to the stub server before every test. Each test then sets coins or membership on the server,
 * logs in, and taps dialog buttons. It checks coin balances on the server and in the cached
 * wallet, the counts of CODE0051, CODE0056 and CODE0058 in the request log, and the started
 * intents. Dialogs appear asynchronously, so the helpers find them by the text of a view inside
 * them.
 */
package com.dordavia.dldd.ui.activity.superlike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.coin.BuyCoinActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.InitSDKUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Explosion light and super-like from a homepage, the super-like lists, the unread
 * popup when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperLikeTest {

    /**
     * Fixed phone numbers used to log in. C is only added in the popup test.
     */
    private static final String PHONE_A = "13900000001", PHONE_B = "13900000002", PHONE_C = "13900000003";
    private StubServer server;
    /**
     * Server ids of A and B, set fresh before every test.
     */
    private String userA, userB;

    @Before
    public void twoUsers() {
        // what the app's start (MainActivity → InitHomePresenterImpl) does before any screen shows images
        new InitSDKUtil().initThirdSDK(RuntimeEnvironment.getApplication());
        server = TestApplication.server();
        userA = server.addUser(null, PHONE_A, "小明", 1, "1995-03-01").get("id").getAsString();
        userB = server.addUser(null, PHONE_B, "小红", 2, "1998-05-01").get("id").getAsString();
    }

    @Test
    public void explosionLightCostsTenCoins() {
        server.setCoins(userA, 25);
        TestApplication.login(PHONE_A);
        // The wallet is awaited so the app knows the balance before the button is tapped.
        TestApplication.waitFor(() -> UserUtil.getWallet() != null);

        explosionLight(userB);

        // Twenty-five coins minus the ten a light costs leaves 15, both on the server and in the
        // app's cached wallet.
        assertEquals(15, server.getCoins(userA));
        assertEquals(15, UserUtil.getWallet().getCoin());
    }

    @Test
    public void explosionLightWithTooFewCoinsOffersRecharge() {
        // Five coins is fewer than the ten a light costs, so sending shows a recharge prompt
        // instead of a request.
        server.setCoins(userA, 5);
        TestApplication.login(PHONE_A);
        TestApplication.waitFor(() -> UserUtil.getWallet() != null);

        UserHomepageActivity page = homepage(userB);
        page.findViewById(R.id.rl_homepage_superlike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        assertEquals("你的金币不足，充值后即可爆灯。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The recharge screen may start after the tap, so the test peeks until an intent is
        // queued, then reads it.
        TestApplication.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(BuyCoinActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No CODE0051 request reaches the server and the balance stays at 5.
        assertFalse(server.getRequestLog().contains("CODE0051"));
        assertEquals(5, server.getCoins(userA));
    }

    @Test
    public void membersSendFiveSuperLikesADay() {
        // Membership is written to the server before login, so the login sees it.
        makeMember(userA);
        TestApplication.login(PHONE_A);

        UserHomepageActivity page = homepage(userB);
        // Each pass shows the remaining count, sends, and dismisses the success dialog. The cached
        // count then drops by one: the first pass shows 5 and leaves 4, the last shows 1 and
        // leaves 0.
        for (int left = 5; left > 0; left--) {
            page.findViewById(R.id.rl_homepage_sendsuperlike).performClick();
            assertEquals("今日剩余次数 : " + left, text(ShadowDialog.getLatestDialog(), R.id.tv_superlike_times).trim());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_send).performClick();
            Dialog done = waitForDialog(R.id.tv_sendsuccess_title, "发送超级心动成功");
            done.findViewById(R.id.tv_sendsuccess_knowit).performClick();
            assertEquals(left - 1, CacheUtil.getRemainSendSuperLikeCounts());
        }
        // Five sends mean five CODE0051 requests.
        assertEquals(5, Collections.frequency(server.getRequestLog(), "CODE0051"));

        // the sixth is stopped in the app, and the server refuses it too
        page.findViewById(R.id.rl_homepage_sendsuperlike).performClick();
        assertEquals("今日剩余次数 : 0", text(ShadowDialog.getLatestDialog(), R.id.tv_superlike_times).trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_send).performClick();
        assertEquals("今日发送超级心动次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Collections.frequency(server.getRequestLog(), "CODE0051"));

        CacheUtil.putRemainSendSuperLikeCounts(1); // e.g. the app's data was cleared
        // Clearing toasts lets the wait below see only the toast from this attempt, not the one
        // already shown.
        ShadowToast.reset();
        page.findViewById(R.id.rl_homepage_sendsuperlike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_send).performClick();
        // With the cached count at 1 the app sends a sixth request. The server refuses it, and the
        // same used-up toast appears after it.
        TestApplication.waitFor(() -> "今日发送超级心动次数已用完".equals(ShadowToast.getTextOfLatestToast())
                && Collections.frequency(server.getRequestLog(), "CODE0051") == 6);
    }

    @Test
    public void superLikeNeedsMembership() {
        // A is not a member, so sending asks to open membership, and the positive button opens the
        // membership H5 page without any CODE0051 request.
        TestApplication.login(PHONE_A);
        UserHomepageActivity page = homepage(userB);
        page.findViewById(R.id.rl_homepage_sendsuperlike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_superlike_send).performClick();
        assertEquals("发送超级心动需要开通会员，是否现在去开通？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(UrlUtil.getMembershipUrl(), shadowOf(page).getNextStartedActivity().getStringExtra(H5Activity.H5URL));
        assertFalse(server.getRequestLog().contains("CODE0051"));
    }

    @Test
    public void receivedAndSentLists() {
        server.setCoins(userA, 100);
        TestApplication.login(PHONE_A);
        TestApplication.waitFor(() -> UserUtil.getWallet() != null);
        // 100 coins leave A enough for the light sent to B here.
        explosionLight(userB);

        // the sender: nothing received, B under 发出的
        SuperLikeListActivity mine = Robolectric.buildActivity(SuperLikeListActivity.class).setup().get();
        // Fragment 0 is the received page and fragment 1 the sent page, in the manager's order.
        TextView emptyReceived = pageView(mine, 0).findViewById(R.id.empty_view);
        // A received nothing, so the received page waits for its empty view to show the empty
        // text.
        TestApplication.waitFor(() -> "\u6ca1\u6709\u6536\u5230\u8d85\u7ea7\u5fc3\u52a8".equals(emptyReceived.getText().toString()));
        ListView sent = pageView(mine, 1).findViewById(R.id.lv_letter_list);
        TestApplication.waitFor(() -> sent.getAdapter() != null && rows(sent) == 1);
        assertEquals("小红", rowText(sent, 0, R.id.tv_item_username));
        // A sender who has received nothing sends no CODE0058 request.
        assertFalse(server.getRequestLog().contains("CODE0058"));

        // the receiver: A under 收到的, which marks them read; a row opens A's homepage
        TestApplication.login(PHONE_B);
        SuperLikeListActivity list = Robolectric.buildActivity(SuperLikeListActivity.class).setup().get();
        ListView received = pageView(list, 0).findViewById(R.id.lv_letter_list);
        TestApplication.waitFor(() -> received.getAdapter() != null && rows(received) == 1);
        assertEquals("小明", rowText(received, 0, R.id.tv_item_username));
        // B's received list loads with A's row and is followed by a CODE0058 request.
        TestApplication.waitFor(() -> server.getRequestLog().contains("CODE0058"));
        // A row click with a null view still starts A's homepage.
        received.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(userA, open.getStringExtra("userid"));
    }

    @Test
    public void unreadExplosionLightPopsUpAtStart() {
        server.setCoins(userA, 100);
        TestApplication.login(PHONE_A);
        TestApplication.waitFor(() -> UserUtil.getWallet() != null);
        explosionLight(userB);

        TestApplication.login(PHONE_B);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start popup names A. Its OK button opens A's homepage and is followed by a CODE0056
        // request.
        Dialog popup = waitForDialog(R.id.tv_superlike_nickname, "小明");
        popup.findViewById(R.id.okButton).performClick();
        assertEquals(userA, shadowOf(main).getNextStartedActivity().getStringExtra("userid"));
        TestApplication.waitFor(() -> server.getRequestLog().contains("CODE0056"));

        // that one is read now: the next start shows only a newer one, from C
        server.addUser(null, PHONE_C, "小刚", 1, "1996-07-01");
        server.setCoins(server.getUserIdByPhone(PHONE_C), 10);
        TestApplication.login(PHONE_C);
        // C has exactly the ten coins one light costs. Waiting for a wallet of 10 makes sure the
        // wallet is C's and not A's balance left from before.
        TestApplication.waitFor(() -> UserUtil.getWallet() != null && UserUtil.getWallet().getCoin() == 10);
        explosionLight(userB);
        TestApplication.login(PHONE_B);
        // Clearing the recorded dialogs means findDialog only sees popups from this second start,
        // so A's earlier popup cannot match.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForDialog(R.id.tv_superlike_nickname, "小刚");
        // Only C's light shows; no dialog still showing names A.
        assertNull(findDialog(R.id.tv_superlike_nickname, "小明"));
    }

    /** The logged-in user lights up a user's homepage; waits for the success dialog. */
    private void explosionLight(String to) {
        // The homepage's light button opens a confirm dialog, and its send button spends the
        // coins. The success dialog is then dismissed so the next step starts clean.
        UserHomepageActivity page = homepage(to);
        page.findViewById(R.id.rl_homepage_superlike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitForDialog(R.id.tv_sendsuccess_title, "爆灯成功").findViewById(R.id.tv_sendsuccess_knowit).performClick();
    }

    /** A user's homepage once the user has loaded. */
    private static UserHomepageActivity homepage(String userId) {
        // The homepage is ready once its id label reads "id:" followed by the user's id, as the
        // waiting loop checks.
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class,
                new Intent().putExtra("userid", userId)).setup().get();
        TestApplication.waitFor(() -> ("id:" + userId).equals(((TextView) page.findViewById(R.id.tv_me_id)).getText().toString()));
        return page;
    }

    private void makeMember(String userId) {
        // Membership is stored as an object with mouth 1 and the current time, set on the user's
        // fields on the server.
        JsonObject membership = new JsonObject();
        membership.addProperty("mouth", 1);
        membership.addProperty("timestamp", System.currentTimeMillis());
        JsonObject fields = new JsonObject();
        fields.add("membership", membership);
        server.updateUser(userId, fields);
    }

    private static View pageView(SuperLikeListActivity activity, int index) {
        // Relies on the fragment manager listing the received page at 0 and the sent page at 1.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static int rows(ListView list) {
        // Footer views are subtracted so only user rows are counted.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog findDialog(int id, String text) {
        // Scans every dialog shown so far and returns the first one still showing whose view with
        // that id is a TextView with exactly that text. It returns null when none matches,
        // including when the id is absent.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(id);
            if (dialog.isShowing() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private static Dialog waitForDialog(int id, String text) {
        // Waits until such a dialog exists, then looks it up once more to return it.
        TestApplication.waitFor(() -> findDialog(id, text) != null);
        return findDialog(id, text);
    }
}
