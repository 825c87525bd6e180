/*
 * Robolectric tests of the dynamic notification screen. Its pager holds DynamicNotifyFragment
 * pages that are picked out by their msgType argument (1 comments, 2 likes). Each test has the
 * first user post a dynamic and the second user comment on it or like it, then logs back in as the
 * first user before opening the screen. The first test checks both lists, that a comment row opens
 * the dynamic's detail, and that an inline reply is stored as an answer to the commenter. The
 * second reads the unread counts through the IUnReadMsgPresentImpl singleton and checks that the
 * screen opens on the like page when only likes are unread. It also checks that the like count
 * then drops to zero both in the client and on the server.
 */
package com.dordavia.dldd.ui.activity.notify;

import static com.dordavia.dldd.TestViews.sendRequestAndWait;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.UnReadMsgCountResult;
import com.dordavia.dldd.http.parm.AddCommentParm;
import com.dordavia.dldd.http.parm.DynamicLikeParm;
import com.dordavia.dldd.presenter.dynamic.IUnReadMsgPresentImpl;
import com.dordavia.dldd.ui.activity.dynamic.DynamicsDetailActivity;
import com.dordavia.dldd.ui.fragment.notifymsg.DynamicNotifyFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Comment and like messages on one's dynamics, with an inline reply. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotifyActivityTest {

    private final StubServer server = TestApplication.server();

    @Test
    public void commentsAndLikesAreListedARowOpensTheDynamicAndAReplyGoesBack() {
        // myDynamic leaves A logged in. The test switches to B for the comment and the like, and
        // looks up B's id before logging back in as A.
        String id = myDynamic();
        TestApplication.login("13900000002");
        comment(id, "好看");
        like(id);
        String b = server.getUserIdByPhone("13900000002");
        TestApplication.login("13800000001");

        DynamicNotifyActivity notify = open();
        ListView comments = list(notify, 1);
        // The test waits for laid-out children and not just the adapter, because the row used
        // below, including its reply button, is the on-screen child.
        TestApplication.waitFor(() -> comments.getAdapter() != null && comments.getChildCount() > 0);
        View row = comments.getChildAt(0);
        assertEquals("小红", text(row, R.id.tv_item_username));
        assertEquals("好看", text(row, R.id.tv_item_comment));
        // The preview line joins the poster's nickname and the dynamic's content, and is trimmed
        // before comparing.
        assertEquals("小明 : 我的动态", text(row, R.id.iv_item_centent).trim());
        ListView likes = list(notify, 2);
        TestApplication.waitFor(() -> likes.getAdapter() != null);
        assertEquals("赞了我", text(likes.getAdapter().getView(0, null, likes), R.id.tv_item_comment));
        // Like rows hide the reply action, which comment rows have.
        assertEquals(View.GONE, likes.getAdapter().getView(0, null, likes).findViewById(R.id.tv_item_replay).getVisibility());

        comments.performItemClick(row, 0, 0);
        Intent detail = shadowOf(notify).getNextStartedActivity();
        assertEquals(DynamicsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row click passes the dynamic's id under "dynamicsid".
        assertEquals(id, detail.getStringExtra("dynamicsid"));

        // Reply shows the comment bar on the comments page, with a hint that addresses the
        // commenter.
        row.findViewById(R.id.tv_item_replay).performClick();
        View page = fragment(notify, 1).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_view_comment).getVisibility());
        EditText input = page.findViewById(R.id.et_detial_commentinput);
        assertEquals("回复小红:", input.getHint().toString());
        input.setText("谢谢");
        page.findViewById(R.id.tv_comment_send).performClick();
        TestApplication.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.rl_view_comment).getVisibility());
        // The first stored comment is expected to be the reply. Its type of 1 and its
        // origin_comment_userid mark it as an answer to B's comment.
        JsonObject reply = server.getComments(id).get(0);
        assertEquals("谢谢", reply.get("content").getAsString());
        assertEquals(1, reply.get("type").getAsInt());
        assertEquals(b, reply.get("origin_comment_userid").getAsString());
    }

    @Test
    public void opensOnTheLikeTabWhenOnlyLikesAreUnreadAndMarksThemRead() {
        String id = myDynamic();
        TestApplication.login("13900000002");
        like(id);
        TestApplication.login("13800000001");
        // the counts as the 动态 tab fetched them
        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgCountData();
        // The counts arrive asynchronously, so the test polls until the singleton holds a result.
        TestApplication.waitFor(() -> IUnReadMsgPresentImpl.getInstance().getmReadMsgResult() != null);
        UnReadMsgCountResult counts = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        assertEquals(0, counts.unReadCommentCount);
        assertEquals(1, counts.unReadDynamicsLikeCount);

        DynamicNotifyActivity notify = open();
        // The pager is found by walking the view tree. Item 1 is expected here because only likes
        // are unread.
        assertEquals(1, pager(notify.getWindow().getDecorView()).getCurrentItem());
        // The comments page exists and shows its empty text, since nobody commented.
        TestApplication.waitFor(() -> "没有收到评论".equals(text(fragment(notify, 1).getView(), R.id.empty_view)));
        // Opening the screen on the like page is expected to clear the client's unread like count.
        TestApplication.waitFor(() -> IUnReadMsgPresentImpl.getInstance().getmReadMsgResult().unReadDynamicsLikeCount == 0);

        // the server holds them read too: a fresh count is zero
        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgCountData();
        // The comparison is by reference: the wait ends once a new result object replaces the one
        // captured earlier, meaning the fresh count arrived.
        TestApplication.waitFor(() -> IUnReadMsgPresentImpl.getInstance().getmReadMsgResult() != counts);
        assertEquals(0, IUnReadMsgPresentImpl.getInstance().getmReadMsgResult().unReadDynamicsLikeCount);
    }

    // ------------------------------------------------------------------ helpers

    /** 小明 (A, logged in) posts "我的动态"; returns its id. */
    private String myDynamic() {
        User a = TestApplication.login("13800000001");
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", "小明");
        server.updateUser(a.getId(), fields);
        server.addUser(null, "13900000002", "小红", 2, "1995-01-01");
        return server.addDynamic(a.getId(), "我的动态", System.currentTimeMillis());
    }

    private static DynamicNotifyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicNotifyActivity.class);
        return Robolectric.buildActivity(DynamicNotifyActivity.class, intent).setup().get();
    }

    /** The page of a message type (1 comments, 2 likes). */
    private static Fragment fragment(DynamicNotifyActivity notify, int msgType) {
        // Searches all fragments and throws AssertionError when no page has that msgType, so a
        // missing page fails the test with its type in the message.
        for (Fragment f : notify.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicNotifyFragment && f.getArguments().getInt("msgType") == msgType) {
                return f;
            }
        }
        throw new AssertionError("no page " + msgType);
    }

    private static ListView list(DynamicNotifyActivity notify, int msgType) {
        return fragment(notify, msgType).getView().findViewById(R.id.lv_notify_list);
    }

    private static ViewPager pager(View root) {
        // Depth-first search that returns the first ViewPager found, or null if there is none.
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void comment(String dynamicId, String content) {
        AddCommentParm comment = new AddCommentParm();
        comment.dynamicsid = dynamicId;
        comment.content = content;
        sendRequestAndWait(comment);
    }

    private static void like(String dynamicId) {
        DynamicLikeParm like = new DynamicLikeParm();
        // The like request takes a numeric id, so the string id is parsed, and a non-numeric id
        // would throw NumberFormatException.
        like.dynamicsId = Long.parseLong(dynamicId);
        like.isLike = 1;
        sendRequestAndWait(like);
    }
}
