/*
 * Robolectric test of the received-gifts grid. One user sends two gifts to another, then the grid
 * is opened with the receiver's id in the "userid" extra and polled until both items load.
 * Clicking a gift shows a confirmation dialog, and accepting it opens the sender's homepage.
 * Opened with no extra while the receiver is logged in, the grid shows that user's own gifts.
 */
package com.dordavia.dldd.ui.activity.gift;

import static com.dordavia.dldd.TestViews.addUserWithCoins;
import static com.dordavia.dldd.TestViews.sendGiftFromLoggedInUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The gifts a user received. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftActivityTest {

    private static GridView loadedGrid(ReceiveGiftActivity activity, int items) {
        GridView grid = activity.findViewById(R.id.gv_gift_list);
        // The poll requires both an adapter and exactly items entries, because the grid's data
        // arrives asynchronously.
        TestApplication.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == items);
        return grid;
    }

    private static String giftName(GridView grid, int item) {
        return ((TextView) grid.getAdapter().getView(item, null, grid).findViewById(R.id.tv_icon_name)).getText().toString();
    }

    @Test
    public void receiverSeesGiftsAndOpensTheSender() {
        String red = addUserWithCoins("13900000002", "小红", 0);
        String me = addUserWithCoins("13800000001", "我", 100);
        TestApplication.login("13800000001");
        // These two sends give the receiver's grid its two items.
        sendGiftFromLoggedInUser(red, 10, "5");
        sendGiftFromLoggedInUser(red, 1, "1");

        Intent intent = new Intent().putExtra("userid", red);
        ReceiveGiftActivity activity = Robolectric.buildActivity(ReceiveGiftActivity.class, intent).setup().get();
        GridView grid = loadedGrid(activity, 2);
        assertEquals("玫瑰花", giftName(grid, 0));
        assertEquals("么么哒", giftName(grid, 1));

        // The click passes a null view and position 1. The sender's homepage starts only after the
        // dialog's positive button, and that start is asynchronous, so the test polls for it.
        grid.performItemClick(null, 1, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent homepage = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(me, homepage.getStringExtra("userid"));

        // without a user id the page shows the logged-in user's own gifts
        TestApplication.login("13900000002");
        // This activity is built without an intent extra, so it takes the path for the logged-in
        // user.
        ReceiveGiftActivity own = Robolectric.buildActivity(ReceiveGiftActivity.class).setup().get();
        assertEquals("玫瑰花", giftName(loadedGrid(own, 2), 0));
    }
}
