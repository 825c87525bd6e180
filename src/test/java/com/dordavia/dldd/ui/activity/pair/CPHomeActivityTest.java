/*
 * Checks the CP home screen's daily and weekly pages, the home tab's CP card and the pair-history
 * list against the stub server. Each test seeds applications and pair results on the server, opens
 * a screen, waits for labels to show that state, then checks the URL or activity a click starts.
 * open builds a fresh CPHomeActivity for every state change and pulls it to refresh. page then
 * finds a tab's fragment by its "type" argument. setUp runs the SDK initialisation before every
 * test, so screens that load images can start.
 */
package com.dordavia.dldd.ui.activity.pair;

import static com.dordavia.dldd.TestViews.loadingFooterShows;
import static com.dordavia.dldd.TestViews.pullToRefresh;
import static com.dordavia.dldd.TestViews.requestsScrollingToTheEndTwice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.util.InitSDKUtil;
import com.dordavia.dldd.util.UrlUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** CP home (daily / weekly) and the home tab's CP card, pair history. */
@RunWith(RobolectricTestRunner.class)
public class CPHomeActivityTest {

    /**
     * Assigned in setUp, after the SDK initialisation, for each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // what the app's start (MainActivity → InitHomePresenterImpl) does before any screen shows images
        new InitSDKUtil().initThirdSDK(RuntimeEnvironment.getApplication());
        server = TestApplication.server();
    }

    @Test
    public void weeklyCpShowsTheActivityAndOpensItsPage() {
        String me = TestApplication.login("13900000001").getId();
        // The "WeekCP" code opens the screen on pager item 1, the weekly page.
        CPHomeActivity home = open("WeekCP");
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_content)).getCurrentItem());
        View week = page(home, 1);
        // Before any application, the weekly page shows period 1, the join button label,
        // in-progress and not applied, and zero participants.
        TestApplication.waitFor(() -> "第1期".equals(text(week, R.id.tv_pair_toptips)));
        assertEquals("立即报名", text(week, R.id.tv_pair_joinstate));
        assertEquals("进行中 | 未报名", text(week, R.id.tv_pair_activitystate));
        assertEquals("0人参与", text(week, R.id.tv_pair_dec));

        week.findViewById(R.id.av_pair_activity).performClick();
        // Clicking the activity opens the H5 page whose URL UrlUtil.getActivityUrl builds from the
        // user's id and the period "1".
        assertEquals(UrlUtil.getActivityUrl(me, "1"), shadowOf(home).getNextStartedActivity().getStringExtra(H5Activity.H5URL));
        week.findViewById(R.id.bt_pair_history).performClick();
        assertEquals(PairHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // applied on the activity page, then paired by the staff
        server.applyCpActivity(me);
        // A new screen is opened after each server change rather than refreshing the old one, so
        // each state is read from a fresh load.
        View applied = page(open("WeekCP"), 1);
        TestApplication.waitFor(() -> "进行中 | 已报名".equals(text(applied, R.id.tv_pair_activitystate)));
        // After applying, the join label shows the 10% success rate, and the description shows one
        // participant with that rate.
        assertEquals("10%", text(applied, R.id.tv_pair_joinstate));
        assertEquals("1人参与 | 成功率10%", text(applied, R.id.tv_pair_dec));

        // A result with last argument "1" is shown as a success, as
        // pairHistoryListsResultsNewestFirst confirms ("2" shows as a failure). The weekly page
        // then shows ended and paired, and offers to view the result.
        server.addPairResult(me, "第1期配对结果", null, "1");
        View paired = page(open("WeekCP"), 1);
        TestApplication.waitFor(() -> "已结束 | 配对成功".equals(text(paired, R.id.tv_pair_activitystate)));
        assertEquals("查看结果", text(paired, R.id.tv_pair_joinstate));
    }

    @Test
    public void dailyCpShowsTheApplicationAndNeedsLogin() {
        // No one is logged in. The "DayCP" code opens on item 0, which hides the history button
        // and sends the activity click to the login screen.
        CPHomeActivity guest = open("DayCP");
        assertEquals(0, ((ViewPager) guest.findViewById(R.id.vp_content)).getCurrentItem());
        View day = page(guest, 0);
        TestApplication.waitFor(() -> "每日在线CP".equals(text(day, R.id.tv_pair_toptips)));
        assertEquals("立即报名", text(day, R.id.tv_pair_joinstate));
        assertEquals(View.GONE, day.findViewById(R.id.bt_pair_history).getVisibility());
        day.findViewById(R.id.av_pair_activity).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String me = TestApplication.login("13900000001").getId();
        server.applyCpActivity(me);
        // Once logged in and applied, the daily page shows the same applied labels, and its click
        // opens the daily online CP page instead of the login screen.
        CPHomeActivity home = open("DayCP");
        View applied = page(home, 0);
        TestApplication.waitFor(() -> "进行中 | 已报名".equals(text(applied, R.id.tv_pair_activitystate)));
        assertEquals("10%", text(applied, R.id.tv_pair_joinstate));
        assertEquals("1人参与 | 成功率10%", text(applied, R.id.tv_pair_dec));
        applied.findViewById(R.id.av_pair_activity).performClick();
        assertEquals(UrlUtil.getDayOnlineCPUrl(), shadowOf(home).getNextStartedActivity().getStringExtra(H5Activity.H5URL));
    }

    @Test
    public void homeCardOpensTheResultAndMarksItRead() {
        String me = TestApplication.login("13900000001").getId();
        server.applyCpActivity(me);
        String result = server.addPairResult(me, "第1期配对结果", null, "1");

        // The controller is kept so the same MainActivity can be paused and resumed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View card = main.get().findViewById(R.id.cv_pair_cp);
        // The home card shows ended and paired because the result was added before MainActivity
        // loaded.
        TestApplication.waitFor(() -> "已结束 | 配对成功".equals(text(card, R.id.tv_pair_joinstate)));
        card.performClick();
        assertEquals(UrlUtil.getPairResultDetailUrl(me, result),
                shadowOf(main.get()).getNextStartedActivity().getStringExtra(H5Activity.H5URL));
        // The click is followed by a CODE0040 request; waiting for it lets the reload after resume
        // see the result as read.
        TestApplication.waitFor(() -> server.getRequestLog().contains("CODE0040"));

        // back from the result page the card reloads: the result is read, the next round shows
        main.pause().resume();
        // After the result is read, the card falls back to the applied round and shows a low
        // success rate with the 10% figure.
        TestApplication.waitFor(() -> "已报名 | 成功率低".equals(text(card, R.id.tv_pair_joinstate)));
        assertEquals("10%", text(card, R.id.tv_pair_successrate));
    }

    @Test
    public void pairHistoryListsResultsNewestFirst() {
        String me = TestApplication.login("13900000001").getId();
        // Two results with different outcomes. The second one added must be listed first.
        server.addPairResult(me, "第1期配对结果", null, "2");
        String second = server.addPairResult(me, "第2期配对结果", null, "1");

        PairHistoryActivity history = Robolectric.buildActivity(PairHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_pairhistory_friend);
        // The list carries footer views, such as the loading footer, so they are subtracted to
        // count only result rows.
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第2期配对结果", text(first, R.id.tv_pair_name));
        assertEquals("匹配成功", text(first, R.id.tv_pair_state));
        assertEquals("匹配失败", text(list.getAdapter().getView(1, null, list), R.id.tv_pair_state));

        // The row click builds the detail URL with an empty user id and the clicked result's id.
        list.performItemClick(null, 0, 0);
        assertEquals(UrlUtil.getPairResultDetailUrl("", second),
                shadowOf(history).getNextStartedActivity().getStringExtra(H5Activity.H5URL));
    }

    @Test
    public void pairHistoryLoadsEachNextPageAtTheEnd() {
        String me = TestApplication.login("13900000001").getId();
        // 31 results are loaded in pages of 15, which gives 15, 30 and then 31 rows.
        for (int i = 1; i <= 31; i++) {
            server.addPairResult(me, "第" + i + "期配对结果", null, "1");
        }
        ListView list = Robolectric.buildActivity(PairHistoryActivity.class).setup().get().findViewById(R.id.lv_pairhistory_friend);
        for (int rows : new int[]{15, 30, 31}) {
            TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
            if (rows < 31) {
                // Selecting the last row scrolls to the end, which asks for the next page; after
                // the 31st row nothing is scrolled.
                list.setSelection(list.getCount() - 1);
            }
        }
        // one more for the page after the last, then no more
        assertEquals(1, requestsScrollingToTheEndTwice(list, "CODE0019"));
        // Once the last page has loaded, the loading footer is no longer shown.
        assertFalse(loadingFooterShows(list));
    }

    /**
     * Opens the CP home and pulls it to refresh. Its first answers may come before its pages exist
     * here: the test runner lays the window out after the answers queued during onResume, while a
     * device lays it out first.
     */
    private static CPHomeActivity open(String code) {
        // The "code" extra picks the initial tab; no login state is set here, so the caller's
        // login applies.
        CPHomeActivity home = Robolectric.buildActivity(CPHomeActivity.class, new Intent().putExtra("code", code)).setup().get();
        pullToRefresh(home.findViewById(R.id.sr_list_refresh));
        return home;
    }

    /** The page of a tab (0 daily, 1 weekly). */
    private static View page(CPHomeActivity home, int index) {
        // Every fragment in the manager must carry arguments with an int "type"; the first
        // fragment whose type equals index is returned. If none matches, the test fails with
        // AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
