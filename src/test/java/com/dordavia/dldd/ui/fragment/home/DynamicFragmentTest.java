/*
 * Exercises the home screen's 动态 tab through MainActivity: tests seed users and dynamics on the
 * StubServer, select tab 3, find the DynamicListFragment's ListView and assert on its bound rows,
 * paging requests, cache, notice header, started intents and unread badge. row() scrolls a
 * position into view and returns the child actually on screen, so clicks act on laid-out views.
 * badge() finds the badge through the view holding the "消息" text. Logging in and out between steps
 * changes who the like, comment and unread requests are sent as.
 */
package com.dordavia.dldd.ui.fragment.home;

import static com.dordavia.dldd.TestViews.loadingFooterShows;
import static com.dordavia.dldd.TestViews.pullToRefresh;
import static com.dordavia.dldd.TestViews.requestsScrollingToTheEndTwice;
import static com.dordavia.dldd.TestViews.sendRequestAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.parm.AddCommentParm;
import com.dordavia.dldd.http.parm.DynamicLikeParm;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.dynamic.DynamicsDetailActivity;
import com.dordavia.dldd.ui.activity.notify.DynamicNotifyActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.fragment.dynamic.DynamicListFragment;
import com.dordavia.dldd.util.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The 动态 tab of the home screen (feed, notice tip, unread badge) and liking from the feed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    private final StubServer server = TestApplication.server();

    @Test
    public void feedPagesNewestFirstAndStopsAskingAtTheEnd() {
        String b = server.addUser(null, "13900000002", "小红", 2, "1995-01-01").get("id").getAsString();
        // 12 dynamics one second apart, so "动态12" is the newest.
        long t = System.currentTimeMillis() - 100000;
        for (int i = 1; i <= 12; i++) {
            server.addDynamic(b, "动态" + i, t + i * 1000);
        }
        MainActivity main = openDynamicTab();
        ListView list = feed(main);
        // The first page holds 10 rows, newest first.
        assertEquals(10, rows(list));
        assertEquals("动态12", text(row(list, 0), R.id.tv_item_text));
        assertEquals("小红", text(row(list, 0), R.id.tv_item_username));
        // The first page is also written to the local cache.
        assertEquals(10, CacheUtil.getDynamicsListFromCache().size());

        // page 2, then one more for the page after the last
        assertEquals(2, requestsScrollingToTheEndTwice(list, "CODE0001"));
        // Page 2 adds the remaining 2 rows, giving 12, with the oldest last.
        assertEquals(12, rows(list));
        assertEquals("动态1", text(row(list, 11), R.id.tv_item_text));
        assertFalse(loadingFooterShows(list));
        // a pull to refresh (from the top) opens loading more again
        list.setSelection(0);
        pullToRefresh((SwipeRefreshLayout) list.getParent());
        // The refresh replaces the list with the first page of 10 rows.
        TestApplication.waitFor(() -> rows(list) == 10);
        // The same two requests happen again, showing the refresh reset the end-of-list state.
        assertEquals(2, requestsScrollingToTheEndTwice(list, "CODE0001"));
        assertEquals(12, rows(list));
        // logged out: no unread count is asked for
        assertFalse(server.getRequestLog().contains("CODE0017"));
    }

    @Test
    public void noticeTipHeadsTheFeedAndARowOpensItsDetail() {
        String b = server.addUser(null, "13900000002", "小红", 2, "1995-01-01").get("id").getAsString();
        String id = server.addDynamic(b, "周末爬山", System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the notices are cached before opening the tab, so the tip header exists when
        // the feed is first built.
        TestApplication.waitFor(() -> CacheUtil.getPublicNoticeList() != null);
        select(main);
        ListView list = feed(main);

        // The notice tip is the single header row.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("请文明发言，禁止发布违法违规内容，违者封号处理。",
                text(list.getAdapter().getView(0, null, list), R.id.tv_tips_content));
        // Child index is the adapter position minus the first visible one; position 1 is the first
        // dynamic after the header.
        View first = list.getChildAt(1 - list.getFirstVisiblePosition());
        list.performItemClick(first, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The server returns the id as a string, while the parcelled Dynamics holds it as a long.
        assertEquals(Long.parseLong(id), ((Dynamics) detail.getParcelableExtra("dynamics")).id);
        // Exactly one activity was started by the click.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void likeFromTheFeedNeedsLoginAndTogglesTheCount() {
        String b = server.addUser(null, "13900000002", "小红", 2, "1995-01-01").get("id").getAsString();
        String id = server.addDynamic(b, "周末爬山", System.currentTimeMillis());
        MainActivity main = openDynamicTab();
        ListView list = feed(main);

        row(list, 0).findViewById(R.id.rl_item_like).performClick();
        // Logged out, tapping like opens the login screen and leaves the count at 0.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", text(row(list, 0), R.id.iv_item_surnamecount));

        User a = TestApplication.login("13800000001");
        row(list, 0).findViewById(R.id.rl_item_like).performClick();
        // The count changes on screen at once; the server update is awaited separately below.
        assertEquals("1", text(row(list, 0), R.id.iv_item_surnamecount));
        // Passing a viewer id makes getDynamic report isliked for that viewer.
        TestApplication.waitFor(() -> server.getDynamic(id, a.getId()).get("isliked").getAsInt() == 1);
        assertEquals(1, server.getDynamic(id, null).get("likecount").getAsInt());

        // A second tap unlikes and brings the count back to 0.
        row(list, 0).findViewById(R.id.rl_item_like).performClick();
        assertEquals("0", text(row(list, 0), R.id.iv_item_surnamecount));
        TestApplication.waitFor(() -> server.getDynamic(id, null).get("likecount").getAsInt() == 0);
    }

    @Test
    public void unreadBadgeCountsCommentsAndLikesUntilTheyAreRead() {
        User a = TestApplication.login("13800000001");
        String id = server.addDynamic(a.getId(), "我的动态", System.currentTimeMillis());
        // Switches to B so the comment and like come from another user and count as unread for A.
        TestApplication.login("13900000002");
        AddCommentParm comment = new AddCommentParm();
        comment.dynamicsid = id;
        comment.content = "好看";
        sendRequestAndWait(comment);
        DynamicLikeParm like = new DynamicLikeParm();
        like.dynamicsId = Long.parseLong(id);
        like.isLike = 1;
        sendRequestAndWait(like);
        // Back to A, the owner of the dynamic, before the tab is opened.
        TestApplication.login("13800000001");

        MainActivity main = openDynamicTab();
        TestApplication.waitFor(() -> badge(main) != null);
        // One comment plus one like gives a badge of "2".
        assertEquals("2", badge(main).getText().toString());

        ((View) findText(fragmentView(main), "消息").getParent()).performClick();
        Intent notify = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicNotifyActivity.class.getName(), notify.getComponent().getClassName());
        // Building the activity from the started intent runs its setup; that marks the items read,
        // so the badge hides.
        Robolectric.buildActivity(DynamicNotifyActivity.class, notify).setup();
        TestApplication.waitFor(() -> badge(main) == null);
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity openDynamicTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main);
        return main;
    }

    private static void select(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        // Waits until the adapter is set and at least one child is laid out, so row() has views to
        // return.
        TestApplication.waitFor(() -> feed(main) != null && feed(main).getAdapter() != null && feed(main).getChildCount() > 0);
    }

    private static View fragmentView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static ListView feed(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first DynamicListFragment whose view exists, or null while none is
            // ready.
            if (f instanceof DynamicListFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.lv_dynamic_list);
            }
        }
        return null;
    }

    private static int rows(ListView list) {
        // No null guard: it is only used after select() has waited for the adapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The on-screen row of a dynamic (scrolled into view first). */
    private static View row(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        // A row outside the visible range has no child view, so the list is scrolled there and the
        // test waits for layout.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            TestApplication.waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The unread badge beside "消息" when shown. */
    private static TextView badge(MainActivity main) {
        ViewGroup entry = (ViewGroup) findText(fragmentView(main), "消息").getParent();
        // The badge is taken to be the second child of the view that holds "消息"; it counts only
        // while visible.
        TextView badge = (TextView) entry.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge : null;
    }

    private static View findText(View root, String text) {
        // contentEquals compares against the CharSequence, whether or not it is a String; the
        // search is depth-first and returns the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
