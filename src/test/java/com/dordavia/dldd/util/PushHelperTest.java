/*
 * Tests push handling through the push SDK: registration only while logged in, the notification
 * and in-app banner for a delivered message, and which screen a tapped push opens. message()
 * builds a notification with an extra "type", and that type picks the screen. startedAfterTap taps
 * the given messages, removes exactly the expected number of started intents, and asserts that
 * none are left over.
 */
package com.dordavia.dldd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.letter.ReceivedLetterActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidMyTakeOrderActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Umeng push registration, the in-app banner of a delivered message, and the tap on a push. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    private static UMessage message(String type, String text) {
        try {
            // "after_open" is "go_app", so the SDK's own default for a tap is to open the app.
            JSONObject body = new JSONObject().put("title", "新消息").put("text", text).put("after_open", "go_app");
            return new UMessage(new JSONObject().put("display_type", "notification").put("body", body)
                    .put("extra", new JSONObject().put("type", type)));
        } catch (JSONException e) {
            // JSONException is checked, and put cannot throw it for these values, so it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void loggedInAppRegistersAndShowsTheBannerOfAMessage() {
        // The user logs in before the activity is built, so registration runs during setup.
        TestApplication.login("13800000066");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A stored device token is the sign that registration happened.
        assertFalse(TextUtils.isEmpty(CacheUtil.getPushDeviceToken()));

        PushAgent.getInstance(main).deliverMessage(message("1", "小王下单了王者陪练"));

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivering the message posts exactly one system notification.
        assertEquals(1, shadowOf(nm).size());
        // The banner is shown asynchronously, so the test waits for the popup to be showing.
        TestApplication.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow banner = shadowOf(app).getLatestPopupWindow();
        TextView title = banner.getContentView().findViewById(R.id.tv_pop_title);
        // For type "1" the banner title is "新用户下单：" followed by the message text.
        assertEquals("新用户下单：小王下单了王者陪练", title.getText().toString());
        banner.getContentView().performClick();
        assertEquals(PaidMyTakeOrderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutAppDoesNotRegister() {
        // Without a login, setup must leave the device token empty.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TextUtils.isEmpty(CacheUtil.getPushDeviceToken()));
    }

    @Test
    public void tapOnAPushOpensTheScreenOfItsType() {
        Application app = RuntimeEnvironment.getApplication();
        PushHelper.init(app);
        // logged out: registering is skipped, so the SDK's default tap handler only opens the app
        PushAgent.getInstance(app).clickNotification(message("1", "x"));
        // With no handler installed, the tap starts a single activity.
        assertEquals(1, startedAfterTap(app, 1).length);

        TestApplication.login("13800000166");
        // init is called again after login, so the type-based tap handler is installed this time.
        PushHelper.init(app);
        // A routed tap starts two activities; only the first name returned is checked. Types 0, 1
        // and 2 map to the main screen, received orders and received letters.
        assertEquals(MainActivity.class.getName(), startedAfterTap(app, 2, message("0", "x"))[0]);
        assertEquals(PaidMyTakeOrderActivity.class.getName(), startedAfterTap(app, 2, message("1", "x"))[0]);
        assertEquals(ReceivedLetterActivity.class.getName(), startedAfterTap(app, 2, message("2", "x"))[0]);
        // IM messages and unknown types open only the app; unknown types count as Normal
        assertEquals(1, startedAfterTap(app, 1, message("3", "x")).length);
        assertEquals(MainActivity.class.getName(), startedAfterTap(app, 2, message("9", "x"))[0]);

        // After logout, even a letter push (type "2") leads to login.
        UserUtil.loginOut();
        assertEquals(LoginActivity.class.getName(), startedAfterTap(app, 2, message("2", "x"))[0]);
    }

    /** Taps the messages' notifications and returns the class names of the activities started, latest first. */
    private static String[] startedAfterTap(Application app, int expected, UMessage... tap) {
        // Each message is tapped before any intent is read, so intents from all the taps pile up
        // together.
        for (UMessage m : tap) {
            PushAgent.getInstance(app).clickNotification(m);
        }
        String[] names = new String[expected];
        for (int i = 0; i < expected; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Fewer starts than expected fails here, on the missing intent.
            assertNotNull(next);
            names[i] = next.getComponent().getClassName();
        }
        // An extra start fails here, so each call checks the exact number of activities started.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        return names;
    }
}
