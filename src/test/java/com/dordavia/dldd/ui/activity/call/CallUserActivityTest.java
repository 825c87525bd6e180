/*
 * Drives the call user list through its title bar's right text, which reads 加入 before joining and
 * 已加入 after. Each tap first asks for confirmation in a tip dialog. Joining and leaving go through
 * the server, so the label is awaited rather than checked at once. The second test joins as one
 * user, then logs in as another and follows the home page's call user floor into the list and on
 * to the joined user's homepage.
 */
package com.dordavia.dldd.ui.activity.call;

import static com.dordavia.dldd.TestViews.newestTipDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The audio/video call user list, joining and leaving it (CODE0146/0147/0148). */
@RunWith(RobolectricTestRunner.class)
public class CallUserActivityTest {

    @Test
    public void joinThenLeaveTheList() {
        TestApplication.login("13800000001");
        CallUserActivity calls = Robolectric.buildActivity(CallUserActivity.class).setup().get();
        // The label is read only after the list request CODE0148 has been sent.
        TestApplication.waitFor(() -> TestApplication.server().getRequestLog().contains("CODE0148"));
        assertEquals("加入", calls.getTv_base_rightText().getText().toString());

        calls.getTv_base_rightText().performClick();
        // The latest tip dialog's title tells joining apart from leaving.
        AlertDialog join = newestTipDialog();
        assertEquals("确定要加入音视频聊天吗？", shadowOf(join).getTitle().toString());
        join.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> "已加入".equals(calls.getTv_base_rightText().getText().toString()));

        calls.getTv_base_rightText().performClick();
        AlertDialog leave = newestTipDialog();
        assertEquals("确定要离开音视频聊天吗？", shadowOf(leave).getTitle().toString());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> "加入".equals(calls.getTv_base_rightText().getText().toString()));
    }

    @Test
    public void homeFloorShowsJoinedUsersAndItsMoreOpensTheList() {
        // b is the user who joins; its id is checked later in the homepage intent.
        User b = TestApplication.login("13900000002");
        CallUserActivity asB = Robolectric.buildActivity(CallUserActivity.class).setup().get();
        TestApplication.waitFor(() -> TestApplication.server().getRequestLog().contains("CODE0148"));
        asB.getTv_base_rightText().performClick();
        newestTipDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> "已加入".equals(asB.getTv_base_rightText().getText().toString()));

        // A second login as another user leaves b joined on the server while the home floor loads.
        TestApplication.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View floor = main.findViewById(R.id.sf_pair_calluser);
        TestApplication.waitFor(() -> floor.getVisibility() == View.VISIBLE);
        View more = floor.findViewById(R.id.rl_single_more);
        TestApplication.waitFor(() -> more.getWidth() > 0); // the more link can be seen and tapped
        more.performClick();
        Intent toCalls = shadowOf(main).getNextStartedActivity();
        assertEquals(CallUserActivity.class.getName(), toCalls.getComponent().getClassName());

        // The intent from the floor is fed into a newly built CallUserActivity, since Robolectric
        // only records it.
        CallUserActivity calls = Robolectric.buildActivity(CallUserActivity.class, toCalls).setup().get();
        GridView grid = calls.findViewById(R.id.gv_call_list);
        // Exactly one entry is expected: b, the only user who joined.
        TestApplication.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // performItemClick needs an item view, so the adapter builds one for position 0, which is
        // clicked with id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent home = shadowOf(calls).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The homepage receives the joined user's id under the extra key "userid".
        assertEquals(b.getId(), home.getStringExtra("userid"));
    }
}
