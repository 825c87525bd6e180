/*
 * Robolectric tests cover needs from three screens: the Dynamic tab's 陪练需求 list, MyNeedActivity
 * opened as 我的需求 for the owner, and MyNeedActivity opened as 需求接单 for the taker. Each test seeds
 * the shared StubServer with users and needs through need(), logs in through TestApplication, and
 * opens screens with fromMe from PaidMyPublishActivityTest. It then clicks row buttons and waits
 * on state labels that change after server round trips. Both screens host a NeedFragment, and
 * needList returns its list once the fragment's view exists. Assertions compare row texts, button
 * visibility and the need the server holds.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import static com.dordavia.dldd.ui.activity.paidplay.PaidMyPublishActivityTest.fromMe;
import static com.dordavia.dldd.ui.activity.paidplay.PaidMyPublishActivityTest.row;
import static com.dordavia.dldd.ui.activity.paidplay.PaidMyPublishActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.fragment.paidplay.NeedFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Needs (陪练需求) browsed on the Dynamic tab, managed in 我的需求, served from 需求接单. */
@RunWith(RobolectricTestRunner.class)
public class MyNeedActivityTest {

    /**
     * These are the login phones of the need's owner and of the user who takes it. Each test
     * creates or logs in the accounts it uses.
     */
    private static final String OWNER = "13800000031", TAKER = "13800000032";

    /**
     * Seeded users and needs live on this server, and assertions read their state back from it.
     */
    private final StubServer server = TestApplication.server();

    /**
     * Three needs are seeded: an open one, one taken by another user, and one created with state
     * 2. The list must hold 2 rows, the taken need first, and must leave out the state-2 need. The
     * test also checks which page each click opens.
     */
    @Test
    public void theDynamicTabListsNeedsOnShowAndTakingOpensTheNeedPage() {
        String owner = server.addUser(null, OWNER, "发布者", 2, "1998-01-01").get("id").getAsString();
        String other = server.addUser(null, "13900000033", "别人", 1, "1997-01-01").get("id").getAsString();
        // State 0 adds no state field, so the server's default applies. This test and the next
        // show that default as 已发布.
        int open = need(owner, "带我上王者", 0);
        int taken = need(owner, "已被接的", 0);
        server.takeNeed(taken, other);
        need(owner, "下架的", 2);
        String me = server.addUser(null, TAKER, "接单者", 1, "1997-01-01").get("id").getAsString();
        JsonObject weixin = new JsonObject();
        weixin.addProperty("weixinid", "wx-taker");
        server.updateUser(me, weixin);
        TestApplication.login(TAKER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        // Selecting tab 3 builds the Dynamic page asynchronously, so the test waits for its
        // content view before searching it.
        TestApplication.waitFor(() -> main.findViewById(R.id.tpv_dynamiclist_content) != null);
        // Clicks the 陪练需求 entry anywhere inside the content view, whatever its nesting.
        click(main.findViewById(R.id.tpv_dynamiclist_content), "陪练需求");

        ListView list = needList(main);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View taking = row(list, 0);
        assertEquals("已被接的", text(taking, R.id.tv_paid_title));
        assertEquals("已接单", text(taking, R.id.tv_paid_state));
        // A taken need is covered by view_cove, and its take button is hidden.
        assertEquals(View.VISIBLE, taking.findViewById(R.id.view_cove).getVisibility());
        assertEquals(View.GONE, taking.findViewById(R.id.tv_paid_seller_take).getVisibility());
        View published = row(list, 1);
        assertEquals("带我上王者", text(published, R.id.tv_paid_title));
        assertEquals("王者荣耀", text(published, R.id.tv_paid_type));
        // The price of 30 set by need() is shown per hour.
        assertEquals("30金币/小时", text(published, R.id.tv_paid_price));
        assertEquals(View.GONE, published.findViewById(R.id.view_cove).getVisibility());

        published.findViewById(R.id.tv_paid_seller_take).performClick();
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        assertTrue(url, url.endsWith("need/need-detail.html?goodsId=" + open + "&from=1"));
        list.performItemClick(taking, 0, 0);
        url = shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        assertTrue(url, url.endsWith("need-detail.html?goodsId=" + taken + "&from=1"));
        // The add button opens the publish page in its need mode.
        need(main).getView().findViewById(R.id.rl_need_add).performClick();
        url = shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        assertTrue(url, url.endsWith("paid-publish-type.html?isPublicNeed=true"));
    }

    /**
     * The owner stops the need, which the server stores as state 2, and then restarts it. After
     * the server records a take, a fresh 我的需求 screen shows it as taken. The owner confirms it to
     * 已完成 and can republish it.
     */
    @Test
    public void myNeedIsStoppedRestartedTakenAndConfirmed() {
        String owner = TestApplication.login(OWNER).getId();
        String taker = server.addUser(null, TAKER, "接单者", 1, "1997-01-01").get("id").getAsString();
        int id = need(owner, "陪我练枪", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class, fromMe(main, "我的需求")).setup().get();
        assertEquals("我的需求", ((TextView) mine.findViewById(R.id.tv_base_centerText)).getText().toString());
        ListView list = needList(mine);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("已发布", text(row(list, 0), R.id.tv_paid_state));

        row(list, 0).findViewById(R.id.tv_paid_seller_stop).performClick();
        // The row is fetched again on each poll, because the list rebuilds its row views once the
        // change is stored.
        TestApplication.waitFor(() -> "已下架".equals(text(row(list, 0), R.id.tv_paid_state)));
        assertEquals(2, server.getNeed(id).get("state").getAsInt());
        row(list, 0).findViewById(R.id.tv_paid_seller_restart).performClick();
        TestApplication.waitFor(() -> "已发布".equals(text(row(list, 0), R.id.tv_paid_state)));

        server.takeNeed(id, taker);  // what the need page does for the taker
        // A fresh screen is built so the list loads again from the server, which now holds the
        // take.
        mine = Robolectric.buildActivity(MyNeedActivity.class, fromMe(main, "我的需求")).setup().get();
        ListView again = needList(mine);
        TestApplication.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        View taken = row(again, 0);
        assertEquals("已接单", text(taken, R.id.tv_paid_state));
        assertEquals(View.VISIBLE, taken.findViewById(R.id.tv_paid_appeal).getVisibility());
        taken.findViewById(R.id.tv_paid_confirm).performClick();
        // Confirming needs the positive button of the dialog the confirm click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> "已完成".equals(text(row(again, 0), R.id.tv_paid_state)));
        // After confirmation the taker's coin balance on the server is still 0.
        assertEquals(0, server.getCoins(taker));
        row(again, 0).findViewById(R.id.tv_paid_seller_republish).performClick();
        String url = shadowOf(mine).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        // Republish opens the publish page for the same goodsId with isRePublish=true.
        assertTrue(url, url.endsWith("need/need-publish.html?goodsId=" + id + "&isRePublish=true"));
    }

    /**
     * As the taker, the test marks the need served, and the row turns to 已发货 with the finish
     * button gone. As the owner, it files an appeal through the dialog. The state label becomes
     * the pending-appeal text, and the server stores the reason as leaveMessage.
     */
    @Test
    public void theTakerServesANeedAndTheOwnerAppeals() {
        String owner = server.addUser(null, OWNER, "发布者", 2, "1998-01-01").get("id").getAsString();
        int id = need(owner, "陪我练枪", 0);
        String taker = TestApplication.login(TAKER).getId();
        // The taker's own need must stay out of 需求接单, which is why the list is expected to hold a
        // single row.
        need(taker, "自己发布的", 0);
        server.takeNeed(id, taker);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        MyNeedActivity taking = Robolectric.buildActivity(MyNeedActivity.class, fromMe(main, "需求接单")).setup().get();
        assertEquals("需求接单", ((TextView) taking.findViewById(R.id.tv_base_centerText)).getText().toString());
        ListView list = needList(taking);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("陪我练枪", text(row(list, 0), R.id.tv_paid_title));
        row(list, 0).findViewById(R.id.tv_paid_seller_finish).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> "已发货".equals(text(row(list, 0), R.id.tv_paid_state)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_paid_seller_finish).getVisibility());

        // Only the login changes. The same MainActivity is reused to build the owner's screen.
        TestApplication.login(OWNER);
        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class, fromMe(main, "我的需求")).setup().get();
        ListView own = needList(mine);
        TestApplication.waitFor(() -> own.getAdapter() != null && own.getAdapter().getCount() == 1);
        row(own, 0).findViewById(R.id.tv_paid_appeal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_confirm_reason)).setText("没有陪练");
        ((EditText) dialog.findViewById(R.id.et_confirm_phone)).setText(OWNER);
        ((EditText) dialog.findViewById(R.id.et_confirm_other)).setText("wx-owner");
        // The reason, phone and contact fields are filled first. The OK button submits the appeal
        // with them.
        dialog.findViewById(R.id.bt_choose_ok).performClick();
        TestApplication.waitFor(() -> "申诉审核中(陪玩主待审核)".equals(text(row(own, 0), R.id.tv_paid_state)));
        assertEquals("没有陪练", server.getNeed(id).get("leaveMessage").getAsString());
        assertEquals(View.GONE, row(own, 0).findViewById(R.id.tv_paid_confirm).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private int need(String userId, String title, int state) {
        // Every need gets type 1 and price 30. State is sent only when it is positive. The id the
        // server assigns is returned.
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("type", 1);
        f.addProperty("price", 30);
        if (state > 0) {
            f.addProperty("state", state);
        }
        return server.addNeed(userId, f);
    }

    private static ListView needList(FragmentActivity activity) {
        // Fragments attach and inflate after setup returns, so the test waits until the
        // NeedFragment and its view both exist.
        TestApplication.waitFor(() -> need(activity) != null && need(activity).getView() != null);
        return need(activity).getView().findViewById(R.id.lv_need_list);
    }

    /**
     * Returns null rather than throwing when there is no NeedFragment, so the wait in needList
     * keeps polling.
     */
    private static Fragment need(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NeedFragment) {
                return f;
            }
        }
        return null;
    }

    private static void click(View view, String text) {
        // Walks the tree depth-first and clicks every TextView whose text matches, not only the
        // first. If none match, nothing is clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                click(((ViewGroup) view).getChildAt(k), text);
            }
        }
    }
}
