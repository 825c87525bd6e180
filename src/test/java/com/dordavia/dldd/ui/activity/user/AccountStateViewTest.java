/*
 * Tests the frozen-account notice on the user homepage. frozenUser adds a user on the server and
 * sets frozenState to 1, and homepage opens UserHomepageActivity with or without a "userid" extra.
 * The owner of a frozen account sees a longer, clickable notice whose dialog leads to the H5
 * deblock-appeal page. Another viewer sees a shorter notice that opens no dialog. A frozen viewer
 * who tries to send a letter gets a toast and no new screen.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.util.UrlUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The frozen-account notice on a homepage (AccountStateView), the appeal page and the frozen gates. */
@RunWith(RobolectricTestRunner.class)
public class AccountStateViewTest {

    /**
     * Creates the user, then applies a partial update holding only frozenState 1; returns the id
     * the server assigned.
     */
    private static String frozenUser(String phone) {
        String id = TestApplication.server().addUser(null, phone, "冻结用户", 1, "1990-01-01").get("id").getAsString();
        JsonObject frozen = new JsonObject();
        frozen.addProperty("frozenState", 1);
        TestApplication.server().updateUser(id, frozen);
        return id;
    }

    /**
     * A null id leaves the extra out; the first test opens the logged-in user's own page this way.
     */
    private static UserHomepageActivity homepage(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class);
        if (userId != null) {
            intent.putExtra("userid", userId);
        }
        return Robolectric.buildActivity(UserHomepageActivity.class, intent).setup().get();
    }

    @Test
    public void ownFrozenAccountShowsTheNoticeAndLeadsToTheAppeal() {
        frozenUser("13800000069");
        TestApplication.login("13800000069");
        UserHomepageActivity page = homepage(null);
        TextView notice = page.findViewById(R.id.tv_account_accountstate);
        // The notice becomes visible only after the page's asynchronous user load, hence the wait
        // before reading its text.
        TestApplication.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("账号因违规已被封号，点击查看", notice.getText().toString());

        notice.performClick();
        // The click shows the dialog synchronously, so it is the latest dialog and its message and
        // cancel label can be checked directly.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("账号因违规已被封号，如有疑问可以申请自主解封，或者联系客服人员", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the positive button's queued work start the H5 screen, so
        // getNextStartedActivity can see it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent appeal = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), appeal.getComponent().getClassName());
        // The URL passed under H5URL is UrlUtil's appeal URL, ending in help/deblock-appeal.html.
        assertEquals(UrlUtil.getDeblockAppealUrl(), appeal.getStringExtra(H5Activity.H5URL));
        assertTrue(appeal.getStringExtra(H5Activity.H5URL).endsWith("help/deblock-appeal.html"));
    }

    @Test
    public void othersSeeTheNoticeOnlyAndFrozenViewersAreStopped() {
        String other = frozenUser("13800000169");
        TestApplication.login("13800000269");
        UserHomepageActivity page = homepage(other);
        TextView notice = page.findViewById(R.id.tv_account_accountstate);
        TestApplication.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("账号因违规已被封号", notice.getText().toString());
        // Counting shown dialogs before and after the click proves the notice on another user's
        // page opens none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        notice.performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Next, a frozen account views the unfrozen viewer's page, so the check is on the viewer's
        // state, not the page owner's.
        String me = TestApplication.server().getUserIdByPhone("13800000269");
        frozenUser("13800000369");
        TestApplication.login("13800000369");
        UserHomepageActivity frozenViewer = homepage(me);
        frozenViewer.findViewById(R.id.rl_homepage_sendletter).performClick();
        assertEquals("账号已被冻结，暂时不能进行此操作", ShadowToast.getTextOfLatestToast());
        // Refusal starts no screen at all.
        assertNull(shadowOf(frozenViewer).getNextStartedActivity());
    }
}
