/*
 * Drives the paid-skill list screen against the stub server, with skills written straight to the
 * server. The first test opens the screen through the Me tab's grid entry and clicks row buttons,
 * checking both the server record and the redrawn row. The second checks the birthday gate on the
 * add button and that resuming reloads the list. The third reaches the screen from another user's
 * homepage, where rows are read-only. The only shared state is the StubServer from
 * TestApplication, which each test seeds before it builds the activities that load from it.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import stubserver.StubServer;

/** My skills (list / unlist, delete, authenticate, publish) and someone else's skills. */
@RunWith(RobolectricTestRunner.class)
public class PaidMyPublishActivityTest {

    /**
     * One server per test instance; every record a test adds here must exist before the activity
     * that loads it is built.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void mySkillsCanBeUnlistedRelistedDeletedAndAuthenticated() {
        // The logged-in user's id owns both skills, so the screen treats them as the user's own.
        String me = TestApplication.login("13800000011").getId();
        // The id returned by addPaidPlay is kept so later steps can read this record's state and
        // deleted flag from the server; isauthor 0 marks it unauthenticated.
        String plain = skill(me, "王者陪练", 0);
        skill(me, "认证过的", 1);
        // The main screen is built only so fromMe can click its Me tab entry and capture the
        // intent that opens the skill list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PaidMyPublishActivity screen = Robolectric.buildActivity(PaidMyPublishActivity.class, fromMe(main, "我的技能"))
                .setup().get();
        ListView list = screen.findViewById(R.id.lv_paid_list);
        // Rows load asynchronously, so the test waits for the adapter to exist and hold both
        // skills before reading any row.
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The authenticated skill is row 0 even though it was added second. Its row shows the
        // author-state label and hides the authenticate button.
        assertEquals("认证过的", text(row(list, 0), R.id.tv_paid_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_paid_authorstate).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_paid_authen).getVisibility());
        // Row 1 is the unauthenticated skill. While it is published its delete button stays
        // hidden, so deleting first needs an unlist.
        View mine = row(list, 1);
        assertEquals("已发布", text(mine, R.id.tv_paid_state));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_paid_delete).getVisibility());
        mine.findViewById(R.id.tv_paid_authen).performClick();
        // Authenticating opens an H5 page. Its URL carries this skill's id as goodsId and ends
        // with the owner's id.
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        assertTrue(url, url.contains("paid-authenticate.html?goodsId=" + plain) && url.endsWith("=" + me));

        // Unlisting sets the server state to 2. The test waits on the server first and then on the
        // redrawn row, because the row only changes after the answer arrives.
        mine.findViewById(R.id.tv_paid_stop).performClick();
        TestApplication.waitFor(() -> server.getPaidPlay(plain).get("state").getAsInt() == 2);
        TestApplication.waitFor(() -> "已下架".equals(text(row(list, 1), R.id.tv_paid_state)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_paid_start).getVisibility());
        // The relist button appears once the skill is unlisted; relisting puts the server state
        // back to 1.
        row(list, 1).findViewById(R.id.tv_paid_start).performClick();
        TestApplication.waitFor(() -> "已发布".equals(text(row(list, 1), R.id.tv_paid_state)));
        assertEquals(1, server.getPaidPlay(plain).get("state").getAsInt());

        // Delete is only reachable after another unlist. It asks for confirmation, whose positive
        // button sends the delete; the server then sets the record's deleted flag and the list
        // shrinks to one row.
        row(list, 1).findViewById(R.id.tv_paid_stop).performClick();
        TestApplication.waitFor(() -> "已下架".equals(text(row(list, 1), R.id.tv_paid_state)));
        row(list, 1).findViewById(R.id.tv_paid_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(server.getPaidPlay(plain).get("deleted").getAsBoolean());
        // The remaining row is the authenticated skill, now at position 0.
        assertEquals("认证过的", text(row(list, 0), R.id.tv_paid_title));
        // deleting the last one empties the list
        row(list, 0).findViewById(R.id.tv_paid_stop).performClick();
        TestApplication.waitFor(() -> "已下架".equals(text(row(list, 0), R.id.tv_paid_state)));
        row(list, 0).findViewById(R.id.tv_paid_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen still updates when the last skill goes and its adapter holds zero rows.
        TestApplication.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void publishingNeedsABirthdayAndReloadsOnReturn() {
        // The user has a weixinid but no birthday at first, so the add button must refuse.
        String me = TestApplication.login("13800000012").getId();
        JsonObject weixin = new JsonObject();
        weixin.addProperty("weixinid", "wx-13800000012");
        server.updateUser(me, weixin);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logging in again after each server-side update is what lets the app see the changed user
        // fields before the next click.
        TestApplication.login("13800000012");
        ActivityController<PaidMyPublishActivity> controller =
                Robolectric.buildActivity(PaidMyPublishActivity.class, fromMe(main, "我的技能")).setup();
        PaidMyPublishActivity screen = controller.get();
        View add = screen.findViewById(R.id.rl_paidplay_add);

        add.performClick();
        // With no birthday, the add click shows the minor toast and starts nothing.
        assertTrue(ShadowToast.showedToast("未成年不能发布此内容"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        JsonObject minor = new JsonObject();
        // The birthday is built from the current year minus ten, so the user is a minor whenever
        // the test runs. Again no activity may start.
        minor.addProperty("birthday", (Calendar.getInstance().get(Calendar.YEAR) - 10) + "-06-01");
        server.updateUser(me, minor);
        TestApplication.login("13800000012");
        add.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        JsonObject adult = new JsonObject();
        // A fixed adult birthday passes the gate, and the click opens the H5 publish-type page.
        adult.addProperty("birthday", "1995-06-01");
        server.updateUser(me, adult);
        TestApplication.login("13800000012");
        add.performClick();
        Intent publish = shadowOf(screen).getNextStartedActivity();
        assertTrue(publish.getStringExtra(H5Activity.H5URL).endsWith("paid-publish-type.html"));

        skill(me, "新发布的", 0);  // what the publish page does
        // Pausing and resuming the same controller makes the screen reload, so the skill added
        // while it was paused becomes the only row.
        controller.pause().resume();
        ListView list = screen.findViewById(R.id.lv_paid_list);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("新发布的", text(row(list, 0), R.id.tv_paid_title));
    }

    @Test
    public void someoneElsesSkillsShowOnlyPublishedOnesWithoutActions() {
        // The other user is created directly on the server. That user's id is passed to the
        // homepage as its userid extra.
        String other = server.addUser(null, "13900000011", "大神", 2, "1998-01-01").get("id").getAsString();
        skill(other, "上架中", 0);
        JsonObject stopped = new JsonObject();
        stopped.addProperty("title", "已下架的");
        // State 2 is the unlisted state used in the first test, so this skill must not appear to a
        // visitor.
        stopped.addProperty("state", 2);
        server.addPaidPlay(other, stopped);
        TestApplication.login("13800000013");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class).putExtra("userid", other);
        UserHomepageActivity homepage = Robolectric.buildActivity(UserHomepageActivity.class, home).setup().get();
        // The homepage fills in asynchronously, so its more button is awaited before it is
        // clicked.
        TestApplication.waitFor(() -> homepage.findViewById(R.id.rl_single_more) != null);
        homepage.findViewById(R.id.rl_single_more).performClick();
        Intent more = shadowOf(homepage).getNextStartedActivity();
        // The intent the homepage starts is used as it is to build the skill screen, so whatever
        // extras the homepage set decide the visitor mode.
        assertEquals(PaidMyPublishActivity.class.getName(), more.getComponent().getClassName());

        PaidMyPublishActivity screen = Robolectric.buildActivity(PaidMyPublishActivity.class, more).setup().get();
        ListView list = screen.findViewById(R.id.lv_paid_list);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // In visitor mode the title changes, the add button is hidden, only the listed skill
        // remains, and its row hides the whole action bar.
        assertEquals("他的技能", ((TextView) screen.findViewById(R.id.tv_base_centerText)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_paidplay_add).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("上架中", text(row(list, 0), R.id.tv_paid_title));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_paid_handle).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private String skill(String userId, String title, int isauthor) {
        // Every helper skill has type 1 and price 20; only the title and authentication flag vary.
        // The new record's id is returned.
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("type", 1);
        f.addProperty("price", 20);
        f.addProperty("isauthor", isauthor);
        return server.addPaidPlay(userId, f);
    }

    /** The Me tab's 我的陪玩 entry of that name, clicked; returns the screen it starts. */
    static Intent fromMe(MainActivity main, String name) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(7).select();
        TestApplication.waitFor(() -> main.findViewById(R.id.mev_me_paidplay) != null);
        GridView grid = main.findViewById(R.id.mev_me_paidplay).findViewById(R.id.gv_entry_list);
        TestApplication.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Drains every intent started so far, so the intent read after the click below is the one
        // this entry started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own screens are not looked at here
        }
        // Each entry's view is built afresh with a null convertView to read its label. The first
        // match is clicked and its intent returned. A name that matches no entry fails the test
        // with AssertionError.
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            View item = grid.getAdapter().getView(k, null, grid);
            if (name.equals(text(item, R.id.tv_icon_name))) {
                grid.performItemClick(item, k, 0);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /**
     * Idles the main looper for 100 ms so posted adapter updates run, then builds a new view for
     * that position. That is why the test fetches the row again after each change instead of
     * reusing an earlier view.
     */
    static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        // The id must name a TextView inside parent; a missing view throws instead of returning an
        // empty string.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
