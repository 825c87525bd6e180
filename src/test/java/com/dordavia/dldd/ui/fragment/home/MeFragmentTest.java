/*
 * Tests of the Me tab, which is tab index 7 of MainActivity's TabLayout: the daily sign-in, the
 * follow, fans and visitor counts, the screen each row opens, and the logged-out redirects to
 * login. openMeTab builds the activity and selects the tab. showTab idles the main looper after
 * each selection so the tab's posted work runs. clickAndGetStarted taps a view, asserts which
 * activity started, and returns the intent so its extras can be checked. Login state is set
 * through TestApplication.login before the activity is built, because the tab reads it at setup.
 */
package com.dordavia.dldd.ui.fragment.home;

import static com.dordavia.dldd.TestViews.sendRequestAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.bean.VisitRecordsParams;
import com.dordavia.dldd.http.parm.FollowParm;
import com.dordavia.dldd.ui.activity.AboutAsActivity;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.SettingActivity;
import com.dordavia.dldd.ui.activity.follow.MyFollowActivity;
import com.dordavia.dldd.ui.activity.notify.SysNotifyActivity;
import com.dordavia.dldd.ui.activity.pair.CPHomeActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidMyOrderActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.SPUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;

/** The Me tab: daily sign-in, the follow / fans / visitor counts and the way to each of its screens. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void signInOnceADay() {
        // The user logs in before the activity is built, so the tab starts in the logged-in state.
        User me = TestApplication.login("13800000621");
        MainActivity main = openMeTab();
        Button signIn = main.findViewById(R.id.bt_me_signin);
        assertEquals("签到", signIn.getText().toString());

        signIn.performClick();
        // The sign-in answer comes asynchronously, so the test waits for the label to flip.
        TestApplication.waitFor(() -> "已签到".equals(signIn.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CacheUtil.isTodaySignIned());
        // The coin balance stays 0 on the server after signing in, and the locally stored wallet
        // is expected to be reloaded to that same 0.
        assertEquals(0, TestApplication.server().getCoins(me.getId()));
        TestApplication.waitFor(() -> UserUtil.getWallet() != null && UserUtil.getWallet().getCoin() == 0);

        // signed in today: a tap asks nothing
        signIn.performClick();
        // the mark is gone (e.g. the app's data was cleared): the server still allows one a day
        SPUtil.putStringValueToSP(FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + me.getId(), "");
        // Switching to tab 0 and back to tab 7 makes the Me tab read the cleared mark again, which
        // puts the label back to "签到".
        showTab(main, 0);
        showTab(main, 7);
        assertEquals("签到", signIn.getText().toString());
        signIn.performClick();
        // A count of 2 (the first sign-in plus this one) shows that the tap made while already
        // signed in sent no request.
        TestApplication.waitFor(() -> count("CODE0129") == 2);
        TestApplication.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the label, the local mark and the coins all stay as they were.
        assertEquals("签到", signIn.getText().toString());
        assertFalse(CacheUtil.isTodaySignIned());
        assertEquals(0, TestApplication.server().getCoins(me.getId()));
    }

    @Test
    public void showsTheCountsAndReachesEachScreen() {
        TestApplication.server().addUser(null, "13800000622", "小明", 1, "1995-05-05");
        String meId = TestApplication.login("13800000622").getId();
        // Logging in as a second number makes it the current user, so the follow and the visit
        // below are sent on its behalf.
        String otherId = TestApplication.login("13800000623").getId();
        FollowParm follow = new FollowParm();
        follow.userid = meId;
        follow.isfollow = 1;
        // The other user follows this user (isfollow 1), which should show as one fan.
        sendRequestAndWait(follow);
        VisitRecordsParams visit = new VisitRecordsParams();
        visit.visitId = otherId;
        visit.visitedId = meId;
        // One visit by the other user to this user, which should show as one visitor.
        sendRequestAndWait(visit);
        // The test logs back in as this user so the tab shows this user's counts.
        TestApplication.login("13800000622");

        MainActivity main = openMeTab();
        assertEquals("小明", text(main, R.id.tv_me_nickname));
        assertEquals("关注 0", text(main, R.id.tv_me_follow));
        assertEquals("粉丝 1", text(main, R.id.tv_me_fans));
        assertEquals("访客 1", text(main, R.id.tv_me_visitor));

        assertEquals(meId, clickAndGetStarted(main, R.id.tv_me_nickname, UserHomepageActivity.class).getStringExtra("userid"));
        // The follow, fans and visitor rows all open MyFollowActivity, with types 1, 2 and 3. The
        // default of 0 makes a missing extra fail the test.
        assertEquals(1, clickAndGetStarted(main, R.id.tv_me_follow, MyFollowActivity.class).getIntExtra(MyFollowActivity.followTypeRequest, 0));
        assertEquals(2, clickAndGetStarted(main, R.id.tv_me_fans, MyFollowActivity.class).getIntExtra(MyFollowActivity.followTypeRequest, 0));
        assertEquals(3, clickAndGetStarted(main, R.id.tv_me_visitor, MyFollowActivity.class).getIntExtra(MyFollowActivity.followTypeRequest, 0));
        clickAndGetStarted(main, R.id.tv_me_notify, SysNotifyActivity.class);
        assertEquals(UrlUtil.getWalletUrl(meId), clickAndGetStarted(main, R.id.tv_me_wallet, H5Activity.class).getStringExtra(H5Activity.H5URL));
        clickAndGetStarted(main, R.id.tv_me_setting, SettingActivity.class);
        clickAndGetStarted(main, R.id.tv_me_about, AboutAsActivity.class);

        // the entry grids open their screens by code
        GridView paidPlay = main.findViewById(R.id.mev_me_paidplay).findViewById(R.id.gv_entry_list);
        // The entry grid fills asynchronously, so the test waits for its adapter before tapping.
        TestApplication.waitFor(() -> paidPlay.getAdapter() != null);
        // Position 1 of the paid-play grid opens the user's orders.
        paidPlay.performItemClick(null, 1, 0);
        assertEquals(PaidMyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        GridView cp = main.findViewById(R.id.mev_me_cp).findViewById(R.id.gv_entry_list);
        cp.performItemClick(null, 1, 0);
        Intent weekCp = shadowOf(main).getNextStartedActivity();
        assertEquals(CPHomeActivity.class.getName(), weekCp.getComponent().getClassName());
        // Position 1 of the CP grid opens CPHomeActivity with the code "WeekCP" as an extra.
        assertEquals("WeekCP", weekCp.getStringExtra("code"));
    }

    @Test
    public void loggedOutMeSendsToLoginButAbout() {
        MainActivity main = openMeTab();
        // With no login, the nickname row shows the login/register prompt and the counts read 0.
        assertEquals("登录/注册", text(main, R.id.tv_me_nickname));
        assertEquals("关注 0", text(main, R.id.tv_me_follow));

        // Sign-in and wallet send a logged-out user to login, while About still opens its own
        // screen.
        clickAndGetStarted(main, R.id.bt_me_signin, LoginActivity.class);
        clickAndGetStarted(main, R.id.tv_me_wallet, LoginActivity.class);
        clickAndGetStarted(main, R.id.tv_me_about, AboutAsActivity.class);
        GridView paidPlay = main.findViewById(R.id.mev_me_paidplay).findViewById(R.id.gv_entry_list);
        TestApplication.waitFor(() -> paidPlay.getAdapter() != null);
        // Even the first paid-play entry sends a logged-out user to login.
        paidPlay.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No sign-in request was sent while logged out.
        assertEquals(0, count("CODE0129"));
    }

    private static MainActivity openMeTab() {
        // setup() takes the activity through create, start and resume before the tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTab(main, 7);
        return main;
    }

    private static void showTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(index).select();
        // Idling after the selection lets the fragment of the new tab run its posted loads before
        // the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Asserts inside the helper, so a tap that opens the wrong screen fails at once. The returned
     * intent lets callers check extras.
     */
    private static Intent clickAndGetStarted(MainActivity main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Drains the main looper first, so requests posted from it are logged before the code is
     * counted.
     */
    private static int count(String code) {
        shadowOf(Looper.getMainLooper()).idle();
        return Collections.frequency(TestApplication.server().getRequestLog(), code);
    }
}
