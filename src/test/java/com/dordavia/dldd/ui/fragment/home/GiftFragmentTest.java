/*
 * Robolectric tests drive the 礼物 tab (tab 4) of MainActivity against the stub server, which holds
 * coins and gifts. Each test seeds users with coins and sends gifts through TestViews helpers. It
 * then opens the tab and waits, in openTodayRank, until today's rank list has the expected number
 * of rows. Rows are read through detached adapter views, and sends from a row's button go through
 * the gift sheet dialog. Results are checked on the server's coin balances and request log, as
 * well as in the view.
 */
package com.dordavia.dldd.ui.fragment.home;

import static com.dordavia.dldd.TestViews.addUserWithCoins;
import static com.dordavia.dldd.TestViews.dialogWith;
import static com.dordavia.dldd.TestViews.sendGiftFromLoggedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.gift.GiftMoreRankActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.fragment.gift.TodayGiftRankFragment;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The 礼物 tab, today's gift rank (and sending a gift from a rank row). */
@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {

    /**
     * The stub server keeps each user's coins and logs every request, and the tests read both.
     */
    private final StubServer server = TestApplication.server();

    /** Opens the 礼物 tab and returns today's rank page once its list has loaded that many rows. */
    private static TodayGiftRankFragment openTodayRank(MainActivity main, int rows) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(4).select();
        // Waiting for an exact row count, and not just for an adapter, means the caller sees the
        // list fully loaded.
        TestApplication.waitFor(() -> today(main) != null && list(today(main)).getAdapter() != null
                && list(today(main)).getAdapter().getCount() == rows);
        return today(main);
    }

    private static TodayGiftRankFragment today(MainActivity main) {
        // Today's rank page is a child of GiftFragment, so the search goes through its child
        // fragment manager and not through the activity's.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof GiftFragment)) continue;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof TodayGiftRankFragment && f.getView() != null) {
                    return (TodayGiftRankFragment) f;
                }
            }
        }
        return null;
    }

    private static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv_giftbank_list);
    }

    private static String nickname(ListView list, int row) {
        // Builds a detached row from the adapter with a null convertView and reads its nickname.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.tv_icon_nickname)).getText().toString();
    }

    @Test
    public void todayRankListsReceiversAndSendsFromARow() {
        String red = addUserWithCoins("13900000002", "小红", 0);
        String blue = addUserWithCoins("13900000003", "小兰", 0);
        String me = addUserWithCoins("13800000001", "我", 200);
        TestApplication.login("13800000001");
        // 我 starts with 200 coins and gives 10 to 小红 and 58 to 小兰, so 小兰 ranks above 小红.
        sendGiftFromLoggedInUser(red, 10, "5");
        sendGiftFromLoggedInUser(blue, 58, "7");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TodayGiftRankFragment today = openTodayRank(main, 2);
        ListView list = list(today);
        assertEquals("小兰", nickname(list, 0));
        assertEquals("小红", nickname(list, 1));

        // Clicking row 0 opens the homepage of 小兰, whose id is passed as userid.
        list.performItemClick(null, 0, 0);
        Intent homepage = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(blue, homepage.getStringExtra("userid"));

        // the row's own button: 小红 gets a 58-coin gift and moves to the top
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_buy_money).performClick();
        Dialog sheet = dialogWith(R.id.vp_gift_page);
        TextView balance = sheet.findViewById(R.id.iv_gift_count);
        // The sheet loads the balance asynchronously: 200 − 10 − 58 = 132.
        TestApplication.waitFor(() -> "132".equals(balance.getText().toString()));
        ViewPager pager = sheet.findViewById(R.id.vp_gift_page);
        ((GridView) pager.getChildAt(0).findViewById(R.id.gv_gift_item)).performItemClick(null, 6, 0); // 胡萝卜 58
        sheet.findViewById(R.id.tv_gift_send).performClick();

        // 小红 now has 10 + 58 = 68, which passes 小兰's 58. My balance is 132 − 58 = 74, on both the
        // server and the local wallet.
        TestApplication.waitFor(() -> "小红".equals(nickname(list(today(main)), 0)));
        assertEquals(74, server.getCoins(me));
        assertEquals(74, UserUtil.getWallet().getCoin());
        assertEquals("送礼物成功", ((TextView) dialogWith(R.id.tv_sendsuccess_title)
                .findViewById(R.id.tv_sendsuccess_title)).getText().toString());

        today.getView().findViewById(R.id.iv_giftbank_zhuanpan).performClick();
        Intent lottery = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), lottery.getComponent().getClassName());
        assertEquals(UrlUtil.getLotteryUrl(me), lottery.getStringExtra(H5Activity.H5URL));

        today.getView().findViewById(R.id.rl_rank_more).performClick();
        assertEquals(GiftMoreRankActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendingToOneselfFromOwnRowIsRefused() {
        String red = addUserWithCoins("13900000002", "小红", 50);
        addUserWithCoins("13800000001", "我", 100);
        TestApplication.login("13800000001");
        // 我 gives 小红 a gift, then the session switches to 小红, so her own row is the only one on
        // the rank.
        sendGiftFromLoggedInUser(red, 10, "5");
        TestApplication.login("13900000002");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = list(openTodayRank(main, 1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_buy_money).performClick();
        Dialog sheet = dialogWith(R.id.vp_gift_page);
        TextView balance = sheet.findViewById(R.id.iv_gift_count);
        TestApplication.waitFor(() -> "50".equals(balance.getText().toString()));
        ViewPager pager = sheet.findViewById(R.id.vp_gift_page);
        ((GridView) pager.getChildAt(0).findViewById(R.id.gv_gift_item)).performItemClick(null, 0, 0);
        // The log size is taken before the click, so only requests made by this send are checked.
        // None of them is CODE0121, and 小红 keeps her 50 coins.
        int requests = server.getRequestLog().size();
        sheet.findViewById(R.id.tv_gift_send).performClick();

        assertTrue(ShadowToast.showedToast("不能给自己送礼物"));
        assertFalse(server.getRequestLog().subList(requests, server.getRequestLog().size()).contains("CODE0121"));
        assertEquals(50, server.getCoins(red));
    }
}
