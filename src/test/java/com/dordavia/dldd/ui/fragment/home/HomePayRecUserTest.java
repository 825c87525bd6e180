/*
 * Checks the home page's recommended-users floor. member() gives a user a membership through
 * updateUser. The test then mixes members and non-members of both sexes around the logged-in user,
 * checks that only the expected one is listed, and follows the clicks from that row and from the
 * "more" link.
 */
package com.dordavia.dldd.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The home page's 用户推荐 floor of paying users (CODE0149) and its 我要上墙 link. */
@RunWith(RobolectricTestRunner.class)
public class HomePayRecUserTest {

    /**
     * The stub server shared by the test and member(); every user and membership written here is
     * what the home page later loads.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void homeShowsPayingUsersOfTheOtherSexAndTheWallLink() {
        // Of the four users, only the member of the other sex from the logged-in user is expected
        // on the floor. The other member and the plain user of the same sex as that member must
        // both be filtered out.
        String member = member("13900000051", "会员小美", 2);
        member("13900000052", "会员阿强", 1);
        server.addUser(null, "13900000053", "普通女生", 2, "1999-01-01");
        server.addUser(null, "13800000051", "我", 1, "1995-01-01");
        String me = TestApplication.login("13800000051").getId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View floor = main.findViewById(R.id.sf_pair_payuser);
        // The floor's visibility is the signal that its load has finished; the divider and the
        // texts are checked only after it.
        TestApplication.waitFor(() -> floor.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_divider_payuser).getVisibility());
        assertEquals("用户推荐", text(floor, R.id.tv_single_title));
        assertEquals("我要上墙", text(floor, R.id.tv_single_more));
        GridView grid = floor.findViewById(R.id.gv_single_icon);
        // Exactly one user shown proves both filters, membership and sex, are applied.
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("会员小美", text(row, R.id.iv_findlove_name));
        // Drains every intent started while the activity set up, so the next
        // getNextStartedActivity returns the one caused by the row tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own screens are not looked at here
        }

        row.performClick();
        Intent homepage = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        // The homepage intent carries the member's id under "userid", not the id of the logged-in
        // user.
        assertEquals(member, homepage.getStringExtra("userid"));
        floor.findViewById(R.id.rl_single_more).performClick();
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        // The URL is also the failure message, so a mismatch shows it in full; it must end with
        // the detail page and the logged-in user's id.
        assertTrue(url, url.endsWith("payrecuser/payrec-user-detail.html?userId=" + me));
    }

    /**
     * Stores a membership object with "mouth" 1 and the current time as "timestamp"; the test
     * relies on this for the user to count as paying.
     */
    private String member(String phone, String nickname, int sex) {
        String id = server.addUser(null, phone, nickname, sex, "1998-01-01").get("id").getAsString();
        JsonObject membership = new JsonObject();
        membership.addProperty("mouth", 1);
        membership.addProperty("timestamp", System.currentTimeMillis());
        JsonObject fields = new JsonObject();
        fields.add("membership", membership);
        server.updateUser(id, fields);
        return id;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
