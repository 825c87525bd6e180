/*
 * Robolectric tests for MyFollowActivity that run against the in-process StubServer. Data is
 * seeded through server calls and through requests sent as whoever is logged in. Screens are then
 * built, and the tests poll with TestApplication.waitFor until the lists, which load
 * asynchronously, reach the expected row count before reading rows. The first test follows eleven
 * generated users plus one named user, opens the follow list from the main screen, then switches
 * login to check the fans list and the mutual-follow label. The second records a visit by opening
 * a homepage, then checks that a visitor row sends a non-member to a membership page and a member
 * to the visitor's homepage.
 */
package com.dordavia.dldd.ui.activity.follow;

import static com.dordavia.dldd.TestViews.loadingFooterShows;
import static com.dordavia.dldd.TestViews.newestTipDialog;
import static com.dordavia.dldd.TestViews.requestsScrollingToTheEndTwice;
import static com.dordavia.dldd.TestViews.sendRequestAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.parm.FollowParm;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** My follows, my fans and my visitors (the other side of a follow), CODE0015. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {

    /**
     * The stub backend shared by both tests, used for seeding user records and for reading the
     * request log.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void followsAndFansListTheFollowRelation() {
        User b = named("13900000002", "小红");
        // named leaves each phone logged in, so creating a second leaves a logged in, and the
        // follows below are sent by a.
        User a = named("13800000001", "小明");
        // The loop runs for i from 10 to 20, giving eleven users with two-digit suffixes. With b
        // added below there are twelve follows, which is why the list waits for 12 rows.
        for (int i = 10; i <= 20; i++) {
            follow(server.addUser(null, "137000000" + i, "用户" + i, 2, "1998-01-01").get("id").getAsString());
        }
        // b is followed last and is expected at row 0, so the follow list is expected newest
        // first.
        follow(b.getId());

        // the Me tab's follow count opens my follows
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(7).select();
        // The follow-count view may not exist right after the tab is selected, so the test polls
        // for it before clicking.
        TestApplication.waitFor(() -> main.findViewById(R.id.tv_me_follow) != null);
        main.findViewById(R.id.tv_me_follow).performClick();
        // The started intent is taken from MainActivity and reused to build MyFollowActivity, so
        // whatever extras the click set reach the new screen.
        Intent toFollows = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFollowActivity.class.getName(), toFollows.getComponent().getClassName());
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class, toFollows).setup().get();
        // count returns -1 while there is no adapter and subtracts the footer, so this poll cannot
        // pass before real rows arrive.
        TestApplication.waitFor(() -> count(follows) == 12);
        assertEquals("我的关注", title(follows));
        assertEquals("小红", rowText(follows, 0, R.id.tv_friend_name));
        assertEquals("已关注", rowText(follows, 0, R.id.tv_friend_relation));
        // one request for the page after the last, then no more
        assertEquals(1, requestsScrollingToTheEndTwice(list(follows), "CODE0015"));
        assertFalse(loadingFooterShows(list(follows)));

        // the followed user sees the follower among the fans; following back makes it mutual
        TestApplication.login("13900000002");
        // Logged in as b, the fans request is sent as b, and a, who followed b, should be the only
        // fan.
        MyFollowActivity fans = open(MyFollowActivity.followType_followedBy);
        TestApplication.waitFor(() -> count(fans) == 1);
        assertEquals("粉丝列表", title(fans));
        assertEquals("小明", rowText(fans, 0, R.id.tv_friend_name));
        // A fan whom b does not follow back shows no relation label at all.
        assertEquals(View.GONE, row(fans, 0).findViewById(R.id.tv_friend_relation).getVisibility());
        // Logged in as b, this follow goes from b to a. A fresh activity is built because the
        // earlier one still holds the list loaded before the follow.
        follow(a.getId());
        MyFollowActivity again = open(MyFollowActivity.followType_followedBy);
        TestApplication.waitFor(() -> count(again) == 1);
        assertEquals("互相关注", rowText(again, 0, R.id.tv_friend_relation));
    }

    @Test
    public void visitorsAreListedButOpenOnlyForMembers() {
        User b = named("13900000002", "小红");
        User a = named("13800000001", "小明");
        // The "userid" extra selects whose homepage opens; a visitor row click later carries the
        // visitor's id under the same key.
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class).putExtra("userid", b.getId());
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(UserHomepageActivity.class, visit).setup();
        // Waiting for CODE0013 in the request log ensures the homepage's request went out while a
        // was still logged in, before the login switches to b.
        TestApplication.waitFor(() -> server.getRequestLog().contains("CODE0013"));

        TestApplication.login("13900000002");
        MyFollowActivity visitors = open(MyFollowActivity.followType_visit);
        TestApplication.waitFor(() -> count(visitors) == 1);
        assertEquals("访客记录", title(visitors));
        assertEquals("小明", rowText(visitors, 0, R.id.tv_friend_name));

        // As a non-member, b gets a prompt dialog from the row click instead of the homepage.
        click(visitors, 0);
        AlertDialog ask = newestTipDialog();
        assertEquals("查询访客记录需要开通会员，是否现在去开通？", shadowOf(ask).getMessage().toString());
        // The H5 start happens asynchronously, so the test polls with peekNextStartedActivity,
        // which leaves the intent in place, and then takes it with getNextStartedActivity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> shadowOf(visitors).peekNextStartedActivity() != null);
        Intent h5 = shadowOf(visitors).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra(H5Activity.H5URL).contains("membership"));

        // a member opens the visitor's homepage
        JsonObject membership = new JsonObject();
        // These fields are merged into b's user record, and the member path below depends on them
        // making b count as a member.
        membership.addProperty("mouth", 1);
        membership.addProperty("timestamp", System.currentTimeMillis());
        JsonObject fields = new JsonObject();
        fields.add("membership", membership);
        server.updateUser(b.getId(), fields);
        // b logs in again after the server change, and the member check below relies on this fresh
        // login.
        TestApplication.login("13900000002");
        MyFollowActivity asMember = open(MyFollowActivity.followType_visit);
        TestApplication.waitFor(() -> count(asMember) == 1);
        click(asMember, 0);
        // With membership there is no dialog: the click starts UserHomepageActivity directly,
        // carrying a's id.
        Intent home = shadowOf(asMember).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(a.getId(), home.getStringExtra("userid"));
    }

    // ------------------------------------------------------------------ helpers

    private User named(String phone, String nickname) {
        // login returns the user and leaves that phone logged in. The nickname is then written
        // straight to the server record.
        User u = TestApplication.login(phone);
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", nickname);
        server.updateUser(u.getId(), fields);
        return u;
    }

    /** Follows a user as the logged-in user (what the homepage's follow button sends). */
    private static void follow(String userId) {
        // sendRequestAndWait returns only after the response, so the relation is stored before any
        // screen loads it.
        FollowParm p = new FollowParm();
        p.userid = userId;
        p.isfollow = 1;
        sendRequestAndWait(p);
    }

    private static MyFollowActivity open(int type) {
        // The followTypeRequest extra picks which list the screen loads, such as followers or
        // visitors.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class)
                .putExtra(MyFollowActivity.followTypeRequest, type);
        return Robolectric.buildActivity(MyFollowActivity.class, intent).setup().get();
    }

    private static ListView list(MyFollowActivity activity) {
        return activity.findViewById(R.id.lv_myfollow_friend);
    }

    /** Rows of the list (without the load-more footer). */
    private static int count(MyFollowActivity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        // A result of -1 means no adapter yet, which differs from an empty list's 0. Footers are
        // subtracted because a ListView with a footer wraps its adapter, and that wrapper counts
        // the load-more footer as a row.
        return adapter == null ? -1 : adapter.getCount() - list(activity).getFooterViewsCount();
    }

    private static View row(MyFollowActivity activity, int position) {
        // A fresh row view is bound with no convertView rather than read from the on-screen
        // children, so rows can be read even before the list is laid out.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static String rowText(MyFollowActivity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private static void click(MyFollowActivity activity, int position) {
        // The position doubles as the row id, and a freshly bound view stands in for the clicked
        // child.
        list(activity).performItemClick(row(activity, position), position, position);
    }

    private static String title(MyFollowActivity activity) {
        // The screen title is read from the center text view of the shared title bar.
        return ((TextView) activity.findViewById(R.id.tv_base_centerText)).getText().toString();
    }
}
