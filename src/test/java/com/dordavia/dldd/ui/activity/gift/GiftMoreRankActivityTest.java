/*
 * Robolectric test of the gift ranking screen. Three users are seeded, and the one with coins
 * sends a gift to each of the other two; the ranks are then reached from the main screen's gift
 * tab. The screen holds three pages in a ViewPager. The helpers search the fragment manager for
 * the page with a given fragment class and query type, then poll until that page's list has the
 * expected row count. The test checks that the today and weekly-received pages rank the bigger
 * gift first, that the weekly-sent page lists the sender alone, and that a row click opens that
 * user's homepage.
 */
package com.dordavia.dldd.ui.activity.gift;

import static com.dordavia.dldd.TestViews.addUserWithCoins;
import static com.dordavia.dldd.TestViews.sendGiftFromLoggedInUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.fragment.gift.OtherGiftRankFragment;
import com.dordavia.dldd.ui.fragment.gift.TodayGiftRankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 礼物榜 — 日飙升榜, 周闪耀榜 (received this week) and 土豪送礼榜 (sent this week). */
@RunWith(RobolectricTestRunner.class)
public class GiftMoreRankActivityTest {

    private static String rowText(ListView list, int row, int id) {
        // Binds a fresh row view with no convertView, so the row is readable whether or not the
        // list has been laid out.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The two pages that share OtherGiftRankFragment are told apart by their ARG_PARAM1_TYPE
     * argument, while a queryType of 0 skips that check. Pages whose view is not yet created are
     * skipped, so a null result means not ready yet.
     */
    private static <T extends Fragment> T page(GiftMoreRankActivity activity, Class<T> type, int queryType) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && (queryType == 0
                    || f.getArguments().getInt("ARG_PARAM1_TYPE") == queryType)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static ListView loadedList(GiftMoreRankActivity activity, Class<? extends Fragment> type, int queryType, int rows) {
        // Polls until the page exists, its list is present and the adapter count equals rows. The
        // page is then looked up again, because the lambda cannot hand its list back.
        TestApplication.waitFor(() -> {
            Fragment f = page(activity, type, queryType);
            ListView l = f == null ? null : f.getView().findViewById(R.id.lv_giftbank_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == rows;
        });
        return page(activity, type, queryType).getView().findViewById(R.id.lv_giftbank_list);
    }

    @Test
    public void threeRanksFromTheGiftsSent() {
        String red = addUserWithCoins("13900000002", "小红", 0);
        String blue = addUserWithCoins("13900000003", "小兰", 0);
        // Only this user has coins, and both recipients start at 0, so their rank values come only
        // from the gifts sent below.
        String me = addUserWithCoins("13800000001", "土豪", 100);
        TestApplication.login("13800000001");
        sendGiftFromLoggedInUser(red, 10, "5");
        // The second argument appears as blue's coin value of 58 in the weekly rank, which puts
        // blue above red with 10.
        sendGiftFromLoggedInUser(blue, 58, "7");

        // from the app's start: the 礼物 tab, then 更多 on today's rank
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(4).select();
        TestApplication.waitFor(() -> main.findViewById(R.id.rl_rank_more) != null);
        main.findViewById(R.id.rl_rank_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        GiftMoreRankActivity activity = Robolectric.buildActivity(GiftMoreRankActivity.class, more).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("周闪耀榜", tabs.getTabAt(1).getText().toString());

        // The today page is matched by class alone (query type 0) and should have two rows, one
        // per recipient.
        ListView today = loadedList(activity, TodayGiftRankFragment.class, 0, 2);
        assertEquals(View.GONE, page(activity, TodayGiftRankFragment.class, 0).getView()
                .findViewById(R.id.rl_rank_toptips).getVisibility());
        assertEquals("小兰", rowText(today, 0, R.id.tv_icon_nickname));

        // Query type 3 selects the weekly-received page, whose rows are expected in the order 58,
        // then 10.
        ListView week = loadedList(activity, OtherGiftRankFragment.class, 3, 2);
        assertEquals("小兰", rowText(week, 0, R.id.tv_icon_nickname));
        assertEquals("58", rowText(week, 0, R.id.tv_rank_coinvalue));
        assertEquals("收到礼物", rowText(week, 1, R.id.tv_icon_count_desc));

        ((ViewPager) activity.findViewById(R.id.vp_top_fragment)).setCurrentItem(2);
        ListView senders = loadedList(activity, OtherGiftRankFragment.class, 4, 1);
        assertEquals("土豪", rowText(senders, 0, R.id.tv_icon_nickname));
        // The count of 2 is the two gifts this user sent, one to each recipient. The page has a
        // single row because only one user sent anything.
        assertEquals("2", rowText(senders, 0, R.id.tv_icon_count));
        assertEquals("送出礼物", rowText(senders, 0, R.id.tv_icon_count_desc));
        assertEquals(View.GONE, senders.getAdapter().getView(0, null, senders)
                .findViewById(R.id.bt_buy_money).getVisibility());

        // The click passes a null view, so the screen's item listener must act on the position
        // alone.
        senders.performItemClick(null, 0, 0);
        Intent homepage = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(me, homepage.getStringExtra("userid"));
    }
}
