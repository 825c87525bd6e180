/*
 * Opens H5Activity on a page URL and plays the page's side of the JS bridge through
 * dispatchFromPage, catching each native answer in a one-element array. Each pay handler shows the
 * pay-way sheet; payWith taps a row and reads back the single order the server then holds for the
 * user. No pay app is present, so a WeChat return is simulated by posting WeiXinPayMessageEvent on
 * EventBus, and Alipay fails at once with a toast. Answers are tied to the server's paid flag: the
 * tests see "1" only after the order is marked paid.
 */
package com.dordavia.dldd.ui.activity;

import static com.dordavia.dldd.TestViews.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.WeiXinPayMessageEvent;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Membership, deposit, generic paid orders: H5 pages calling the native pay handlers. */
@RunWith(RobolectricTestRunner.class)
public class H5PayTest {

    /**
     * Holds the user, orders, plays, files and request log that the assertions read.
     */
    private final StubServer server = TestApplication.server();
    /**
     * Set by openPage; payWith reads orders by it, so openPage must come first.
     */
    private String me;

    /**
     * Creates and logs in the user, then builds the web activity with the URL under H5URL.
     */
    private H5Activity openPage(String url) {
        me = server.addUser(null, "13800000001", "我", 1, "1995-05-05").get("id").getAsString();
        TestApplication.login("13800000001");
        Intent intent = new Intent().putExtra(H5Activity.H5URL, url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /** Picks a pay way in the pay-way sheet and returns the order the backend made. */
    private JsonObject payWith(int payWayRow) {
        // The same row id is used to find the shown sheet through dialogWith and to click the pay
        // way inside it.
        dialogWith(payWayRow).findViewById(payWayRow).performClick();
        TestApplication.waitFor(() -> server.getOrderSerialNumbers(me).size() == 1);
        return server.getOrder(server.getOrderSerialNumbers(me).get(0));
    }

    /** Waits for the pay failure toast ("支付失败:" + the pay SDK's result code). */
    private static void waitForPayFailedToast() {
        boolean[] seen = new boolean[1];
        // The array flag latches through |=, so a later toast cannot undo a failure toast already
        // seen.
        TestApplication.waitFor(() -> seen[0] |= String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
    }

    @Test
    public void membershipIsOpenedOnlyForAPaidOrder() {
        H5Activity page = openPage(UrlUtil.getMembershipUrl());
        String[] answer = new String[1];
        // The payload keys money and mouth reappear in the order: mouth 1, and type 1 for this
        // handler.
        page.bridgeWebView.dispatchFromPage("openMembersip", "{\"money\":30,\"mouth\":1}", data -> answer[0] = data);
        JsonObject order = payWith(R.id.rl_pay_weixin);
        assertEquals(1, order.get("type").getAsInt());
        assertEquals(1, order.get("mouth").getAsInt());

        // the order's answer is handled (its progress dialog has closed); no WeChat app: nothing comes back
        TestApplication.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // With no pay return yet, the callback has not been answered.
        assertNull(answer[0]);
        // This only proves no CODE0026 request went out before the order was paid and returned.
        assertFalse(server.getRequestLog().contains("CODE0026"));

        server.markOrderPaid(order.get("serialNumber").getAsString());
        EventBus.getDefault().post(new WeiXinPayMessageEvent()); // what WeChat hands back after paying
        TestApplication.waitFor(() -> "1".equals(answer[0]));
        assertTrue(ShadowToast.showedToast("开通会员成功"));
        // The stored user's membership is filled in asynchronously, so it is awaited rather than
        // read at once.
        TestApplication.waitFor(() -> UserUtil.getUser().getMembership() != null);
    }

    @Test
    public void depositNeedsThePaymentOnTheBackend() {
        H5Activity page = openPage(UrlUtil.getMembershipUrl());
        String[] answer = new String[1];
        // applyid is sent as a string and money as a number; the order made is type 3 with money
        // 50.0.
        page.bridgeWebView.dispatchFromPage("openApplyGreenLoad", "{\"applyid\":\"9\",\"money\":50}", data -> answer[0] = data);
        JsonObject order = payWith(R.id.rl_pay_weixin);
        assertEquals(3, order.get("type").getAsInt());
        assertEquals(50.0, order.get("money").getAsDouble(), 0);

        // a "success" from the pay app for an order the backend has not been paid for
        EventBus.getDefault().post(new WeiXinPayMessageEvent());
        // The handler checks the backend after the pay return. For an unpaid order it only shows
        // the 订单未支付 toast and leaves the page callback unanswered.
        TestApplication.waitFor(() -> ShadowToast.showedToast("订单未支付"));
        assertNull(answer[0]);

        server.markOrderPaid(order.get("serialNumber").getAsString());
        // The same event type is handled again on a second return, and now the paid order answers
        // "1".
        EventBus.getDefault().post(new WeiXinPayMessageEvent());
        TestApplication.waitFor(() -> "1".equals(answer[0]));
        assertTrue(ShadowToast.showedToast("付费成功"));
    }

    @Test
    public void genericOrderThenPayOrCheckout() {
        // The seller owns the paid play that the goods page shows; its id becomes the order's
        // goodsId.
        String seller = server.addUser(null, "13900000002", "大神", 2, "1998-01-01").get("id").getAsString();
        JsonObject skill = new JsonObject();
        skill.addProperty("title", "王者陪练");
        skill.addProperty("type", "1");
        skill.addProperty("price", 30);
        String playId = server.addPaidPlay(seller, skill);
        H5Activity page = openPage(UrlUtil.getGoodsDetailUrl(playId));
        // The same type-6 order JSON is sent to both getOrderSerialNumberWithoutPay and
        // gotoCheckout.
        String orderJson = "{\"type\":6,\"goodsId\":\"" + playId + "\",\"count\":1,\"money\":30,\"name\":\"技能下单\"}";

        String[] serial = new String[1];
        // This handler only creates the order. Its answer is JSON holding the serialNumber and
        // state "1", and no payment starts.
        page.bridgeWebView.dispatchFromPage("getOrderSerialNumberWithoutPay", orderJson, data -> serial[0] = data);
        JsonObject order = payWith(R.id.rl_pay_alipay);
        assertEquals(6, order.get("type").getAsInt());
        assertEquals(1, order.get("payWay").getAsInt());
        TestApplication.waitFor(() -> serial[0] != null);
        JsonObject answer = JsonParser.parseString(serial[0]).getAsJsonObject();
        assertEquals(order.get("serialNumber").getAsString(), answer.get("serialNumber").getAsString());
        assertEquals("1", answer.get("state").getAsString());

        String[] paid = new String[1];
        // gotoPay takes the bare serial number as its data, not order JSON.
        page.bridgeWebView.dispatchFromPage("gotoPay", order.get("serialNumber").getAsString(), data -> paid[0] = data);
        // the Alipay SDK answers at once with a failure: there is no Alipay app
        waitForPayFailedToast();
        assertNull(paid[0]);
        assertFalse(server.getOrder(order.get("serialNumber").getAsString()).get("paid").getAsBoolean());
        // After the failure, the callback is silent, the order is unpaid, and no play order exists
        // for the user.
        assertTrue(server.getPlayOrderIds(me).isEmpty());

        String[] checkedOut = new String[1];
        page.bridgeWebView.dispatchFromPage("gotoCheckout", orderJson, data -> checkedOut[0] = data);
        // gotoCheckout does not pay in the page; it starts CheckoutActivity for a result, carrying
        // the order as a serializable extra.
        ShadowActivity.IntentForResult checkout = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CheckoutActivity.class.getName(), checkout.intent.getComponent().getClassName());
        GetOrderSerialNumberParm param = (GetOrderSerialNumberParm) checkout.intent.getSerializableExtra(CheckoutActivity.KEY_ORDER_PARAM);
        assertEquals(playId, param.goodsId);
        // A canceled result yields no answer. After the order is marked paid, RESULT_OK answers
        // "1" right away, since no wait follows.
        shadowOf(page).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        assertNull(checkedOut[0]);
        server.markOrderPaid(order.get("serialNumber").getAsString());
        shadowOf(page).receiveResult(checkout.intent, Activity.RESULT_OK, new Intent());
        assertEquals("1", checkedOut[0]);
    }
}
