/*
 * Robolectric tests that delete dynamics through each row's "more" menu on UserHomepageActivity
 * and check the list against the StubServer. A page built without a "userid" extra shows the
 * logged-in user, while open() shows another user's page. Each deletion goes through deleteRow,
 * after which the test waits for both the adapter count and the server record to change. Later
 * steps check that a pull to refresh and paging leave the list consistent after a deletion.
 */
package com.dordavia.dldd.ui.activity.user;

import static com.dordavia.dldd.TestViews.loadingFooterShows;
import static com.dordavia.dldd.TestViews.pullToRefresh;
import static com.dordavia.dldd.TestViews.requestsScrollingToTheEndTwice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Deleting a dynamic from a homepage's list (one's own, or any as super admin). */
@RunWith(RobolectricTestRunner.class)
public class UserHomepageDynamicDeleteTest {

    private final StubServer server = TestApplication.server();

    @Test
    public void ownDynamicIsDeletedFromTheOwnPage() {
        User a = TestApplication.login("13800000001");
        long t = System.currentTimeMillis();
        // The later timestamp puts "第二条" at row 0, so the first deletion removes newer and leaves
        // older.
        String older = server.addDynamic(a.getId(), "第一条", t - 1000);
        String newer = server.addDynamic(a.getId(), "第二条", t);
        // No extra, so this is the logged-in user's own page, where every row shows "more".
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_homepage_dynamics);
        TestApplication.waitFor(() -> rows(list) == 2);

        deleteRow(list, 0);

        TestApplication.waitFor(() -> rows(list) == 1);
        assertEquals("第一条", ((TextView) row(list, 0).findViewById(R.id.tv_item_text)).getText().toString());
        // getDynamic returns null once the record is gone on the server.
        assertNull(server.getDynamic(newer, null));
        assertNotNull(server.getDynamic(older, null));

        deleteRow(list, 0);
        // An empty list shows a single placeholder row holding empty_view, which emptyText reads.
        TestApplication.waitFor(() -> "还没有发过动态哦！".equals(emptyText(list)));
        // a dynamic published later shows after a pull to refresh
        server.addDynamic(a.getId(), "第三条", System.currentTimeMillis());
        pullToRefresh(page.findViewById(R.id.sr_list_refresh));
        // Waits until a CODE0002 request appears later in the log than the last CODE0037, so the
        // list has been requested again after the deletions.
        TestApplication.waitFor(() -> server.getRequestLog().lastIndexOf("CODE0002") > server.getRequestLog().lastIndexOf("CODE0037"));
        // After the request is logged, the test waits for the spinner to stop so the rows are
        // bound before row 0 is read.
        TestApplication.waitFor(() -> ((SwipeRefreshLayout) page.findViewById(R.id.sr_list_refresh)).isRefreshing() == false);
        assertEquals("第三条", ((TextView) row(list, 0).findViewById(R.id.tv_item_text)).getText().toString());
    }

    @Test
    public void deletedDynamicStaysGoneAfterLoadingMore() {
        User a = TestApplication.login("13800000001");
        for (int i = 1; i <= 17; i++) {
            // 17 dynamics one second apart; "动态17" is the newest.
            server.addDynamic(a.getId(), "动态" + i, System.currentTimeMillis() - 100000 + i * 1000);
        }
        ListView list = Robolectric.buildActivity(UserHomepageActivity.class).setup().get().findViewById(R.id.lv_homepage_dynamics);
        // The first page holds 15 rows.
        TestApplication.waitFor(() -> rows(list) == 15);
        // Deletes "动态17"; 16 remain on the server and 14 on screen.
        deleteRow(list, 0);
        TestApplication.waitFor(() -> rows(list) == 14);
        // Selecting the last position triggers loading the next page.
        list.setSelection(list.getCount() - 1);
        TestApplication.waitFor(() -> ShadowToast.showedToast("加载成功"));
        // Row 0 is "动态16", which shows the deleted dynamic did not come back with the next page.
        assertEquals("动态16", ((TextView) row(list, 0).findViewById(R.id.tv_item_text)).getText().toString());
        // one more for the page after the last, then no more
        assertEquals(1, requestsScrollingToTheEndTwice(list, "CODE0002"));
        assertFalse(loadingFooterShows(list));
    }

    @Test
    public void superAdminDeletesAnotherUsersDynamicWhileOthersSeeNoMore() {
        // A null id lets the server choose one; the returned JSON carries it.
        String b = server.addUser(null, "13900000002", "小红", 2, "1995-01-01").get("id").getAsString();
        String id = server.addDynamic(b, "违规内容", System.currentTimeMillis());
        TestApplication.login("13800000001");
        UserHomepageActivity plain = open(b);
        ListView plainList = plain.findViewById(R.id.lv_homepage_dynamics);
        TestApplication.waitFor(() -> rows(plainList) == 1);
        // An ordinary viewer gets no "more" button on another user's dynamic.
        assertEquals(View.GONE, row(plainList, 0).findViewById(R.id.tv_item_more).getVisibility());

        // A user with the fixed id "5"; when it views the same page, the row's "more" button is
        // visible, which deleteRow requires.
        server.addUser("5", "13800000005", "管理员", 1, "1990-01-01");
        TestApplication.login("13800000005");
        UserHomepageActivity page = open(b);
        ListView list = page.findViewById(R.id.lv_homepage_dynamics);
        TestApplication.waitFor(() -> rows(list) == 1);

        deleteRow(list, 0);

        TestApplication.waitFor(() -> server.getDynamic(id, null) == null);
        TestApplication.waitFor(() -> "还没有发过动态哦！".equals(emptyText(list)));
    }

    private static UserHomepageActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class);
        intent.putExtra("userid", userId);
        return Robolectric.buildActivity(UserHomepageActivity.class, intent).setup().get();
    }

    /** Taps a row's "more" and picks 删除此动态 in the menu. */
    private static void deleteRow(ListView list, int index) {
        View more = row(list, index).findViewById(R.id.tv_item_more);
        // Checking visibility first makes a hidden button fail with a clear assertion instead of a
        // click that does nothing.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The latest dialog is the menu the click just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView first = menu.findViewById(R.id.bt_dialog_first);
        assertEquals("删除此动态", first.getText().toString());
        first.performClick();
    }

    private static int rows(ListView list) {
        // Returns -1 until the adapter exists, so polls can run before the first load; header and
        // footer rows are excluded by unwrapping.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(ListView list, int index) {
        // Offsets by the header count; passing a null convertView builds a new row view rather
        // than the one on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String emptyText(ListView list) {
        TextView empty = row(list, 0).findViewById(R.id.empty_view);
        // Returns null when row 0 is a real dynamic rather than the empty placeholder.
        return empty == null ? null : empty.getText().toString();
    }
}
