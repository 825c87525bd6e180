/*
 * Checks how an expired session (error code -12, per the class comment) is handled. From the
 * settings screen, the account-cancel request hits an expired token. The result is a toast, a tip
 * dialog, a cleared token and a logged-out user. Confirming the tip opens the login screen, and
 * the account's `accountstate` stays 0 on the server. On the splash screen the same expiry only
 * shows the toast: no dialog appears and the user stays logged in. `clickPositive` clicks a
 * dialog's positive button and then runs the main looper so the posted work takes effect.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.SettingActivity;
import com.dordavia.dldd.ui.activity.SplashActivity;
import com.dordavia.dldd.util.SPUtil;
import com.dordavia.dldd.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An expired session (-12) logs the user out and leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    /**
     * Text shared by the toast and the tip dialog.
     */
    private static final String EXPIRED = "登录已过期，请重新登录";

    @Test
    public void expiredSessionLogsOutAndLeadsToLogin() {
        String id = TestApplication.login("13800000012").getId();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Expired only after the settings screen is set up, so the next session call is the one
        // that fails.
        TestApplication.server().expireToken(id);

        // any call that needs the session, here the account cancel
        setting.findViewById(R.id.ll_me_cancel).performClick();
        // Confirms the cancel dialog, which sends the request with the expired token.
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        TestApplication.waitFor(() -> ShadowToast.showedToast(EXPIRED));

        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(EXPIRED, shadowOf(tip).getMessage().toString());
        assertFalse(UserUtil.isLoginEd());
        // The saved token is reset to an empty string.
        assertEquals("", SPUtil.getStringValueFromSP("SPKEY_TOKEN"));
        // The account cancel did not take effect on the server.
        assertEquals(0, TestApplication.server().getUser(id).get("accountstate").getAsInt());
        clickPositive(tip);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onTheSplashOnlyTheMessageIsShown() {
        String id = TestApplication.login("13800000013").getId();
        TestApplication.server().expireToken(id);
        // Marks the privacy agreement as accepted so the splash screen goes on to its session
        // request.
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);

        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApplication.waitFor(() -> ShadowToast.showedToast(EXPIRED));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The splash keeps the stored login; only the toast appears.
        assertTrue(UserUtil.isLoginEd());
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up is posted to the main looper; idling runs it before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
