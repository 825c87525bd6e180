/*
 * Robolectric tests that drive UserHomepageActivity against the shared StubServer: each test seeds
 * users, dynamics, gifts or profile fields on the server, logs in as the viewer, opens the page,
 * and polls with TestApplication.waitFor before asserting on views, started intents, dialogs and
 * server records. The post() helper sends requests through the app's own HttpClient as whoever is
 * logged in at that moment, so seeding order matters: registered() leaves its user logged in, and
 * each later login changes who the following requests are sent as.
 */
package com.dordavia.dldd.ui.activity.user;

import static com.dordavia.dldd.TestViews.loadingFooterShows;
import static com.dordavia.dldd.TestViews.newestTipDialog;
import static com.dordavia.dldd.TestViews.requestsScrollingToTheEndTwice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.DynamicsParm;
import com.dordavia.dldd.http.parm.IAPIParams;
import com.dordavia.dldd.http.parm.SearchParam;
import com.dordavia.dldd.http.parm.SendGiftParam;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.LookupPictureActivity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** What a user's homepage offers: follow, report, super-like, gifts, chat and its dynamics. */
@RunWith(RobolectricTestRunner.class)
public class UserHomepageActivityTest {

    /**
     * Shared server from TestApplication; tests both seed it and read back its user records and
     * request log.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void otherUsersPageShowsProfileDynamicsFloorsAndRecordsTheVisit() {
        // registered() leaves B logged in, so the dynamic posted next is B's own.
        User b = registered("13900000002", "小红", 2);
        // A membership record stamped with the current time; the VIP badge check further down
        // depends on it.
        server.updateUser(b.getId(), new Gson().fromJson("{membership:{mouth:-1,timestamp:" + System.currentTimeMillis() + "}}", JsonObject.class));
        // One posted dynamic plus the eleven seeded below make the 12 rows awaited after the page
        // opens.
        post(dynamic("周末去爬山"));
        for (int i = 1; i <= 11; i++) {
            // Timestamps rise by 1 ms per item, so "动态11" is the newest of the seeded ones.
            server.addDynamic(b.getId(), "动态" + i, System.currentTimeMillis() - 100000 + i);
        }
        // One paid skill for B; with the received-gift floor this gives floors() == 2.
        JsonObject skill = new JsonObject();
        skill.addProperty("title", "王者陪练");
        skill.addProperty("type", "1");
        skill.addProperty("price", 10);
        server.addPaidPlay(b.getId(), skill);
        // Switches the logged-in user to A, so the gift below is sent from A.
        User a = TestApplication.login("13800000001");
        // A needs enough coins to cover giftCoin 10.
        server.setCoins(a.getId(), 100);
        SendGiftParam gift = new SendGiftParam();
        gift.sendUserId = a.getId();
        gift.receiveUserId = b.getId();
        gift.giftCoin = 10;
        gift.giftId = "1";
        post(gift);

        UserHomepageActivity page = open(b.getId());
        // Both conditions are needed because the dynamics rows and the floor headers arrive from
        // separate loads.
        TestApplication.waitFor(() -> dynamicsCount(page) == 12 && floors(page) == 2);

        assertEquals("小红", text(page, R.id.tv_me_nickname));
        assertEquals("id:" + b.getId(), text(page, R.id.tv_me_id));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_me_followinfo).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_me_edit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_me_vip).getVisibility());
        // The visit is recorded on the server asynchronously, so the test polls visitCount instead
        // of reading it once.
        TestApplication.waitFor(() -> server.getUser(b.getId()).get("visitCount").getAsInt() == 1);
        // Viewing another user's page must log CODE0010; the own-page test expects CODE0011
        // instead.
        assertTrue(server.getRequestLog().contains("CODE0010"));
        // one request for the page after the last, then no more
        ListView list = page.findViewById(R.id.lv_homepage_dynamics);
        // All 12 dynamics are already on screen, so the first scroll to the end sends one CODE0002
        // request and the second sends none.
        assertEquals(1, requestsScrollingToTheEndTwice(list, "CODE0002"));
        assertFalse(loadingFooterShows(list));
    }

    @Test
    public void ownPageLoadsTheLoggedInUserAndRecordsNoVisit() {
        User me = registered("13800000001", "我自己", 1);
        post(dynamic("第一条动态"));

        // No "userid" extra is given, so the page shows the logged-in user; MainActivity is set up
        // first for the start-up work that open() relies on as well.
        Robolectric.buildActivity(MainActivity.class).setup();
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class).setup().get();
        TestApplication.waitFor(() -> dynamicsCount(page) == 1);

        assertEquals("我自己", text(page, R.id.tv_me_nickname));
        assertEquals("id:" + me.getId(), text(page, R.id.tv_me_id));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_me_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_homepage_like).getVisibility());
        // The own-page load must log CODE0011 and must never send CODE0013.
        assertTrue(server.getRequestLog().contains("CODE0011"));
        assertFalse(server.getRequestLog().contains("CODE0013"));
    }

    @Test
    public void followThenUnfollowChangesTheButtonAndTheFans() {
        User b = registered("13900000002", "小红", 2);
        // B was registered first, so after this login the follow request goes out as A.
        TestApplication.login("13800000001");
        UserHomepageActivity page = open(b.getId());
        // The null check keeps the lambda from failing before the layout has been inflated.
        TestApplication.waitFor(() -> page.findViewById(R.id.tv_me_nickname) != null && "小红".equals(text(page, R.id.tv_me_nickname)));
        // The header reads "粉丝N  关注M" with two spaces; both counts start at zero.
        assertEquals("粉丝0  关注0", text(page, R.id.tv_me_followdesc));

        page.findViewById(R.id.tv_homepage_follow).performClick();
        TestApplication.waitFor(() -> "已关注".equals(text(page, R.id.tv_homepage_follow)));
        // The server-side fan count rises before the page is reopened.
        assertEquals(1, server.getUser(b.getId()).get("followedByOtherCount").getAsInt());
        // a fresh load of the page shows the new fan
        UserHomepageActivity again = open(b.getId());
        TestApplication.waitFor(() -> "粉丝1  关注0".equals(text(again, R.id.tv_me_followdesc)));
        assertEquals("已关注", text(again, R.id.tv_homepage_follow));

        // This click is on the reopened page, whose button already shows 已关注, so it unfollows.
        again.findViewById(R.id.tv_homepage_follow).performClick();
        TestApplication.waitFor(() -> "关注".equals(text(again, R.id.tv_homepage_follow)));
        assertEquals(0, server.getUser(b.getId()).get("followedByOtherCount").getAsInt());
    }

    @Test
    public void blockAfterConfirmHidesEachFromTheOther() {
        User b = registered("13900000002", "小红", 2);
        TestApplication.login("13800000001");
        SearchParam search = new SearchParam();
        search.text = "小红";
        // Baseline search run before blocking; it proves the search would normally find B.
        String before = post(search);
        UserHomepageActivity page = loaded(b.getId());

        // The title bar's right image opens the bottom-sheet menu.
        page.getIv_base_rightimage().performClick();
        Dialog menu = bottomSheet();
        // For an ordinary viewer the second menu entry is 拉黑; the super-admin test expects 封号 in
        // the same slot.
        assertEquals("拉黑", ((TextView) menu.findViewById(R.id.bt_dialog_secned)).getText().toString());
        menu.findViewById(R.id.bt_dialog_secned).performClick();
        AlertDialog confirm = newestTipDialog();
        assertEquals("确定要拉黑对方吗？拉黑后不可恢复", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The null check keeps the lambda from failing while no tip dialog exists yet.
        TestApplication.waitFor(() -> newestTipDialog() != null && "拉黑成功".equals(shadowOf(newestTipDialog()).getMessage().toString()));
        // the blocked user no longer turns up for the blocker
        String userId = "\"id\":\"" + b.getId() + "\"";
        assertTrue(before.contains(userId));
        assertFalse(post(search).contains(userId));
    }

    @Test
    public void moreMenuReportOpensTheUserReport() {
        User b = registered("13900000002", "小红", 2);
        TestApplication.login("13800000001");
        UserHomepageActivity page = loaded(b.getId());

        page.getIv_base_rightimage().performClick();
        // The first menu entry leads to the report screen.
        bottomSheet().findViewById(R.id.bt_dialog_first).performClick();

        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportIllegalActivity.class.getName(), report.getComponent().getClassName());
        // A report started from a homepage carries channel 2; the -1 default makes a missing extra
        // fail the check.
        assertEquals(2, report.getIntExtra(ReportIllegalActivity.EXTRA_REPORTCHANNEL, -1));
        assertEquals(b.getId(), report.getStringExtra(ReportIllegalActivity.EXTRA_USERID));
    }

    @Test
    public void superAdminBansTheAccount() {
        User b = registered("13900000002", "小红", 2);
        // Adds a user with the fixed id "1"; when it views B, the second menu entry is 封号(当前账号).
        server.addUser("1", "13800000009", "管理员", 1, "1990-01-01");
        TestApplication.login("13800000009");
        UserHomepageActivity page = loaded(b.getId());

        page.getIv_base_rightimage().performClick();
        Dialog menu = bottomSheet();
        assertEquals("封号(当前账号)", ((TextView) menu.findViewById(R.id.bt_dialog_secned)).getText().toString());
        // No confirmation dialog is tapped; the test only waits until B's frozenState on the
        // server becomes 1.
        menu.findViewById(R.id.bt_dialog_secned).performClick();

        TestApplication.waitFor(() -> server.getUser(b.getId()).get("frozenState").getAsInt() == 1);
    }

    @Test
    public void privateMessageOpensTheChatPage() {
        User b = registered("13900000002", "小红", 2);
        User a = TestApplication.login("13800000001");
        UserHomepageActivity page = loaded(b.getId());

        page.findViewById(R.id.rl_homepage_privatemsg).performClick();

        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra(H5Activity.H5URL);
        // The url is passed as the assertion message so a failure shows the whole address.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "LightIMWeb/page/message.html?appKey="));
        // The surrounding "&" delimiters ensure the ids match exactly rather than as a prefix of a
        // longer value.
        assertTrue(url, url.contains("&fromUserId=" + a.getId() + "&"));
        // The nickname must appear URL-encoded the way Uri.encode encodes it.
        assertTrue(url, url.contains("&toUserId=" + b.getId() + "&toNickname=" + Uri.encode("小红")));
    }

    @Test
    public void avatarOpensTheFullScreenPicture() {
        User b = registered("13900000002", "小红", 2);
        // addFile returns the URL under which the server stores the file; it is then set as B's
        // avatar.
        String icon = server.addFile("b.png", new byte[]{1}, "image/png");
        JsonObject fields = new JsonObject();
        fields.addProperty("iconurl", icon);
        server.updateUser(b.getId(), fields);
        TestApplication.login("13800000001");
        UserHomepageActivity page = loaded(b.getId());

        page.findViewById(R.id.cv_me_icon).performClick();

        Intent look = shadowOf(page).getNextStartedActivity();
        assertEquals(LookupPictureActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(icon, look.getStringExtra("EXTRA_USERHEADICON"));
        // The picture viewer receives EXTRA_FROM 3 when it is opened from a homepage avatar; the 0
        // default makes a missing extra fail.
        assertEquals(3, look.getIntExtra("EXTRA_FROM", 0));
    }

    @Test
    public void contactInfoNeedsMembership() {
        User b = registered("13900000002", "小红", 2);
        JsonObject fields = new JsonObject();
        // A contact field on B; a viewer without membership gets a prompt instead of the QQ
        // number.
        fields.addProperty("qq", "123456");
        server.updateUser(b.getId(), fields);
        TestApplication.login("13800000001");
        UserHomepageActivity page = loaded(b.getId());

        page.findViewById(R.id.tv_me_qq).performClick();
        assertEquals("查看信息需要开通会员，是否现在去开通？", shadowOf(newestTipDialog()).getMessage().toString());
        newestTipDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The H5 page may be started by a posted task, so the test polls before taking the intent.
        TestApplication.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent h5 = shadowOf(page).getNextStartedActivity();
        assertTrue(h5.getStringExtra(H5Activity.H5URL).contains("membership"));
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a phone, names the user on the server, and leaves that user logged in. */
    private User registered(String phone, String nickname, int sex) {
        // TestApplication.login registers the phone on first use; the user stays logged in after
        // this returns.
        User u = TestApplication.login(phone);
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", nickname);
        fields.addProperty("sex", sex);
        // A fixed birthday, so every registered user has a full profile.
        fields.addProperty("birthday", "1998-05-01");
        server.updateUser(u.getId(), fields);
        return u;
    }

    private static DynamicsParm dynamic(String content) {
        DynamicsParm p = new DynamicsParm();
        p.setContent(content);
        // Stamped with the current time, so a dynamic posted this way sorts as the newest.
        p.setTimestamp(System.currentTimeMillis());
        return p;
    }

    /** Sends a request as the logged-in user (what another screen would send); returns the reply data. */
    private static String post(IAPIParams params) {
        // One-element arrays let the anonymous handler write results back to this method.
        boolean[] done = {false};
        String[] reply = {null};
        new HttpClient().sendPost(params, new ResponseHandler<Object>() {
            @Override
            public void processResponseOkData() {
                // data is the reply payload field inherited from ResponseHandler; it is set only
                // on an OK response.
                reply[0] = data;
            }

            @Override
            public void onComplete() {
                // done is set in onComplete, so the wait below also ends on a failed request;
                // reply then stays null.
                done[0] = true;
            }
        });
        TestApplication.waitFor(() -> done[0]);
        return reply[0];
    }

    /** The app as started (MainActivity does the start-up work, e.g. the image loader), then the homepage. */
    private static UserHomepageActivity open(String userId) {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserHomepageActivity.class);
        // UserHomepageActivity reads the "userid" extra to choose whose page it shows.
        intent.putExtra("userid", userId);
        return Robolectric.buildActivity(UserHomepageActivity.class, intent).setup().get();
    }

    private static UserHomepageActivity loaded(String userId) {
        UserHomepageActivity page = open(userId);
        // A non-empty id line is the signal that the profile request has returned and been bound.
        TestApplication.waitFor(() -> !text(page, R.id.tv_me_id).isEmpty());
        return page;
    }

    private static String text(UserHomepageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int dynamicsCount(UserHomepageActivity page) {
        ListView list = page.findViewById(R.id.lv_homepage_dynamics);
        // Returns -1 until the adapter is set, so polls don't fail early; it unwraps
        // HeaderViewListAdapter so only dynamic rows are counted, not headers or footers.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Header rows below the user info: the received-gift and skills floors. */
    private static int floors(UserHomepageActivity page) {
        // Subtracts the user-info header; for example, 3 headers (info, gifts, skills) give 2
        // floors.
        return ((ListView) page.findViewById(R.id.lv_homepage_dynamics)).getHeaderViewsCount() - 1;
    }

    private static Dialog bottomSheet() {
        // Scans from the newest dialog down, skipping dismissed ones and any dialog, such as a tip
        // alert, that lacks bt_dialog_first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.bt_dialog_first) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no menu shown");
    }
}
