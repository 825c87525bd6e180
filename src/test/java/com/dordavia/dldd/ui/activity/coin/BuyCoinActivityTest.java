/*
 * Tests BuyCoinActivity with a user seeded by loginWithCoins, which sets the coin balance and the
 * isIdCardReal flag on the server before login. The price list loads three rows. Tapping a price
 * either starts CheckoutActivity for a result with a type-11 order or, for an unverified user,
 * opens the ID card screen. The paying test runs the real checkout, marks the order paid on the
 * server, and passes the checkout's result back to the buy screen to see the balance go from 7 to
 * 67.
 */
package com.dordavia.dldd.ui.activity.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.ui.activity.CheckoutActivity;
import com.dordavia.dldd.ui.activity.user.IdCardOCRVerifyActivity;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Buying coins (the price list, then checkout of a type-11 order). */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinActivityTest {

    /**
     * Holds the user, coins and orders that both tests seed and read.
     */
    private final StubServer server = TestApplication.server();

    /**
     * The flag and the balance are set on the server before login; returns the user id used for
     * orders and coins.
     */
    private String loginWithCoins(long coins, boolean idCardVerified) {
        String me = server.addUser(null, "13800000001", "我", 1, "1995-05-05").get("id").getAsString();
        JsonObject fields = new JsonObject();
        fields.addProperty("isIdCardReal", idCardVerified ? 1 : 0);
        server.updateUser(me, fields);
        server.setCoins(me, coins);
        TestApplication.login("13800000001");
        return me;
    }

    private static ListView loadedPrices(BuyCoinActivity activity) {
        ListView list = activity.findViewById(R.id.lv_buy_item);
        // The list fills asynchronously; these tests expect exactly three price rows.
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void paidCoinOrderRaisesTheBalance() {
        String me = loginWithCoins(7, true);
        ActivityController<BuyCoinActivity> buy = Robolectric.buildActivity(BuyCoinActivity.class).setup();
        TextView balance = buy.get().findViewById(R.id.iv_gift_count);
        assertEquals("7", balance.getText().toString());

        ListView prices = loadedPrices(buy.get());
        // getView builds row 0 directly, so its button can be clicked without the list being laid
        // out.
        View first = prices.getAdapter().getView(0, null, prices);
        assertEquals("60", ((TextView) first.findViewById(R.id.tv_buy_coin)).getText().toString());
        assertEquals("¥6", ((TextView) first.findViewById(R.id.bt_buy_money)).getText().toString());
        first.findViewById(R.id.bt_buy_money).performClick();

        ShadowActivity.IntentForResult started = shadowOf(buy.get()).getNextStartedActivityForResult();
        // The buy screen starts checkout with request code 100; receiveResult below replays that
        // same intent.
        assertEquals(100, started.requestCode);
        GetOrderSerialNumberParm order = (GetOrderSerialNumberParm) started.intent.getSerializableExtra(CheckoutActivity.KEY_ORDER_PARAM);
        assertEquals(11, order.type);
        assertEquals(60, order.count);
        assertEquals("1", order.goodsId);
        // Row 0 sells 60 coins for 6, as goodsId "1".
        assertEquals(6f, order.money, 0f);

        // the real checkout: the order is paid on the backend, then the app comes back from the pay app
        ActivityController<CheckoutActivity> checkout = Robolectric.buildActivity(CheckoutActivity.class, started.intent).setup();
        checkout.get().findViewById(R.id.bt_checkout_pay).performClick();
        TestApplication.waitFor(() -> server.getOrderSerialNumbers(me).size() == 1);
        // The order is marked paid before the resume, so the order query that follows finds it
        // paid.
        server.markOrderPaid(server.getOrderSerialNumbers(me).get(0));
        checkout.pause().resume();
        TestApplication.waitFor(() -> checkout.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout.get()).getResultCode());

        // The checkout's own result intent is handed back; 7 + 60 = 67 must show in the label, the
        // cached wallet and the server.
        shadowOf(buy.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(checkout.get()).getResultIntent());
        assertEquals("67", balance.getText().toString());
        assertEquals(67, UserUtil.getWallet().getCoin());
        assertEquals(67, server.getCoins(me));
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_sendsuccess_title)).getText().toString());
    }

    @Test
    public void choosingAPriceNeedsIdCardVerification() {
        loginWithCoins(0, false);
        BuyCoinActivity buy = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        ListView prices = loadedPrices(buy);
        // Row 2 is tapped for a user who is not verified.
        prices.getAdapter().getView(2, null, prices).findViewById(R.id.bt_buy_money).performClick();

        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(IdCardOCRVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The verify screen is the only intent started; no checkout follows it.
        assertTrue(shadowOf(buy).getNextStartedActivity() == null);
    }
}
