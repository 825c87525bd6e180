/*
 * Seeds two receivers and one sender on the StubServer, sends two gifts, backdates them and
 * attaches an ad to one receiver. It then logs in as that receiver and moves MainActivity to the
 * gift tab's second page. A poll then searches the nested fragment managers for
 * YesterdayGiftRankFragment until all three of its lists hold their expected rows. The test then
 * checks row text, ad-slot states, the H5 URLs built by UrlUtil and the homepage opened from a
 * row.
 */
package com.dordavia.dldd.ui.fragment.gift;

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
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.fragment.home.GiftFragment;
import com.dordavia.dldd.util.UrlUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The 昨日 page of the 礼物 tab — yesterday's and this week's ranks with ad slots, and the sender rank. */
@RunWith(RobolectricTestRunner.class)
public class YesterdayGiftRankFragmentTest {

    private final StubServer server = TestApplication.server();

    private static View row(ListView list, int row) {
        // Uses raw adapter positions; these lists are treated as having no header rows.
        return list.getAdapter().getView(row, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void yesterdayAndWeekRanksShowAdSlots() {
        String red = addUserWithCoins("13900000002", "小红", 0);
        String blue = addUserWithCoins("13900000003", "小兰", 0);
        // Only the sender has coins; both receivers start at zero.
        addUserWithCoins("13800000001", "土豪", 100);
        TestApplication.login("13800000001");
        sendGiftFromLoggedInUser(red, 10, "5");
        // The assertions below expect the receiver of this second gift (小兰) to rank ahead of 小红 in
        // both lists.
        sendGiftFromLoggedInUser(blue, 58, "7");
        // Backdating moves the gifts into the window the yesterday list reads.
        server.backdateGifts(1);
        JsonObject ad = new JsonObject();
        // A type 1 ad is shown as 推荐技能, and its goodsId becomes the detail URL below.
        ad.addProperty("type", 1);
        ad.addProperty("name", "王者上分");
        ad.addProperty("remark", "五折");
        ad.addProperty("goodsId", "77");
        server.setGiftRankAd(red, ad);
        // Logged in as 小红, her own row offers the edit button.
        TestApplication.login("13900000002");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(4).select();
        TestApplication.waitFor(() -> main.findViewById(R.id.vp_top_fragment) != null);
        ((ViewPager) main.findViewById(R.id.vp_top_fragment)).setCurrentItem(1);
        YesterdayGiftRankFragment[] page = new YesterdayGiftRankFragment[1];
        // The fragments are created lazily inside GiftFragment's child manager, so each poll
        // searches again; page[0] is kept only once its view exists.
        TestApplication.waitFor(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (!(tab instanceof GiftFragment)) continue;
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof YesterdayGiftRankFragment && f.getView() != null) {
                        page[0] = (YesterdayGiftRankFragment) f;
                    }
                }
            }
            return page[0] != null && loaded(page[0].getView(), R.id.lv_giftbank_list, 2)
                    && loaded(page[0].getView(), R.id.lv_giftbank_yeslist, 2)
                    && loaded(page[0].getView(), R.id.lv_giftbank_sendlist, 1);
        });
        View view = page[0].getView();

        ListView yesterday = view.findViewById(R.id.lv_giftbank_list);
        // No ad was set for 小兰, so her row shows the placeholder texts and no edit button.
        View first = row(yesterday, 0); // 小兰: set no ad
        assertEquals("小兰", text(first, R.id.tv_icon_nickname));
        assertEquals("广告位：未设置", text(first, R.id.tv_icon_adtype));
        assertEquals("虚位以待", text(first, R.id.tv_buy_adtext));
        assertEquals(View.GONE, first.findViewById(R.id.tv_icon_modify).getVisibility());

        View mine = row(yesterday, 1); // 小红, logged in: her own goods ad, which she may edit
        assertEquals("广告位:推荐技能", text(mine, R.id.tv_icon_adtype));
        assertEquals("王者上分 五折", text(mine, R.id.tv_goods_name));
        mine.findViewById(R.id.ll_coin_goods).performClick();
        assertEquals(UrlUtil.getGoodsDetailUrl("77"), shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.H5URL));
        mine.findViewById(R.id.tv_icon_modify).performClick();
        assertEquals(UrlUtil.getAddGiftRankAdUrl(red), shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.H5URL));

        ListView week = view.findViewById(R.id.lv_giftbank_yeslist);
        assertEquals("小兰", text(row(week, 0), R.id.tv_icon_nickname));
        ListView senders = view.findViewById(R.id.lv_giftbank_sendlist);
        assertEquals("土豪", text(row(senders, 0), R.id.tv_icon_nickname));
        assertEquals("送出礼物", text(row(senders, 0), R.id.tv_icon_count_desc));

        // A click on row 0 opens 小兰's homepage, identified by the "userid" extra.
        yesterday.performItemClick(null, 0, 0);
        Intent homepage = shadowOf(main).getNextStartedActivity();
        assertEquals(blue, homepage.getStringExtra("userid"));
    }

    private static boolean loaded(View page, int listId, int rows) {
        ListView l = page.findViewById(listId);
        // Compares the raw adapter count, which equals the number of rows because these lists have
        // no headers.
        return l.getAdapter() != null && l.getAdapter().getCount() == rows;
    }
}
