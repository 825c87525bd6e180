/*
 * Robolectric tests for the account-authorization screen, run against the stub server. One test
 * redeems another account's invite code, fetched with CODE0043. The other orders the fee through
 * the WeChat entry and completes only once the server marks that order paid. Each test logs in,
 * opens the screen through open and clicks through click, so the main looper runs between clicks.
 * Results are checked both on the locally stored user from UserUtil and on the server's user
 * record, where account state 2 is the authorized outcome.
 */
package com.dordavia.dldd.ui.activity.user;

import static com.dordavia.dldd.TestViews.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.WeiXinPayMessageEvent;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account authorization by an invite code or by paying the fee (CODE0071, CODE0025 type 4, CODE0045). */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthorizedActivityTest {

    /**
     * The stub server from TestApplication; users, orders and the request log that the assertions
     * read are all kept there.
     */
    private final StubServer server = TestApplication.server();

    /**
     * Adds a user for the phone with sex 1 and a fixed birthday, logs in as that user, then builds
     * and starts the screen. The fee text appears asynchronously, so waiting for "需支付6.0元钱" makes
     * later clicks act on a loaded screen.
     */
    private AccountAuthorizedActivity open(String phone) {
        server.addUser(null, phone, "我", 1, "1995-05-05");
        TestApplication.login(phone);
        AccountAuthorizedActivity activity = Robolectric.buildActivity(AccountAuthorizedActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.tv_authorize_money);
        TestApplication.waitFor(() -> "需支付6.0元钱".equals(money.getText().toString()));
        return activity;
    }

    /** Clicks a button bound by ButterKnife, which ignores a second click until the main looper has run. */
    private static void click(AccountAuthorizedActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is true at once; the call exists for the looper run it performs.
        TestApplication.waitFor(() -> true);
    }

    /**
     * Reads accountstate from a server-side user object as an int; a missing field ends in an
     * exception rather than a default.
     */
    private static int accountState(JsonObject user) {
        return user.get("accountstate").getAsInt();
    }

    @Test
    public void inviteCodeAuthorizesTheAccount() {
        // The inviting account, which must be logged in for CODE0043 to return its invite code.
        server.addUser(null, "13900000002", "小红", 2, "1998-01-01");
        TestApplication.login("13900000002");
        String[] code = new String[1];
        // The reply arrives in a handler callback, so a one-element array lets the anonymous class
        // hand the code back to the test.
        new HttpClient().sendPost(new EmptyParam("CODE0043"), new ResponseHandler<String>() {
            @Override
            public void processResponseOkData() {
                // The reply data is a JSON string, so its quotes are stripped to get the bare
                // code.
                code[0] = data.replace("\"", "");
            }
        });
        TestApplication.waitFor(() -> code[0] != null);

        // Logging in with a second phone makes the account being authorized the current user.
        AccountAuthorizedActivity activity = open("13800000001");
        // The fee is the default way, so the invite option is picked first; submitting with an
        // empty field is refused with a toast.
        click(activity, R.id.rb_authorize_invite);
        click(activity, R.id.bt_authorize_nextstep);
        assertTrue(ShadowToast.showedToast("通过邀请码认证时请输入邀请码"));
        TextView invite = activity.findViewById(R.id.et_authorize_invite);
        // The server rejects an unknown code, and the local account state stays other than 2.
        invite.setText("NOPE");
        click(activity, R.id.bt_authorize_nextstep);
        TestApplication.waitFor(() -> ShadowToast.showedToast("邀请码无效"));
        assertNotEquals(2, UserUtil.getUser().getAccountstate());

        // The valid code yields the "认证成功" dialog and state 2 both locally and on the server.
        invite.setText(code[0]);
        click(activity, R.id.bt_authorize_nextstep);
        TestApplication.waitFor(() -> dialogWith(R.id.tv_sendsuccess_title) != null);
        assertEquals("认证成功", ((TextView) dialogWith(R.id.tv_sendsuccess_title).findViewById(R.id.tv_sendsuccess_title)).getText().toString());
        assertEquals(2, UserUtil.getUser().getAccountstate());
        assertEquals(2, accountState(server.getUser(UserUtil.getUser().getId())));
        // Confirming the success dialog closes the screen.
        dialogWith(R.id.tv_sendsuccess_knowit).findViewById(R.id.tv_sendsuccess_knowit).performClick();
        assertTrue(activity.isFinishing());

        // the code is used now: another account is refused
        AccountAuthorizedActivity other = open("13800000003");
        // A fresh screen starts on the fee way again, so the invite option is picked once more.
        click(other, R.id.rb_authorize_invite);
        ((TextView) other.findViewById(R.id.et_authorize_invite)).setText(code[0]);
        click(other, R.id.bt_authorize_nextstep);
        TestApplication.waitFor(() -> ShadowToast.showedToast("邀请码已被使用"));
        // UserUtil now holds the second account, which stays unauthorized.
        assertNotEquals(2, UserUtil.getUser().getAccountstate());
    }

    @Test
    public void feeIsPaidOnlyWhenTheBackendHasThePayment() {
        AccountAuthorizedActivity activity = open("13800000001");
        String me = UserUtil.getUser().getId();
        click(activity, R.id.bt_authorize_nextstep); // 缴纳认证费 is the default way
        // Picking WeChat in the payment dialog places an order; the wait ends once this user has
        // exactly one order serial.
        dialogWith(R.id.rl_pay_weixin).findViewById(R.id.rl_pay_weixin).performClick();
        TestApplication.waitFor(() -> server.getOrderSerialNumbers(me).size() == 1);
        String serial = server.getOrderSerialNumbers(me).get(0);
        JsonObject order = server.getOrder(serial);
        // Order type 4 with money 6.0; WeChat is recorded as payWay 2.
        assertEquals(4, order.get("type").getAsInt());
        assertEquals(6.0, order.get("money").getAsDouble(), 0);
        assertEquals(2, order.get("payWay").getAsInt());

        // the order's answer is handled (its progress dialog has closed); no WeChat app: nothing is authorized
        TestApplication.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // No CODE0045 request yet means the screen has not tried to authorize.
        assertFalse(server.getRequestLog().contains("CODE0045"));
        assertFalse(order.get("paid").getAsBoolean());

        // the pay app's "success" (what WeChat would hand back) is not enough: the backend has no payment
        EventBus.getDefault().post(new WeiXinPayMessageEvent());
        // The screen checks the order with the server and, finding it unpaid, only shows "订单未支付".
        TestApplication.waitFor(() -> ShadowToast.showedToast("订单未支付"));
        assertNotEquals(2, UserUtil.getUser().getAccountstate());
        assertNotEquals(2, accountState(server.getUser(me)));

        // Once the server holds the payment, the same event leads to state 2 on both sides.
        server.markOrderPaid(serial);
        EventBus.getDefault().post(new WeiXinPayMessageEvent());
        TestApplication.waitFor(() -> UserUtil.getUser().getAccountstate() == 2);
        assertEquals(2, accountState(server.getUser(me)));
    }
}
