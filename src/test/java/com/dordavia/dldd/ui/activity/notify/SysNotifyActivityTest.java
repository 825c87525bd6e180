/*
 * Robolectric tests drive SysNotifyActivity against the StubServer that TestApplication provides.
 * Each test logs a user in, seeds notices, an order or a report, builds the activity and waits for
 * its asynchronous loads with TestApplication.waitFor. Unread counts are checked in two ways:
 * through UnReadMessageEvent posts on the default EventBus, gathered by an Events subscriber that
 * is registered before the activity is built, and through serverCounts, which asks the server
 * directly. Helpers find a fragment by class, the ViewPager inside the tab container, and a row's
 * text.
 */
package com.dordavia.dldd.ui.activity.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.UnReadMessageEvent;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.UnReadMsgCountResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.fragment.notifymsg.ReportNotifyFragment;
import com.dordavia.dldd.ui.fragment.notifymsg.SysNotifyFragment;
import com.dordavia.dldd.util.UrlUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** System notices and report results: the tabs of SysNotifyActivity. */
@RunWith(RobolectricTestRunner.class)
public class SysNotifyActivityTest {

    /**
     * Subscriber that appends the result of each UnReadMessageEvent in arrival order. Tests
     * register it before building the activity so that the post made while the activity loads is
     * caught, then poll got.
     */
    public static class Events {
        final List<UnReadMsgCountResult> got = new ArrayList<>();

        @Subscribe
        public void on(UnReadMessageEvent e) {
            got.add(e.result);
        }
    }

    /**
     * Seeds one notice and waits until the 我的 tab shows "通知 1". It then adds a newer notice, opens
     * the screen from that label, and checks the rows, the cleared label and the server's stored
     * count.
     */
    @Test
    public void systemNoticesAreListedAndMarkedRead() {
        User me = TestApplication.login("13800000064");
        StubServer server = TestApplication.server();
        server.addNotify(me.getId(), 0, "活动通知", "周末活动", "详情见首页");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        tabs.getTabAt(7).select(); // straight to 我的: the start loaded the unread counts
        TestApplication.waitFor(() -> main.findViewById(R.id.tv_me_notify) != null);
        TextView notify = main.findViewById(R.id.tv_me_notify);
        // The label carries the unread count: "通知 1" before the screen opens, plain "通知" after it.
        TestApplication.waitFor(() -> "通知 1".contentEquals(notify.getText()));
        server.addNotify(me.getId(), 0, "维护通知", "今晚维护", ""); // listed first, with no second line
        notify.performClick();
        // Under Robolectric the click only queues the intent. The test builds the activity from
        // that intent itself, so any extras the label adds reach the screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SysNotifyActivity.class.getName(), open.getComponent().getClassName());
        Events events = new Events();
        EventBus.getDefault().register(events);

        SysNotifyActivity activity = Robolectric.buildActivity(SysNotifyActivity.class, open).setup().get();
        TestApplication.waitFor(() -> !events.got.isEmpty());

        // Opening the screen marks system notices read, so the first event carries 0 and the 我的
        // label drops its count.
        assertEquals(0, events.got.get(0).unReadSysNotifyCount);
        assertEquals("通知", notify.getText().toString());
        ListView list = fragment(activity, SysNotifyFragment.class).getView().findViewById(R.id.lv_paid_list);
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list); // recycled
        assertEquals("活动通知", text(row, R.id.tv_notify_title));
        assertEquals("通知内容：周末活动", text(row, R.id.tv_notify_content1));
        assertEquals("通知详情：详情见首页", text(row, R.id.tv_notify_content2));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_notify_content2).getVisibility());
        // Clicking a plain notice shows its title as a toast and opens nothing.
        list.performItemClick(row, 1, 1);
        assertEquals("活动通知", ShadowToast.getTextOfLatestToast());
        // Asking the server confirms that the read state was stored and not only shown.
        assertEquals(0, serverCounts().unReadSysNotifyCount);
    }

    /**
     * There are 16 notices and 15 rows on the first page. Scrolling the ScrollView to its end must
     * fetch the second page and append exactly one row.
     */
    @Test
    public void scrollingToTheEndAddsTheNextPage() {
        User me = TestApplication.login("13800000066");
        for (int i = 0; i < 16; i++) {
            TestApplication.server().addNotify(me.getId(), 0, "通知" + i, "内容", "详情");
        }
        View page = fragment(Robolectric.buildActivity(SysNotifyActivity.class).setup().get(), SysNotifyFragment.class).getView();
        ListView list = page.findViewById(R.id.lv_paid_list);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        ScrollView scroll = page.findViewById(R.id.sv_pair_all);
        // Scrolling to the full height of the ScrollView's single child reaches its bottom, which
        // triggers the next-page load.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestApplication.waitFor(() -> list.getAdapter().getCount() == 16);
    }

    /**
     * The buyer orders the seller's play through an order-serial request, and the server marks it
     * paid. Logged in as the seller, the test expects the first notice to open H5Activity on that
     * order's detail URL.
     */
    @Test
    public void orderNoticeOpensTheOrderPage() {
        StubServer server = TestApplication.server();
        String sellerId = server.addUser(null, "13800000164", "卖家", 2, "1995-01-01").get("id").getAsString();
        JsonObject play = new JsonObject();
        play.addProperty("title", "王者陪练");
        play.addProperty("price", 20);
        String playId = server.addPaidPlay(sellerId, play);
        User buyer = TestApplication.login("13800000264");
        GetOrderSerialNumberParm order = new GetOrderSerialNumberParm();
        order.type = 6;
        order.goodsId = playId;
        order.count = 1;
        // The one-element array is a flag the anonymous handler can set and the waitFor lambda can
        // read, since captured locals must be effectively final.
        final boolean[] ordered = new boolean[1];
        new HttpClient().sendPost(order, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                ordered[0] = true;
            }
        });
        TestApplication.waitFor(() -> ordered[0]);
        // Only one order exists for this buyer, so the first serial number is the one just
        // requested.
        server.markOrderPaid(server.getOrderSerialNumbers(buyer.getId()).get(0));
        // The login is switched so that the notice list loads for the seller, who owns the play.
        TestApplication.login("13800000164");

        SysNotifyActivity activity = Robolectric.buildActivity(SysNotifyActivity.class).setup().get();
        ListView list = fragment(activity, SysNotifyFragment.class).getView().findViewById(R.id.lv_paid_list);
        TestApplication.waitFor(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // The play order id is read back from the server, and the expected URL is built with the
        // same UrlUtil method.
        String orderId = server.getPlayOrderIds(buyer.getId()).get(0);
        assertEquals(UrlUtil.getOrderDetailUrl(orderId), next.getStringExtra(H5Activity.H5URL));
    }

    /**
     * The user logged in first exists only to be reported. The reporter's report is handled on the
     * server with a result string that is split at '#' into two shown fields, "已封号" and "请勿私下交易".
     * The test expects the screen to open on the report tab and to clear the report count.
     */
    @Test
    public void handledReportShowsItsResultAndOpensOnTheReportTab() {
        StubServer server = TestApplication.server();
        User other = TestApplication.login("13800000165");
        TestApplication.login("13800000065");
        ReportIllegalParam report = new ReportIllegalParam();
        report.channel = ReportIllegalParam.ReportChannel.UserReport.value;
        report.otherUserid = other.getId();
        report.content = "发布广告";
        final boolean[] sent = new boolean[1];
        new HttpClient().sendPost(report, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                sent[0] = true;
            }
        }, new ArrayList<>());
        TestApplication.waitFor(() -> sent[0]);
        server.handleReport(server.getReports().get(0).get("id").getAsInt(), true, "已封号#请勿私下交易");
        // Starting MainActivity fills the IUnReadMsgPresentImpl singleton, which the test polls
        // until the counts exist.
        Robolectric.buildActivity(MainActivity.class).setup(); // the start loads the unread counts
        TestApplication.waitFor(() -> IUnReadMsgPresentImpl.getInstance().getmReadMsgResult() != null);
        UnReadMsgCountResult counts = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        assertEquals(0, counts.unReadSysNotifyCount);
        assertEquals(1, counts.unReadReportResultCount);
        Events events = new Events();
        EventBus.getDefault().register(events);

        SysNotifyActivity activity = Robolectric.buildActivity(SysNotifyActivity.class).setup().get();
        // The wait checks the most recent event, not the first, so it ends only once a post with a
        // zero report count has arrived.
        TestApplication.waitFor(() -> events.got.size() > 0 && events.got.get(events.got.size() - 1).unReadReportResultCount == 0);

        android.support.v4.view.ViewPager pager = findPager(activity.findViewById(R.id.ttf_notify));
        // Only report results are unread here, and the pager opens on item 3, the report tab.
        assertEquals(3, pager.getCurrentItem());
        ListView list = fragment(activity, ReportNotifyFragment.class).getView().findViewById(R.id.lv_notify_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("举报成功通知", text(row, R.id.tv_notify_state));
        assertEquals("举报对象：用户账号(id:" + other.getId() + ")", text(row, R.id.tv_notify_object));
        assertEquals("反馈结果：已封号", text(row, R.id.tv_notify_result));
        assertEquals("客服建议：请勿私下交易", text(row, R.id.tv_notify_kefusuggest));
        assertEquals(0, serverCounts().unReadReportResultCount);
    }

    /** The unread counts the server now holds (CODE0017). */
    private static UnReadMsgCountResult serverCounts() {
        // The request is sent and the decoded entity is stored in the array. waitFor then blocks
        // until the handler has run, so callers get a result and never null.
        final UnReadMsgCountResult[] counts = new UnReadMsgCountResult[1];
        new HttpClient().sendPost(new EmptyParam("CODE0017"), new ResponseHandler<UnReadMsgCountResult>() {
            @Override
            public void processResponseOkData() {
                counts[0] = getEntity(new TypeToken<UnReadMsgCountResult>() {});
            }
        });
        TestApplication.waitFor(() -> counts[0] != null);
        return counts[0];
    }

    /**
     * Returns the first attached fragment of the given class. If there is none it throws an
     * AssertionError, so a missing tab fails with a clear message.
     */
    private static <T extends Fragment> T fragment(SysNotifyActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Searches only the direct children of the view. The view must be a ViewGroup, or the cast
     * fails.
     */
    private static android.support.v4.view.ViewPager findPager(View view) {
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.support.v4.view.ViewPager) {
                return (android.support.v4.view.ViewPager) group.getChildAt(i);
            }
        }
        throw new AssertionError("no pager");
    }

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
