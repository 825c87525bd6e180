/*
 * Tests binding WeChat to an account created by QQ login. Platform.setNextResult queues the
 * profile map (userID, nickname) returned by the next third-party authorization. login uses that
 * to sign in through a login-screen entry, and each test then queues a WeChat profile before
 * pressing the bind button. A new open id is stored on the server record and the local user, and
 * is reported back to the profile screen. An open id already held by another account is refused
 * with a toast and leaves both accounts unchanged.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** Bind WeChat (ShareSDK authorization, then CODE0156). */
@RunWith(RobolectricTestRunner.class)
public class BindWeixinActivityTest {

    @Test
    public void accountWithoutWeixinBindsOneFromProfile() {
        // A QQ login leaves the account without a WeChat id, so the profile row starts the bind
        // screen for a result.
        String id = login(R.id.rl_login_qq, "qq-open-3");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.rl_personcenter_bindweixin).performClick();
        ShadowActivity.IntentForResult toBind = shadowOf(edit).getNextStartedActivityForResult();
        // The bind screen is built from the intent the profile screen started, so any extras it
        // passed are kept.
        BindWeixinActivity bind = Robolectric.buildActivity(BindWeixinActivity.class, toBind.intent).setup().get();

        // This profile is what the bind button's authorization returns.
        Platform.setNextResult(profile("wx-open-9", "阿伟"));
        bind.findViewById(R.id.bt_bindweixin).performClick();
        TestApplication.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "绑定成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Confirming the "绑定成功" dialog, then running the looper, lets the screen finish with
        // RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        JsonObject stored = TestApplication.server().getUser(id);
        assertEquals("wx-open-9", stored.get("weixinid").getAsString());
        assertEquals("阿伟", stored.get("weixinName").getAsString());
        assertEquals("wx-open-9", UserUtil.getUser().getWeixinid());
        // Robolectric does not deliver results between screens, so the bind result is handed to
        // the profile screen by hand; its label then reads "已绑定(阿伟)".
        shadowOf(edit).receiveResult(toBind.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("已绑定(阿伟)", ((TextView) edit.findViewById(R.id.tv_personcenter_bindwieixn)).getText().toString());

        // Once bound, the row only shows a toast and starts nothing.
        edit.findViewById(R.id.rl_personcenter_bindweixin).performClick();
        assertEquals("微信已绑定，不支持修改绑定微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
    }

    @Test
    public void weixinOfAnotherAccountIsRefused() {
        // The first login creates the account owning wx-open-1; the second, through QQ, becomes
        // the current user.
        String owner = login(R.id.rl_login_weixin, "wx-open-1");
        String id = login(R.id.rl_login_qq, "qq-open-4");
        BindWeixinActivity bind = Robolectric.buildActivity(BindWeixinActivity.class).setup().get();

        // The bind attempt uses the open id already owned by the first account.
        Platform.setNextResult(profile("wx-open-1", "微信用户"));
        bind.findViewById(R.id.bt_bindweixin).performClick();
        TestApplication.waitFor(() -> ShadowToast.showedToast("该微信已绑定其他账号"));

        assertFalse(bind.isFinishing());
        assertNull(UserUtil.getUser().getWeixinid());
        assertEquals("wx-open-1", TestApplication.server().getUser(owner).get("weixinid").getAsString());
        // The field may be absent or JSON null on the server record, so either counts as unbound.
        assertTrue(TestApplication.server().getUser(id).get("weixinid") == null
                || TestApplication.server().getUser(id).get("weixinid").isJsonNull());
    }

    /**
     * Builds the map a queued platform result carries: userID as the open id plus a nickname.
     */
    private static HashMap<String, Object> profile(String openId, String nickname) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("userID", openId);
        profile.put("nickname", nickname);
        return profile;
    }

    /** Logs in through one of the login screen's third-party entries. */
    private static String login(int entry, String openId) {
        // The nickname is "用户" followed by the open id, e.g. "用户qq-open-3".
        Platform.setNextResult(profile(openId, "用户" + openId));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(entry).performClick();
        // The login screen finishes once the third-party login completes, which the wait relies
        // on.
        TestApplication.waitFor(login::isFinishing);
        // the screen the login opened (profile completion) is not used here
        shadowOf(login).getNextStartedActivityForResult();
        // UserUtil now holds the account the login created or found.
        return UserUtil.getUser().getId();
    }
}
