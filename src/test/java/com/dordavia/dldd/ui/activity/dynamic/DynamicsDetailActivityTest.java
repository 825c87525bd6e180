/*
 * Robolectric tests cover a dynamic's detail screen, opened either from a feed row or by id alone.
 * They check that the post and its comments are shown, that new comments and replies reach the
 * stub server, and that counters and input update. They also cover liking from the header, the
 * login redirect when logged out, and the report entry in the more menu. Each test seeds the same
 * scene first: 小红 posts and 小刚 comments. That seeding leaves 小刚 logged in, so each test then logs
 * in or out as it needs.
 */
package com.dordavia.dldd.ui.activity.dynamic;

import static com.dordavia.dldd.TestViews.sendRequestAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.parm.AddCommentParm;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.ReportIllegalActivity;
import com.dordavia.dldd.ui.fragment.dynamic.DynamicListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A dynamic's detail with its comments, replies and report; liking from its header. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsDetailActivityTest {

    /**
     * Shared stub server: tests seed it and then check stored comments, counts and like state.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void openedFromTheFeedShowsTheDynamicAndItsCommentsAndTakesANewOne() {
        // The seeding leaves 小刚 logged in, so the next line switches to user A before anything is
        // built.
        String id = dynamicOfBWithACommentOfC();
        User a = TestApplication.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        // Waits until the feed has laid out its first data row; feedRow returns null until then.
        TestApplication.waitFor(() -> feedRow(main) != null);
        // Tapping the row's text opens the detail screen; its intent, with the row's data, builds
        // the activity.
        feedRow(main).findViewById(R.id.tv_item_text).performClick();
        DynamicsDetailActivity detail = Robolectric.buildActivity(DynamicsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("小红", text(detail, R.id.tv_item_username));
        assertEquals("周末爬山", text(detail, R.id.tv_item_text));
        assertEquals("1", text(detail, R.id.iv_item_commentcount));
        TestApplication.waitFor(() -> comments(detail) == 1);
        assertEquals("沙发", commentText(detail, 0));

        ((EditText) detail.findViewById(R.id.et_detial_commentinput)).setText("不错");
        detail.findViewById(R.id.tv_comment_send).performClick();
        // Sending refreshes the comment list; the new comment is at index 0, so the list puts the
        // newest first.
        TestApplication.waitFor(() -> comments(detail) == 2);
        assertEquals("不错", commentText(detail, 0));
        assertEquals("2", text(detail, R.id.iv_item_commentcount));
        // Both the header's count and the comment-section count go from 1 to 2, and the input is
        // cleared after a successful send.
        assertEquals("2", text(detail, R.id.tv_text_commentcount));
        assertEquals("", text(detail, R.id.et_detial_commentinput));
        // The server returns comments newest first, so index 0 is the one just sent.
        JsonObject stored = server.getComments(id).get(0);
        assertEquals("不错", stored.get("content").getAsString());
        assertEquals(Long.parseLong(a.getId()), stored.get("userid").getAsLong());
        assertEquals(2, server.getDynamic(id, null).get("commentcount").getAsInt());
    }

    @Test
    public void openedByIdLoadsTheDetailRepliesToACommentAndLikes() {
        String id = dynamicOfBWithACommentOfC();
        String c = server.getUserIdByPhone("13900000003");
        User a = TestApplication.login("13800000001");
        // Opens with only the dynamic id, so the screen must fetch the post and its comments
        // itself; the next line waits for both.
        DynamicsDetailActivity detail = openById(id);
        TestApplication.waitFor(() -> "周末爬山".equals(text(detail, R.id.tv_item_text)) && comments(detail) == 1);

        // The input is still empty, so sending is refused with a toast.
        detail.findViewById(R.id.tv_comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ListView list = detail.findViewById(R.id.lv_comment_list);
        // The click at list position 2 must land on 小刚's comment, as the reply hint checked next
        // shows.
        list.performItemClick(null, 2, 0);
        assertEquals("回复 小刚:", ((EditText) detail.findViewById(R.id.et_detial_commentinput)).getHint().toString());
        ((EditText) detail.findViewById(R.id.et_detial_commentinput)).setText("同意");
        detail.findViewById(R.id.tv_comment_send).performClick();
        TestApplication.waitFor(() -> comments(detail) == 2);
        // A reply is shown with the replied user's name put in front of the text.
        assertEquals("回复@小刚 : 同意", commentText(detail, 0));
        JsonObject reply = server.getComments(id).get(0);
        // The stored reply has type 1 and keeps the id of the comment author it answers.
        assertEquals(1, reply.get("type").getAsInt());
        assertEquals(c, reply.get("origin_comment_userid").getAsString());

        detail.findViewById(R.id.rl_item_like).performClick();
        // The like count updates right away on screen, while the server state is checked by
        // waiting.
        assertEquals("1", text(detail, R.id.iv_item_surnamecount));
        TestApplication.waitFor(() -> server.getDynamic(id, a.getId()).get("isliked").getAsInt() == 1);
    }

    @Test
    public void loggedOutCommentGoesToLoginAndMoreReportsTheDynamic() {
        String id = dynamicOfBWithACommentOfC();
        String b = server.getUserIdByPhone("13900000002");
        // Logs out after the seeding, so the detail screen runs for a visitor.
        com.dordavia.dldd.util.UserUtil.loginOut();
        DynamicsDetailActivity detail = openById(id);
        TestApplication.waitFor(() -> "周末爬山".equals(text(detail, R.id.tv_item_text)));

        ((EditText) detail.findViewById(R.id.et_detial_commentinput)).setText("路过");
        detail.findViewById(R.id.tv_comment_send).performClick();
        // Logged out, send starts LoginActivity, and the server still has only the seeded comment.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.getComments(id).size());

        // The title bar's right image opens a menu whose first button reports the dynamic.
        detail.getIv_base_rightimage().performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("举报该条动态", ((TextView) menu.findViewById(R.id.bt_dialog_first)).getText().toString());
        menu.findViewById(R.id.bt_dialog_first).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportIllegalActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives both the dynamic id and its author's id (小红), and the detail
        // screen stays open.
        assertEquals(id, report.getStringExtra(ReportIllegalActivity.EXTRA_DYNAMICID));
        assertEquals(b, report.getStringExtra(ReportIllegalActivity.EXTRA_USERID));
        assertFalse(detail.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** 小红 (B) posts "周末爬山" and 小刚 (C) comments "沙发" on it; returns the dynamic's id. */
    private String dynamicOfBWithACommentOfC() {
        String b = server.addUser(null, "13900000002", "小红", 2, "1995-01-01").get("id").getAsString();
        server.addUser(null, "13900000003", "小刚", 1, "1994-01-01");
        String id = server.addDynamic(b, "周末爬山", System.currentTimeMillis());
        // Logs in as 小刚 so the comment request is made as that user; that login is still active
        // when this returns.
        TestApplication.login("13900000003");
        AddCommentParm comment = new AddCommentParm();
        comment.dynamicsid = id;
        comment.content = "沙发";
        // sendRequestAndWait issues the AddCommentParm request and returns once it has completed.
        sendRequestAndWait(comment);
        return id;
    }

    private static DynamicsDetailActivity openById(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicsDetailActivity.class);
        // Only the id extra is set, so the screen has no preloaded dynamic and loads it by id.
        intent.putExtra(DynamicsDetailActivity.EXTRA_DYNAMICSID, id);
        return Robolectric.buildActivity(DynamicsDetailActivity.class, intent).setup().get();
    }

    private static View feedRow(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicListFragment && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.lv_dynamic_list);
                // Turns the first data row's adapter position into a child index; child views are
                // counted from the first visible position, and headers come first.
                int at = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
                // Returns null while no adapter is set or the row is not yet a child view.
                return list.getAdapter() == null || list.getChildCount() <= at ? null : list.getChildAt(at);
            }
        }
        return null;
    }

    private static String text(DynamicsDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int comments(DynamicsDetailActivity detail) {
        ListView list = detail.findViewById(R.id.lv_comment_list);
        // Excludes header and footer views so only comment rows are counted.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String commentText(DynamicsDetailActivity detail, int index) {
        ListView list = detail.findViewById(R.id.lv_comment_list);
        // Builds the row view from the adapter rather than from child views, so a comment can be
        // read even when it is not on screen.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
    }
}
