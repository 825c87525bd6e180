/*
 * Robolectric tests follow a paid-play order between a buyer and a seller through 我的订单
 * (PaidMyOrderActivity) and 我的接单 (PaidMyTakeOrderActivity). Each test seeds a skill with skill()
 * and, logged in as the buyer, places and pays an order with orderAndPay. It then switches the
 * login between the accounts, reopens a screen with screen() and picks a tab with list() to check
 * row states, button visibility, and the payState and coins the server holds. Screens are built
 * anew after changes so that their lists reload. list() waits until the tab has at least one row,
 * so it is only called where a row is expected.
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.SerialNumberReslut;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** My orders as the buyer, orders I took as the seller: the states they move through. */
@RunWith(RobolectricTestRunner.class)
public class PaidMyOrderActivityTest {

    /**
     * These are the login phones of the two parties. skill() and orderAndPay() rely on these
     * accounts; orderAndPay looks the buyer up by phone.
     */
    private static final String BUYER = "13800000021", SELLER = "13800000022";
    /**
     * Pager item indices shared by both screens. list() passes them to setCurrentItem and to the
     * adapter's getItem.
     */
    private static final int ALL = 0, TO_SERVE = 1, SERVED = 2, FINISHED = 3, EVALUATED = 4;

    private final StubServer server = TestApplication.server();

    /**
     * Walks one order through every step: paid, taken (payState "7"), finished and moved to
     * SERVED, confirmed, which credits the seller 20, and evaluated. The final state 已评价 must show
     * on both the buyer's and the seller's list.
     */
    @Test
    public void anOrderIsTakenServedConfirmedAndEvaluatedOnBothLists() {
        String seller = TestApplication.login(SELLER).getId();
        String goods = skill(seller, 0);
        TestApplication.login(BUYER);
        String order = orderAndPay(goods);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        BaseActivity buyer = screen(main, "我的订单");
        // A paid order offers refund but not confirm.
        View paid = row(list(buyer, TO_SERVE), 0);
        assertEquals("已支付", text(paid, R.id.tv_paid_state));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_paid_refund).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_paid_confirm).getVisibility());

        TestApplication.login(SELLER);
        BaseActivity take = screen(main, "我的接单");
        ListView toServe = list(take, TO_SERVE);
        assertEquals(View.VISIBLE, row(toServe, 0).findViewById(R.id.tv_paid_seller_refuse).getVisibility());
        row(toServe, 0).findViewById(R.id.tv_paid_seller_take).performClick();
        // Each action button opens an AlertDialog, and confirm() accepts it.
        confirm();
        TestApplication.waitFor(() -> "已接单".equals(text(row(toServe, 0), R.id.tv_paid_state)));
        assertEquals("7", server.getPlayOrder(order).get("payState").getAsString());
        row(toServe, 0).findViewById(R.id.tv_paid_seller_finish).performClick();
        confirm();
        // After finishing, the order leaves the seller's TO_SERVE tab. A new screen then shows it
        // under SERVED.
        TestApplication.waitFor(() -> toServe.getAdapter().getCount() == 0);
        View served = row(list(screen(main, "我的接单"), SERVED), 0);
        assertEquals("已发货", text(served, R.id.tv_paid_state));
        assertEquals(View.GONE, served.findViewById(R.id.tv_paid_seller_delete).getVisibility());

        TestApplication.login(BUYER);
        buyer = screen(main, "我的订单");
        ListView toConfirm = list(buyer, SERVED);
        assertEquals(View.VISIBLE, row(toConfirm, 0).findViewById(R.id.tv_paid_notconfirm).getVisibility());
        row(toConfirm, 0).findViewById(R.id.tv_paid_confirm).performClick();
        confirm();
        TestApplication.waitFor(() -> toConfirm.getAdapter().getCount() == 0);
        // The skill's price of 20 is credited to the seller only when the buyer confirms.
        assertEquals(20, server.getCoins(seller));
        buyer = screen(main, "我的订单");
        View finished = row(list(buyer, FINISHED), 0);
        assertEquals("已完成", text(finished, R.id.tv_paid_state));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.tv_paid_seller_delete).getVisibility());
        finished.findViewById(R.id.tv_paid_evaluate).performClick();
        String url = shadowOf(buyer).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        assertTrue(url, url.contains("evaluate.html?goodsId=" + goods) && url.endsWith("&orderId=" + order));

        server.evaluatePlayOrder(order, 5);  // what the evaluate page does
        // The server-side evaluation shows on a freshly built screen under the EVALUATED tab.
        assertEquals("已评价", text(row(list(screen(main, "我的订单"), EVALUATED), 0), R.id.tv_paid_state));
        TestApplication.login(SELLER);
        assertEquals("已评价", text(row(list(screen(main, "我的接单"), EVALUATED), 0), R.id.tv_paid_state));
    }

    /**
     * The seller refuses, and the server stores payState "8". The seller deletes the order from
     * their ALL tab. The buyer still sees it as 已拒单, with refund hidden and delete offered, so
     * deleting on one side leaves the other side's row.
     */
    @Test
    public void aRefusedOrderLeavesTheSellersListAndCanBeDeleted() {
        String seller = TestApplication.login(SELLER).getId();
        String goods = skill(seller, 0);
        TestApplication.login(BUYER);
        String order = orderAndPay(goods);
        TestApplication.login(SELLER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        BaseActivity take = screen(main, "我的接单");
        ListView toServe = list(take, TO_SERVE);
        row(toServe, 0).findViewById(R.id.tv_paid_seller_refuse).performClick();
        confirm();
        TestApplication.waitFor(() -> toServe.getAdapter().getCount() == 0);
        assertEquals("8", server.getPlayOrder(order).get("payState").getAsString());
        take = screen(main, "我的接单");
        ListView all = list(take, ALL);
        assertEquals("已拒单", text(row(all, 0), R.id.tv_paid_state));
        row(all, 0).findViewById(R.id.tv_paid_seller_delete).performClick();
        confirm();
        // The wait reuses the list the ALL tab returned. It ends once the deleted row is gone and
        // the tab is empty.
        TestApplication.waitFor(() -> all.getAdapter().getCount() == 0);

        TestApplication.login(BUYER);
        View refused = row(list(screen(main, "我的订单"), ALL), 0);
        assertEquals("已拒单", text(refused, R.id.tv_paid_state));
        assertEquals(View.GONE, refused.findViewById(R.id.tv_paid_refund).getVisibility());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_paid_seller_delete).getVisibility());
    }

    /**
     * With a bond of 50 and a balance of 100, the take button stays hidden until the seller pays
     * the bond. Paying leaves the seller 50 coins. The buyer's refund sets payState "5" and
     * returns the bond, so the seller is back to 100.
     */
    @Test
    public void aBondIsPaidBeforeTakingAndComesBackOnRefund() {
        String seller = TestApplication.login(SELLER).getId();
        server.setCoins(seller, 100);
        String goods = skill(seller, 50);
        TestApplication.login(BUYER);
        String order = orderAndPay(goods);
        TestApplication.login(SELLER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView toServe = list(screen(main, "我的接单"), TO_SERVE);
        View unpaid = row(toServe, 0);
        assertEquals("（待打手交保证金50）", text(unpaid, R.id.tv_bond_state));
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_paid_seller_take).getVisibility());
        unpaid.findViewById(R.id.tv_paid_pay_bond).performClick();
        confirm();
        TestApplication.waitFor(() -> "（打手已交保证金50）".equals(text(row(toServe, 0), R.id.tv_bond_state)));
        assertEquals(50, server.getCoins(seller));
        assertEquals(View.VISIBLE, row(toServe, 0).findViewById(R.id.tv_paid_seller_take).getVisibility());

        TestApplication.login(BUYER);
        ListView mine = list(screen(main, "我的订单"), ALL);
        row(mine, 0).findViewById(R.id.tv_paid_refund).performClick();
        confirm();
        TestApplication.waitFor(() -> "已退款".equals(text(row(mine, 0), R.id.tv_paid_state)));
        assertEquals("（保证金已退回打手）", text(row(mine, 0), R.id.tv_bond_state));
        assertEquals(100, server.getCoins(seller));
        assertEquals("5", server.getPlayOrder(order).get("payState").getAsString());
    }

    /**
     * A row view is captured while the order is only paid. After the seller takes the order,
     * refunding from that stale row is rejected by the server with a toast, and payState stays
     * "7". A fresh row offers no refund, and the buyer's appeal sets payState "6" and stores the
     * reason and the contact.
     */
    @Test
    public void aStaleRefundIsRefusedAndATakenOrderCanBeAppealed() {
        String seller = TestApplication.login(SELLER).getId();
        String goods = skill(seller, 0);
        TestApplication.login(BUYER);
        String order = orderAndPay(goods);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseActivity buyer = screen(main, "我的订单");
        ListView before = list(buyer, TO_SERVE);
        View stale = row(before, 0);
        // A plain row click opens the order's H5 detail page rather than acting on it.
        before.performItemClick(stale, 0, 0);
        assertTrue(shadowOf(buyer).getNextStartedActivity().getStringExtra(H5Activity.H5URL)
                .endsWith("paid-order-detail.html?orderId=" + order));

        TestApplication.login(SELLER);
        ListView toServe = list(screen(main, "我的接单"), TO_SERVE);
        row(toServe, 0).findViewById(R.id.tv_paid_seller_take).performClick();
        confirm();
        TestApplication.waitFor(() -> "7".equals(server.getPlayOrder(order).get("payState").getAsString()));

        TestApplication.login(BUYER);
        // The stale row still shows its refund button, so the request reaches the server, which
        // checks the current state.
        stale.findViewById(R.id.tv_paid_refund).performClick();
        confirm();
        TestApplication.waitFor(() -> "当前订单状态不能进行该操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7", server.getPlayOrder(order).get("payState").getAsString());

        ListView mine = list(screen(main, "我的订单"), TO_SERVE);
        View taken = row(mine, 0);
        assertEquals(View.GONE, taken.findViewById(R.id.tv_paid_refund).getVisibility());
        taken.findViewById(R.id.tv_paid_notconfirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_confirm_reason)).setText("没有上线");
        ((EditText) dialog.findViewById(R.id.et_confirm_phone)).setText("13800000021");
        ((RadioButton) dialog.findViewById(R.id.rb_confirm_qq)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_confirm_other)).setText("10001");
        dialog.findViewById(R.id.bt_choose_ok).performClick();
        // The appealed order leaves the TO_SERVE tab. It is then found under ALL as 申诉审核中.
        TestApplication.waitFor(() -> mine.getAdapter().getCount() == 0);
        JsonObject appealed = server.getPlayOrder(order);
        assertEquals("6", appealed.get("payState").getAsString());
        assertEquals("没有上线", appealed.get("leaveMessage").getAsString());
        // With the QQ radio checked, the contact is stored as JSON text that carries a "qq" entry
        // with the typed value.
        assertTrue(appealed.get("leaveContact").getAsString().contains("\"qq\":\"10001\""));
        View appeal = row(list(screen(main, "我的订单"), ALL), 0);
        assertEquals("申诉审核中", text(appeal, R.id.tv_paid_state));
        assertEquals(View.GONE, appeal.findViewById(R.id.tv_paid_confirm).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private String skill(String seller, int bond) {
        // Every skill costs 20. The bond is sent as a string, and only when it is positive, so 0
        // means no bond. The goods id the server assigns is returned.
        JsonObject f = new JsonObject();
        f.addProperty("title", "王者陪练");
        f.addProperty("type", 1);
        f.addProperty("price", 20);
        if (bond > 0) {
            f.addProperty("bond", String.valueOf(bond));
        }
        return server.addPaidPlay(seller, f);
    }

    /** What the skill's H5 page does for the logged-in buyer: order it (CODE0025) and pay. */
    private String orderAndPay(String goodsId) {
        // Type 6 with money 20 matches the skill's price. The returned serial number is marked
        // paid on the server, as the payment page would do.
        GetOrderSerialNumberParm param = new GetOrderSerialNumberParm();
        param.type = 6;
        param.name = "技能下单";
        param.goodsId = goodsId;
        param.count = 1;
        param.money = 20;
        param.payWay = 1;
        String[] serial = new String[1];
        new HttpClient().sendPost(param, new ResponseHandler<SerialNumberReslut>() {
            @Override
            public void processResponseOkData() {
                serial[0] = getEntity(new TypeToken<SerialNumberReslut>() {}).serialNumber;
            }
        });
        TestApplication.waitFor(() -> serial[0] != null);
        server.markOrderPaid(serial[0]);
        // The last id in the buyer's list is taken as the order just created. The buyer is found
        // by phone, whoever is logged in.
        List<String> ids = server.getPlayOrderIds(server.getUserIdByPhone(BUYER));
        return ids.get(ids.size() - 1);
    }

    /** Opens 我的订单 / 我的接单 from the Me tab. */
    private static BaseActivity screen(MainActivity main, String entry) {
        // Any entry other than 我的订单 opens the seller's screen. The entry text is also what fromMe
        // uses to find the launching item.
        Class<? extends BaseActivity> type = "我的订单".equals(entry) ? PaidMyOrderActivity.class : PaidMyTakeOrderActivity.class;
        return Robolectric.buildActivity(type, fromMe(main, entry)).setup().get();
    }

    /** Shows a tab and returns its list once loaded. */
    private static ListView list(BaseActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp_top_fragment);
        // The tab's fragment may not have a view yet, so the test waits for it first and then for
        // at least one loaded row. On a tab with no rows this wait is never met.
        pager.setCurrentItem(tab);
        ViewPageFragmentPagerAdapter adapter = (ViewPageFragmentPagerAdapter) pager.getAdapter();
        TestApplication.waitFor(() -> adapter.getItem(tab).getView() != null);
        ListView list = adapter.getItem(tab).getView().findViewById(R.id.lv_myorder_list);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * This must follow a click that opened an AlertDialog. Otherwise it acts on an older dialog or
     * finds none.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
