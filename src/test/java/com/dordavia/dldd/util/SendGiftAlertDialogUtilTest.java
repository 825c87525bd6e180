package com.dordavia.dldd.util;

import static com.dordavia.dldd.TestViews.addUserWithCoins;
import static com.dordavia.dldd.TestViews.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.coin.BuyCoinActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.fragment.dynamic.DynamicListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The send-gift bottom sheet (from a homepage and from the feed; from a rank row in GiftFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class SendGiftAlertDialogUtilTest {

    private final StubServer server = TestApplication.server();

    /** Waits for the sheet's balance, picks the gift at that grid position and presses send. */
    private static Dialog pickAndSend(String balance, int giftPosition) {
        Dialog sheet = dialogWith(R.id.vp_gift_page);
        TextView count = sheet.findViewById(R.id.iv_gift_count);
        TestApplication.waitFor(() -> balance.equals(count.getText().toString()));
        ViewPager pager = sheet.findViewById(R.id.vp_gift_page);
        GridView grid = pager.getChildAt(0).findViewById(R.id.gv_gift_item);
        grid.performItemClick(null, giftPosition, 0);
        sheet.findViewById(R.id.tv_gift_send).performClick();
        return sheet;
    }

    private static AlertDialog alertTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    public void sendGiftFromHomepageLowersBalance() {
        String receiver = addUserWithCoins("13900000002", "小红", 0);
        String me = addUserWithCoins("13800000001", "我", 100);
        TestApplication.login("13800000001");

        Intent intent = new Intent().putExtra("userid", receiver);
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class, intent).setup().get();
        page.findViewById(R.id.rl_homepage_sendgift).performClick();
        Dialog sheet = pickAndSend("100", 4); // 么么哒, 10 coins
        assertEquals("10", ((TextView) sheet.findViewById(R.id.tv_gift_selecoin)).getText().toString());

        TextView balance = sheet.findViewById(R.id.iv_gift_count);
        TestApplication.waitFor(() -> "90".equals(balance.getText().toString()));
        assertEquals(90, server.getCoins(me));
        assertEquals(90, UserUtil.getWallet().getCoin());
        assertTrue(ShadowToast.showedToast("送礼物成功"));
    }

    @Test
    public void feedGiftIconSendsToTheAuthor() {
        String author = addUserWithCoins("13900000002", "小红", 0);
        server.addDynamic(author, "周末爬山", System.currentTimeMillis());
        String me = addUserWithCoins("13800000001", "我", 3);
        TestApplication.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        ListView[] feed = new ListView[1];
        TestApplication.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DynamicListFragment && f.getView() != null) {
                    feed[0] = f.getView().findViewById(R.id.lv_dynamic_list);
                }
            }
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getChildCount() > feed[0].getHeaderViewsCount();
        });

        feed[0].getChildAt(feed[0].getHeaderViewsCount()).findViewById(R.id.rl_item_gift).performClick();
        pickAndSend("3", 0); // 玫瑰花, 1 coin

        TestApplication.waitFor(() -> ShadowToast.showedToast("送礼物成功"));
        assertEquals(2, server.getCoins(me));
        assertEquals(2, UserUtil.getWallet().getCoin());
        TextView title = dialogWith(R.id.tv_sendsuccess_title).findViewById(R.id.tv_sendsuccess_title);
        assertEquals("送礼物成功", title.getText().toString());
    }

    @Test
    public void tooLittleBalanceOffersRecharge() {
        String receiver = addUserWithCoins("13900000002", "小红", 0);
        String me = addUserWithCoins("13800000001", "我", 5);
        TestApplication.login("13800000001");

        Intent intent = new Intent().putExtra("userid", receiver);
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class, intent).setup().get();
        page.findViewById(R.id.rl_homepage_sendgift).performClick();
        Dialog sheet = pickAndSend("5", 4); // 10 coins

        AlertDialog tip = alertTitled("余额不足");
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(BuyCoinActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.getRequestLog().contains("CODE0121"));
        assertEquals(5, server.getCoins(me));

        sheet.findViewById(R.id.iv_gift_pay).performClick();
        assertEquals(BuyCoinActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
