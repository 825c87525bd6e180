/*
 * Tests binding a phone number to an account created through QQ login, which starts without one.
 * submitWithIssuedCode types the number, requests an SMS code, reads the code SMSSDK issued for
 * that number and submits it. Results are checked on the screen, the server record, the server's
 * phone lookup and UserUtil. The cases cover binding from the profile screen, refusing a number
 * owned by another account, and rebinding to a new number. Rebinding first waits out the
 * presenter's one-second repeat guard.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.smssdk.SMSSDK;

/** Bind a phone number (SMS code, then CODE0103). */
@RunWith(RobolectricTestRunner.class)
public class EditUserPhoneActivityTest {

    /**
     * The number bound in the first test and already owned by another account in the second.
     */
    private static final String PHONE = "13800000005";

    @Test
    public void accountWithoutPhoneBindsOneFromProfile() {
        String id = loginWithQq("qq-open-1");
        // A QQ-created account has no phone, which is why the profile row offers binding.
        assertNull(UserUtil.getUser().getPhone());
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.rl_personcenter_bindphone).performClick();
        // The profile row starts the phone screen for a result.
        ShadowActivity.IntentForResult toPhone = shadowOf(edit).getNextStartedActivityForResult();
        EditUserPhoneActivity screen = Robolectric.buildActivity(EditUserPhoneActivity.class, toPhone.intent).setup().get();

        submitWithIssuedCode(screen, PHONE);
        TestApplication.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(ShadowToast.showedToast("手机号绑定成功"));
        assertEquals(PHONE, TestApplication.server().getUser(id).get("phone").getAsString());
        // The server's phone lookup now maps the number to this account.
        assertEquals(id, TestApplication.server().getUserIdByPhone(PHONE));
        assertEquals(PHONE, UserUtil.getUser().getPhone());
        // The result is passed to the profile screen by hand, after which it shows the bound
        // number.
        shadowOf(edit).receiveResult(toPhone.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(PHONE, ((TextView) edit.findViewById(R.id.tv_personcenter_phone)).getText().toString());
    }

    @Test
    public void phoneOfAnotherAccountIsRefused() {
        // Another account owns the number before this user even logs in.
        String other = TestApplication.server().addUser(null, PHONE, "别人", 1, "1990-01-01").get("id").getAsString();
        String id = loginWithQq("qq-open-2");
        EditUserPhoneActivity screen = Robolectric.buildActivity(EditUserPhoneActivity.class).setup().get();

        submitWithIssuedCode(screen, PHONE);
        TestApplication.waitFor(() -> ShadowToast.showedToast("该手机号已被其他账号绑定"));

        assertFalse(screen.isFinishing());
        assertNull(UserUtil.getUser().getPhone());
        assertEquals(other, TestApplication.server().getUserIdByPhone(PHONE));
        // The refused account's phone stays JSON null on the server.
        assertTrue(TestApplication.server().getUser(id).get("phone").isJsonNull());
    }

    @Test
    public void bindingAgainTakesTheNewNumber() throws InterruptedException {
        String id = loginWithQq("qq-open-5");
        // The controller is kept so the finished screen can be destroyed.
        ActivityController<EditUserPhoneActivity> first = Robolectric.buildActivity(EditUserPhoneActivity.class).setup();
        submitWithIssuedCode(first.get(), PHONE);
        TestApplication.waitFor(first.get()::isFinishing);
        first.destroy(); // a finished screen is destroyed, as on a device
        Thread.sleep(1000); // the presenter drops a second bind within 1 s (ClickUtils, wall clock)

        // e.g. opened again from an H5 page (gotoEditUserPhonePage)
        EditUserPhoneActivity second = Robolectric.buildActivity(EditUserPhoneActivity.class).setup().get();
        // The second screen binds a different number, which replaces the first on both sides.
        submitWithIssuedCode(second, "13800000008");
        TestApplication.waitFor(second::isFinishing);

        assertEquals("13800000008", TestApplication.server().getUser(id).get("phone").getAsString());
        assertEquals("13800000008", UserUtil.getUser().getPhone());
    }

    private static void submitWithIssuedCode(EditUserPhoneActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
        // Requesting the code sends the SMS request; the issued code appears asynchronously, hence
        // the wait before reading it.
        screen.findViewById(R.id.bt_login_getcode).performClick();
        TestApplication.waitFor(() -> SMSSDK.getIssuedCode(phone) != null);
        ((EditText) screen.findViewById(R.id.et_login_code)).setText(SMSSDK.getIssuedCode(phone));
        // Submitting the number with its issued code starts the bind request.
        screen.findViewById(R.id.bt_login_nextstep).performClick();
    }

    /** Logs in through the login screen's QQ entry (such an account has no phone). */
    private static String loginWithQq(String openId) {
        // The nickname is fixed; only the open id differs between calls.
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("userID", openId);
        profile.put("nickname", "QQ用户");
        Platform.setNextResult(profile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.rl_login_qq).performClick();
        // The login screen finishes once the QQ login has completed.
        TestApplication.waitFor(login::isFinishing);
        // the screen the login opened (profile completion) is not used here
        shadowOf(login).getNextStartedActivityForResult();
        // UserUtil now holds the QQ account that was just logged in.
        return UserUtil.getUser().getId();
    }
}
