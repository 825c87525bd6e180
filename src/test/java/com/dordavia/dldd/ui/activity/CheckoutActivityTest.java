/*
 * Drives CheckoutActivity against the shared StubServer. checkout() seeds a user, logs in, builds
 * the screen with a type-11 coin order in its intent, and waits for CODE0186 before anything is
 * touched. Pressing pay makes the server hold one order serial number for that user, which pay()
 * reads back. From there a test resumes the activity to start the CODE0080 order queries and
 * answers the tip dialog, or marks the order paid on the server while polling runs, or switches
 * WeChat off so the Alipay path runs. Polls are counted from the server's request log.
 */
package com.dordavia.dldd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubServer;

/** Checkout — pay-way config, the order, the pay app (absent here) and the CODE0080 polling. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    /**
     * The user, orders, coin balances and request log checked below all live on this one server
     * instance.
     */
    private final StubServer server = TestApplication.server();
    /**
     * Set by checkout() and used by pay() and the coin checks, so checkout() must run first in
     * each test.
     */
    private String me;

    private ActivityController<CheckoutActivity> checkout() {
        // With null as the first argument, the user's id is read back from the returned JSON under
        // "id".
        me = server.addUser(null, "13800000001", "我", 1, "1995-05-05").get("id").getAsString();
        TestApplication.login("13800000001");
        GetOrderSerialNumberParm order = new GetOrderSerialNumberParm();
        order.type = 11;
        order.name = "金币充值(300金币)";
        order.money = 30;
        order.count = 300;
        order.goodsId = "2";
        // The order travels as a serializable extra under KEY_ORDER_PARAM: name, count 300, money
        // 30, goodsId "2".
        Intent intent = new Intent().putExtra(CheckoutActivity.KEY_ORDER_PARAM, order);
        ActivityController<CheckoutActivity> controller = Robolectric.buildActivity(CheckoutActivity.class, intent).setup();
        // setup() returns before network work is done. Waiting for CODE0186 in the log means the
        // request has at least been sent before a test presses pay or reads the pay rows.
        TestApplication.waitFor(() -> server.getRequestLog().contains("CODE0186"));
        return controller;
    }

    /** Presses pay and returns the order the backend made. */
    private JsonObject pay(CheckoutActivity activity) {
        activity.findViewById(R.id.bt_checkout_pay).performClick();
        // One serial number for the user means the click made exactly one order, so get(0) is that
        // order.
        TestApplication.waitFor(() -> server.getOrderSerialNumbers(me).size() == 1);
        return server.getOrder(server.getOrderSerialNumbers(me).get(0));
    }

    private int polls() {
        // The log keeps repeats, so the frequency of CODE0080 is the number of order queries made
        // so far.
        return Collections.frequency(server.getRequestLog(), "CODE0080");
    }

    /**
     * Scans every dialog Robolectric recorded, skipping dismissed ones and non-alert ones. It
     * returns the first showing AlertDialog whose title matches exactly; no match fails the test.
     */
    private static AlertDialog alertTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Waits for the pay failure toast ("支付失败:" + the pay SDK's result code). */
    private static void waitForPayFailedToast() {
        // The one-element array lets the lambda change the flag. Because |= latches it, a newer
        // toast that replaces the failure toast between checks cannot turn the condition false
        // again.
        boolean[] seen = new boolean[1];
        TestApplication.waitFor(() -> seen[0] |= String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
    }

    @Test
    public void unpaidOrderStaysUnpaidAfterFivePolls() throws InterruptedException {
        ActivityController<CheckoutActivity> controller = checkout();
        CheckoutActivity activity = controller.get();
        assertEquals("金币充值(300金币)", ((android.widget.TextView) activity.findViewById(R.id.tv_checkout_name)).getText().toString());
        JsonObject order = pay(activity);
        assertEquals(2, order.get("payWay").getAsInt()); // WeChat by default; no WeChat app here
        assertEquals(300, order.get("count").getAsInt());

        controller.pause().resume(); // back from the pay app
        TestApplication.waitFor(() -> polls() == 1);
        AlertDialog tip = alertTitled("支付提示");
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 支付完成: poll until paid, at most 5 queries
        // One poll was counted before the click, so four more reach five in all.
        TestApplication.waitFor(() -> polls() == 5);
        // The pause gives time for a sixth CODE0080 query to appear; the exact count of 5 below
        // would catch it.
        Thread.sleep(2500);
        TestApplication.waitFor(() -> true);

        assertEquals(5, polls());
        assertFalse(activity.isFinishing());
        // The order was never marked paid, so the server keeps it unpaid and the balance stays 0.
        assertFalse(server.getOrder(order.get("serialNumber").getAsString()).get("paid").getAsBoolean());
        assertEquals(0, server.getCoins(me));
    }

    @Test
    public void orderMarkedPaidWhilePollingCompletesCheckout() {
        ActivityController<CheckoutActivity> controller = checkout();
        JsonObject order = pay(controller.get());
        controller.pause().resume();
        TestApplication.waitFor(() -> polls() == 1);
        alertTitled("支付提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> polls() == 2);
        // The order is marked paid between polls, so a following CODE0080 answer finds it paid.
        // The test expects that to finish the activity with RESULT_OK and credit the 300 coins.
        server.markOrderPaid(order.get("serialNumber").getAsString());

        TestApplication.waitFor(() -> controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals(300, server.getCoins(me));
    }

    @Test
    public void wechatSwitchedOffPaysByAlipayWhichEndsUnpaid() {
        // With these values the checkout hides the WeChat row and shows the Alipay row, and the
        // order made is payWay 1.
        server.setPayWays(-1, 1);
        ActivityController<CheckoutActivity> controller = checkout();
        CheckoutActivity activity = controller.get();
        // The rows change only after the config answer arrives, so the test waits for the WeChat
        // row to go before checking the Alipay row.
        TestApplication.waitFor(() -> activity.findViewById(R.id.rl_pay_weixin).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pay_alipay).getVisibility());

        JsonObject order = pay(activity);
        assertEquals(1, order.get("payWay").getAsInt());
        // the Alipay SDK answers at once with a failure: there is no Alipay app
        waitForPayFailedToast();
        assertFalse(server.getOrder(order.get("serialNumber").getAsString()).get("paid").getAsBoolean());
        // A failed pay leaves the order unpaid and the checkout open.
        assertTrue(!activity.isFinishing());
    }
}
