/*
 * Exercises the login screens against the stub server and the SMS and third-party SDK test
 * doubles. Four entry points are covered: SMS-code login, password login via a separate screen,
 * WeChat login, and QQ login. After login, each test checks the stored user, the saved
 * `SPKEY_TOKEN`, and which screen opens next. A profile missing nickname, city or birthday leads
 * to `EditUserInfoActivity`; a complete one leads to `MainActivity`. Refusals are covered too: an
 * unticked agreement, a wrong SMS code, a failed authorization. Each leaves the user logged out
 * and sends no login request. The `smsLogin` and `type` helpers hold the shared input steps;
 * `smsLogin` must finish before server or user state is checked.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.SettingActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.SPUtil;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

import cn.smssdk.SMSSDK;
import stubserver.StubServer;

/** Phone + SMS code, phone + password, third-party login; the follow-ups after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Default phone; the tests start without an account for it unless one is added.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void smsCodeLoginRegistersStoresUserAndAsksForProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone has no account beforehand, so this login also creates it on the server.
        smsLogin(login, PHONE);

        StubServer server = TestApplication.server();
        // Looking the user up by phone confirms the account was created, and gives the id the
        // cached user and token must match.
        String id = server.getUserIdByPhone(PHONE);
        assertEquals(id, UserUtil.getUser().getId());
        assertEquals(server.getToken(id), SPUtil.getStringValueFromSP("SPKEY_TOKEN"));
        assertFalse(CacheUtil.getPushDeviceToken().isEmpty()); // registered for push without a restart
        // a new account has no nickname / city / birthday yet: the profile is completed first
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LoginActivity.isNeedSupplyUserInfoKey, false));
        // Waits for the CODE0028 follow-up request so it completes inside the test rather than
        // after it.
        TestApplication.waitFor(() -> server.getRequestLog().contains("CODE0028"));
    }

    @Test
    public void wrongCodeOrUntickedAgreementIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, PHONE);
        login.findViewById(R.id.bt_login_getcode).performClick();
        // The code is issued asynchronously by the SMS SDK double; reading it before it exists
        // would give null.
        TestApplication.waitFor(() -> SMSSDK.getIssuedCode(PHONE) != null);
        String issued = SMSSDK.getIssuedCode(PHONE);

        type(login, R.id.et_login_code, issued);
        login.findViewById(R.id.bt_login_nextstep).performClick();
        // The agreement box is still unticked, so the refusal comes before the code is checked at
        // all.
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        // Picks a code that always differs from the issued one: "1000" unless the issued code is
        // "1000", then "1001".
        type(login, R.id.et_login_code, issued.equals("1000") ? "1001" : "1000");
        login.findViewById(R.id.bt_login_nextstep).performClick();
        TestApplication.waitFor(() -> ShadowToast.showedToast("验证码错误"));

        assertFalse(UserUtil.isLoginEd());
        // No account was created for the phone, so a wrong code stops login before any
        // registration.
        assertNull(TestApplication.server().getUserIdByPhone(PHONE));
        assertFalse(TestApplication.server().getRequestLog().contains("CODE0007"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginSendsMd5AndOpensMainForCompleteProfile() {
        StubServer server = TestApplication.server();
        // Adds the account with nickname and birthday; the province added next completes the
        // profile, so login goes straight to the main screen.
        String id = server.addUser(null, PHONE, "小明", 1, "1995-03-07").get("id").getAsString();
        JsonObject place = new JsonObject();
        place.addProperty("loc_province", "广东省");
        server.updateUser(id, place);
        // The server stores this password; the request must carry its MD5 to match.
        server.setPassword(PHONE, "secret1");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_bypassword).performClick();
        Intent toPassword = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPasswordActivity.class.getName(), toPassword.getComponent().getClassName());
        // Switching to password login closes the SMS screen rather than stacking on it.
        assertTrue(login.isFinishing());

        LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class, toPassword).setup().get();
        type(screen, R.id.et_login_phone, PHONE);
        type(screen, R.id.et_login_password, "wrong");
        ((CheckBox) screen.findViewById(R.id.cb_login_agree)).setChecked(true);
        screen.findViewById(R.id.bt_login_password).performClick();
        TestApplication.waitFor(() -> ShadowToast.showedToast("密码错误"));
        // After a wrong password the user stays logged out, and the screen can be used again
        // below.
        assertFalse(UserUtil.isLoginEd());

        // the stand-in accepts only the MD5 of the stored password, never the plain text
        type(screen, R.id.et_login_password, "secret1");
        screen.findViewById(R.id.bt_login_password).performClick();
        TestApplication.waitFor(screen::isFinishing);

        assertEquals(id, UserUtil.getUser().getId());
        assertEquals("小明", UserUtil.getUser().getNickname());
        assertEquals(server.getToken(id), SPUtil.getStringValueFromSP("SPKEY_TOKEN"));
        // A complete profile skips the edit screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weixinLoginSendsThePlatformProfile() {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("userID", "wx-open-1");
        profile.put("nickname", "微信用户");
        profile.put("icon", "http://example.com/a.png");
        profile.put("gender", "f");
        // The next platform authorization returns this profile instead of contacting WeChat.
        cn.sharesdk.framework.Platform.setNextResult(profile);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.rl_login_weixin).performClick();
        TestApplication.waitFor(login::isFinishing);

        User user = UserUtil.getUser();
        JsonObject stored = TestApplication.server().getUser(user.getId());
        assertEquals("wx-open-1", stored.get("weixinid").getAsString());
        assertEquals("微信用户", user.getNickname());
        // Gender "f" from the platform is stored as sex 2.
        assertEquals(2, user.getSex());
        assertEquals(TestApplication.server().getToken(user.getId()), SPUtil.getStringValueFromSP("SPKEY_TOKEN"));
        // nickname given, but no city / birthday yet
        assertEquals(EditUserInfoActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedAuthorizationShowsTheReasonAndStaysLoggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.rl_login_qq).performClick();
        // No QQ client is available, so authorization fails and the toast carries the platform's
        // reason.
        TestApplication.waitFor(() -> ShadowToast.showedToast("授权失败：QQ 客户端不可用，无法完成操作"));

        assertFalse(UserUtil.isLoginEd());
        // The CODE0008 request is never sent when authorization fails.
        assertFalse(TestApplication.server().getRequestLog().contains("CODE0008"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loggingInAgainAfterLogoutKeepsTheNewAccount() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        smsLogin(first.get(), PHONE);
        first.destroy(); // a finished screen is destroyed, as on a device
        // Logging out through the settings exit row clears the logged-in state before the second
        // login.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.ll_me_exit).performClick();
        assertFalse(UserUtil.isLoginEd());

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        smsLogin(second, "13800000002");
        // Waits until both logins' CODE0028 requests are in the log so the counts below are final.
        TestApplication.waitFor(() -> Collections.frequency(TestApplication.server().getRequestLog(), "CODE0028") == 2);

        // only the open login screen acts on the code check (no second login with the old phone)
        assertEquals(2, Collections.frequency(TestApplication.server().getRequestLog(), "CODE0007"));
        // The cached user is the second account, not the first.
        assertEquals(TestApplication.server().getUserIdByPhone("13800000002"), UserUtil.getUser().getId());
    }

    /** Types the phone, asks for a code, enters the code the SMS stand-in issued, agrees and logs in. */
    private static void smsLogin(LoginActivity login, String phone) {
        type(login, R.id.et_login_phone, phone);
        login.findViewById(R.id.bt_login_getcode).performClick();
        TestApplication.waitFor(() -> SMSSDK.getIssuedCode(phone) != null);
        type(login, R.id.et_login_code, SMSSDK.getIssuedCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.bt_login_nextstep).performClick();
        TestApplication.waitFor(login::isFinishing);
    }

    /**
     * Finds the view by id, casts it to EditText and sets its text; any activity works, so both
     * login screens share it.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
