/*
 * Robolectric tests drive the 交友 tab of MainActivity against the stub server, which holds the
 * seeded users and records follows. Each test seeds users with user(), logs in (member() also adds
 * a month's membership), then opens the tab with findLoveTab(). It reads the two UserListFragment
 * pages through fragment(), grid(), count() and row(), which pick a page by its areaType argument.
 * Location fixes are fed by hand through locate(), and the city picker is confirmed by pickerOk().
 * Because loading is asynchronous, every check on list contents waits with TestApplication.waitFor
 * until the expected row count appears.
 */
package com.dordavia.dldd.ui.fragment.home;

import static com.dordavia.dldd.TestViews.pullToRefresh;
import static com.dordavia.dldd.TestViews.newestTipDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.parm.FindLoveParm;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.findlove.FindLoveFilterActivity;
import com.dordavia.dldd.ui.activity.findlove.FindLoveFilterActivityTest;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.fragment.findlove.UserListFragment;
import com.dordavia.dldd.util.LocationUtil;
import com.dordavia.dldd.view.DoubleSlideSeekBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** The 交友 tab of the home screen, with the filter's result and the chat icon. */
@RunWith(RobolectricTestRunner.class)
public class FindLoveFragmentTest {

    /**
     * COUNTRY and CITY are the areaType argument values of the two list pages, and fragment() uses
     * them to tell the pages apart.
     */
    private static final int COUNTRY = FindLoveParm.QueryAreaType.country.value;
    private static final int CITY = FindLoveParm.QueryAreaType.city.value;

    /**
     * The stub server receives the app's HTTP calls; tests seed users on it and read back
     * server-side state such as followedByOtherCount.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void tabListsUsersNationwideAndTheLocationFixNarrowsTheCityList() {
        String shenzhen = user("13900000001", "小红", "1998-05-01", "广东", "深圳");
        user("13900000002", "小兰", "1998-05-01", "北京", "北京");
        TestApplication.login("13800000001");
        MainActivity main = findLoveTab();
        // Before any location fix the city page is not yet narrowed, so both pages list both
        // users.
        TestApplication.waitFor(() -> count(main, COUNTRY) == 2 && count(main, CITY) == 2);

        // AMap reports the phone's city: the label shows it and the city list reloads for it
        locate("广东省", "深圳市");
        // Only 小红 lives in 深圳, so after the fix the city page drops to one row while the country
        // page still shows both.
        TestApplication.waitFor(() -> count(main, CITY) == 1);
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_top_location)).getText().toString());
        assertEquals(2, count(main, COUNTRY));
        View row = row(main, CITY, 0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.iv_findlove_name)).getText().toString());
        row.findViewById(R.id.iv_findlove_follow).performClick();
        // Waiting on the server's counter rather than on the view proves that the follow request
        // actually reached the server.
        TestApplication.waitFor(() -> server.getUser(shenzhen).get("followedByOtherCount").getAsInt() == 1);

        // row() builds a detached view from the adapter, yet its click still opens the homepage,
        // so the click listener is attached in getView.
        row.performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(shenzhen, home.getStringExtra("userid"));
    }

    @Test
    public void scrollingToTheEndLoadsMoreUntilNoneAreLeftAndPullingRefreshes() throws Exception {
        // Seeds twenty users in one city, with phones 13900000010 to 13900000029.
        for (int i = 0; i < 20; i++) {
            user("139000000" + (10 + i), "用户" + i, "1998-05-01", "广东", "深圳");
        }
        TestApplication.login("13800000001");
        MainActivity main = findLoveTab();
        // The first page shows 18 of the 20 users.
        TestApplication.waitFor(() -> count(main, COUNTRY) == 18);

        TextView footer = fragment(main, COUNTRY).getView().findViewById(R.id.tv_pair_loading);
        // The first scroll to the end loads the second page, which holds the remaining 2 users.
        scrollToEnd(main, COUNTRY);
        TestApplication.waitFor(() -> count(main, COUNTRY) == 20);
        assertEquals(View.GONE, footer.getVisibility()); // no "加载中…" once a page that is not the last is in
        // A second scroll finds nothing more, so the footer switches to load_arrive_bottom and the
        // count stays at 20.
        scrollToEnd(main, COUNTRY);
        TestApplication.waitFor(() -> footer.getText().toString().equals(main.getString(R.string.load_arrive_bottom)));
        assertEquals(20, count(main, COUNTRY));

        // Refreshing starts again from the first page, so the count falls back to 18 and the
        // footer is hidden again.
        pullToRefresh(fragment(main, COUNTRY).getView().findViewById(R.id.sr_list_refresh));
        TestApplication.waitFor(() -> count(main, COUNTRY) == 18);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void filterResultReloadsTheCityListThroughTheHomeScreen() {
        user("13900000001", "二十五", "2000-01-01", "广东", "深圳");
        // Born on 1 January, 45 years before the current year, this user is 45 on any day the test
        // runs, which is above the upper age of 40 set below.
        user("13900000002", "四十五", (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 45) + "-01-01", "广东", "深圳");
        TestApplication.login("13800000001");
        MainActivity main = findLoveTab();
        TestApplication.waitFor(() -> count(main, CITY) == 2);

        main.findViewById(R.id.ivl_top_filter).performClick();
        ShadowActivity.IntentForResult toFilter = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FindLoveFilterActivity.class.getName(), toFilter.intent.getComponent().getClassName());
        assertEquals(300, toFilter.requestCode);
        // the preferences screen: the upper age thumb dragged to 40, then back
        FindLoveFilterActivity filter = Robolectric.buildActivity(FindLoveFilterActivity.class, toFilter.intent).setup().get();
        DoubleSlideSeekBar ages = filter.findViewById(R.id.dss_filter_age);
        FindLoveFilterActivityTest.drag(ages, 60, 40);
        filter.getIv_base_leftimage().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(toFilter.intent, Activity.RESULT_OK, null);

        // After the OK result the city page reloads, and only the user under 40 remains.
        TestApplication.waitFor(() -> count(main, CITY) == 1);
        assertEquals("二十五", ((TextView) row(main, CITY, 0).findViewById(R.id.iv_findlove_name)).getText().toString());
    }

    @Test
    public void switchingTheCityNeedsMembership() {
        user("13900000001", "小红", "1998-05-01", "广东", "深圳");
        user("13900000002", "小兰", "1998-05-01", "北京", "北京");
        TestApplication.login("13800000001");
        MainActivity main = findLoveTab();
        TestApplication.waitFor(() -> count(main, CITY) == 2);
        TextView label = main.findViewById(R.id.tv_top_location);
        String before = label.getText().toString();

        main.findViewById(R.id.rl_top_location).performClick();
        // For a non-member, confirming the picker shows the tip dialog instead of switching the
        // city.
        pickerOk();
        assertEquals("切换其他城市需要开通会员，是否现在去开通？", shadowOf(newestTipDialog()).getMessage().toString());
        assertEquals(before, label.getText().toString());
        // LocationUtil is a singleton shared by every activity in the test, so an empty selected
        // city shows that no switch was stored.
        assertEquals("", LocationUtil.getInstance().getSelectedCurCity());

        member("13800000001");
        // member() logs in again, so a fresh MainActivity is built for the member session.
        MainActivity asMember = findLoveTab();
        TestApplication.waitFor(() -> count(asMember, CITY) == 2);
        asMember.findViewById(R.id.rl_top_location).performClick();
        pickerOk(); // the picker opens on 广东省 / 深圳市
        assertEquals("深圳市", ((TextView) asMember.findViewById(R.id.tv_top_location)).getText().toString());
        assertEquals("深圳市", LocationUtil.getInstance().getSelectedCurCity());
        // Once 深圳市 is selected the city page narrows to the one user there.
        TestApplication.waitFor(() -> count(asMember, CITY) == 1);
    }

    @Test
    public void chatIconOpensTheChatButNonMembersMeetOnlyThreeNewPartnersADay() {
        // Seeds four partners, with phones 13900000000 to 13900000003.
        for (int i = 0; i < 4; i++) {
            user("1390000000" + i, "用户" + i, "1998-05-01", "广东", "深圳");
        }
        TestApplication.login("13800000001");
        MainActivity main = findLoveTab();
        TestApplication.waitFor(() -> count(main, COUNTRY) == 4);

        // The first three different partners each open the H5 message page.
        for (int i = 0; i < 3; i++) {
            row(main, COUNTRY, i).findViewById(R.id.iv_findlove_chat).performClick();
            Intent chat = shadowOf(main).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), chat.getComponent().getClassName());
            assertTrue(chat.getStringExtra(H5Activity.H5URL).contains("page/message.html"));
        }
        // A fourth different partner starts no activity and shows the membership tip instead.
        row(main, COUNTRY, 3).findViewById(R.id.iv_findlove_chat).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("非会员每天只能打开3个聊天窗口，是否现在去开通会员?", shadowOf(newestTipDialog()).getMessage().toString());
        // a partner already met today can be chatted with again
        row(main, COUNTRY, 0).findViewById(R.id.iv_findlove_chat).performClick();
        assertEquals(H5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersChatWithoutTheDailyLimit() {
        for (int i = 0; i < 4; i++) {
            user("1390000000" + i, "用户" + i, "1998-05-01", "广东", "深圳");
        }
        member("13800000001");
        MainActivity main = findLoveTab();
        TestApplication.waitFor(() -> count(main, COUNTRY) == 4);

        // As a member all four partners open the chat, one past the non-member limit of three.
        for (int i = 0; i < 4; i++) {
            row(main, COUNTRY, i).findViewById(R.id.iv_findlove_chat).performClick();
            assertEquals(H5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a phone with a profile; returns the user id. */
    private String user(String phone, String nickname, String birthday, String province, String city) {
        // addUser returns the created user as JSON; the location fields are set on that id by a
        // second call, and loc_city and city both get the city name.
        String id = server.addUser(null, phone, nickname, 2, birthday).get("id").getAsString();
        JsonObject fields = new JsonObject();
        fields.addProperty("loc_province", province);
        fields.addProperty("loc_city", city);
        fields.addProperty("city", city);
        server.updateUser(id, fields);
        return id;
    }

    /** Logs a phone in as a member (a month's membership from now). */
    private void member(String phone) {
        // The first login only supplies the user id; the membership with the current timestamp is
        // stored on the server before logging in a second time.
        User me = TestApplication.login(phone);
        JsonObject membership = new JsonObject();
        membership.addProperty("mouth", 1);
        membership.addProperty("timestamp", System.currentTimeMillis());
        JsonObject fields = new JsonObject();
        fields.add("membership", membership);
        server.updateUser(me.getId(), fields);
        TestApplication.login(phone);
    }

    /** Confirms the city picker (地址选择) as it stands. */
    private static void pickerOk() {
        // Walks the shown dialogs newest first. The isShowing check skips any that are listed but
        // no longer showing, and the title check passes over tip dialogs to find the picker.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && "地址选择".equals(String.valueOf(shadowOf(shown.get(i)).getTitle()))) {
                ((AlertDialog) shown.get(i)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                TestApplication.waitFor(() -> true);
                return;
            }
        }
        // Fails the test when no picker is open, for example when the location click showed
        // nothing.
        throw new AssertionError("no city picker");
    }

    /** The app started, with the 交友 tab chosen. */
    private static MainActivity findLoveTab() {
        // Tab 1 is 交友. The wait covers both pages, because fragment() returns null until a page
        // has its view and grid() would then throw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        TestApplication.waitFor(() -> fragment(main, CITY) != null && fragment(main, COUNTRY) != null);
        return main;
    }

    /** What the AMap SDK does on a location fix: it calls the listener LocationUtil gave it. */
    private static void locate(String province, String city) {
        // AMap uses error code 0 for a successful fix; only the province and city are filled in.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setProvince(province);
        fix.setCity(city);
        try {
            // The listener field is private, so reflection reads it from the singleton. A renamed
            // field makes this throw IllegalStateException wrapping the reflective error.
            Field listener = LocationUtil.class.getDeclaredField("mLocationListener");
            listener.setAccessible(true);
            ((AMapLocationListener) listener.get(LocationUtil.getInstance())).onLocationChanged(fix);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static UserListFragment fragment(MainActivity main, int areaType) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            // Pages without a view are skipped, and each UserListFragment is expected to carry
            // arguments holding areaType.
            if (f instanceof UserListFragment && f.getView() != null && f.getArguments().getInt("areaType") == areaType) {
                return (UserListFragment) f;
            }
        }
        return null;
    }

    private static GridView grid(MainActivity main, int areaType) {
        return fragment(main, areaType).getView().findViewById(R.id.gv_findlove_list);
    }

    private static int count(MainActivity main, int areaType) {
        GridView grid = grid(main, areaType);
        // Returns -1 while the grid has no adapter, so waitFor count conditions stay false until
        // the list has loaded instead of throwing.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    private static View row(MainActivity main, int areaType, int position) {
        GridView grid = grid(main, areaType);
        // Passing a null convertView builds a new row that is not attached to the grid; it carries
        // the adapter's bindings and listeners.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Scrolls the list down in two steps (as a finger does) to its end. */
    private static void scrollToEnd(MainActivity main, int areaType) {
        TestApplication.waitFor(() -> true);
        ScrollView scroll = fragment(main, areaType).getView().findViewById(R.id.sv_pair_all);
        // end is the content height minus the viewport. For example 3000 and 800 give 2200,
        // scrolled to 1100 and then 2200; end must exceed 1 so the half step is a real move short
        // of the end.
        int end = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        assertTrue("list not taller than the screen", end > 1);
        scroll.scrollTo(0, end / 2);
        scroll.scrollTo(0, end);
    }
}
