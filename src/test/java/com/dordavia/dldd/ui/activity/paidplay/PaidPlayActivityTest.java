/*
 * Robolectric tests for the paid-play skill lists, both in MainActivity's third tab and in
 * PaidPlayActivity. Each test seeds the stub server with users and skills of given game types,
 * opens a screen and reaches a category's ListView through the pager's fragments. It then checks
 * the rows, the sex, order and price filters and paging. Data arrives asynchronously, so helpers
 * wait with TestApplication.waitFor. settle idles the main looper so layout has run before rows
 * are inflated or the scroll view is measured.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.util.CacheUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** Paid-play skills by category (the 陪玩 tab and PaidPlayActivity), with filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class PaidPlayActivityTest {

    /**
     * Shared stub server; addUser and addPaidPlay return the created records, including their ids.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void playTabListsEachCategoryAndOpensTheSkill() {
        // The female user with sex 2 owns two skills, one certified. The user with sex 0 owns a
        // type-3 skill.
        String girl = server.addUser(null, "13900000001", "小美", 2, "1998-01-01").get("id").getAsString();
        String certified = skill(girl, "王者上分", 1, 20, 1);
        skill(girl, "吃鸡带飞", 2, 30, 0);
        String unset = server.addUser(null, "13900000006", "未填", 0, "1995-01-01").get("id").getAsString();
        skill(unset, "未填性别", 3, 10, 0);
        TestApplication.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        TestApplication.waitFor(() -> main.findViewById(R.id.vp_play_fragment) != null);
        ViewPager pager = main.findViewById(R.id.vp_play_fragment);
        TestApplication.waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = main.findViewById(R.id.tab_play_layout);
        // Five categories: "已认证" first, with the game tabs after it; type 2 is on tab 2.
        assertEquals(5, tabs.getTabCount());
        assertEquals("已认证", tabs.getTabAt(0).getText().toString());
        assertEquals("和平精英", tabs.getTabAt(2).getText().toString());

        // 已认证 (type -4): certified skills of every game, with the game's name
        ListView certifiedList = list(pager, 0);
        assertEquals(1, certifiedList.getAdapter().getCount());
        assertEquals("王者上分", text(row(certifiedList, 0), R.id.tv_paid_title));
        assertEquals("王者荣耀", text(row(certifiedList, 0), R.id.tv_item_gamename));
        assertEquals(5, CacheUtil.getPaidplayTypeList().size());
        assertEquals(certified, CacheUtil.getPaidPlayList().get(0).id);

        // A game tab lists only its own type and hides both the game name and the certified badge;
        // the price is shown as "30金币/小时".
        tabs.getTabAt(2).select();
        ListView game = list(pager, 2);
        assertEquals(1, game.getAdapter().getCount());
        assertEquals("吃鸡带飞", text(row(game, 0), R.id.tv_paid_title));
        assertEquals("30金币/小时", text(row(game, 0), R.id.tv_paid_price));
        assertEquals(View.GONE, row(game, 0).findViewById(R.id.tv_item_gamename).getVisibility());
        assertEquals(View.GONE, row(game, 0).findViewById(R.id.tv_paid_author).getVisibility());
        pager.setCurrentItem(3, false);  // a swipe on ends: the first page is out of reach
        ListView lol = list(pager, 3);  // a girl's row bound again to a user with no sex set: no sex icon
        // The type-2 row is passed in as convertView, so the adapter must clear the sex icon left
        // from the previous binding.
        View reused = lol.getAdapter().getView(0, row(game, 0), lol);
        assertNull(((ImageView) reused.findViewById(R.id.iv_me_sex)).getDrawable());
        tabs.getTabAt(0).select();  // and back to it: it keeps its list
        // Selecting the first tab again returns the same ListView instance, so the fragment kept
        // its view.
        assertEquals(certifiedList, list(pager, 0));

        // Activities the app started during launch are removed first, so the next intent is the
        // one from the click.
        drain(main);
        certifiedList.performItemClick(row(certifiedList, 0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), detail.getComponent().getClassName());
        // The detail page is an H5Activity whose URL ends with paid-detail.html and the skill's id
        // as goodsId.
        assertTrue(detail.getStringExtra(H5Activity.H5URL).endsWith("paid-detail.html?goodsId=" + certified));
    }

    @Test
    public void homeFloorMoreOpensItsCategory() {
        String boy = server.addUser(null, "13900000002", "阿强", 1, "1996-05-05").get("id").getAsString();
        skill(boy, "LOL陪练", 3, 50, 0);
        TestApplication.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup floors = main.findViewById(R.id.ll_floor);
        // The home screen builds one floor for the only seeded skill, and its "more" button starts
        // PaidPlayActivity on that category.
        TestApplication.waitFor(() -> floors.getChildCount() == 1);
        drain(main);

        floors.getChildAt(0).findViewById(R.id.rl_single_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(PaidPlayActivity.class.getName(), more.getComponent().getClassName());
        PaidPlayActivity play = Robolectric.buildActivity(PaidPlayActivity.class, more).setup().get();
        ViewPager pager = play.findViewById(R.id.vp_top_fragment);
        TestApplication.waitFor(() -> pager.getAdapter() != null);
        // PaidPlayActivity opens with its pager on item 3, the type-3 category "英雄联盟".
        assertEquals(3, pager.getCurrentItem());
        assertEquals("英雄联盟", ((TabLayout) play.findViewById(R.id.tab_layout)).getTabAt(3).getText().toString());
        ListView lol = list(pager, 3);
        assertEquals("LOL陪练", text(row(lol, 0), R.id.tv_paid_title));
    }

    @Test
    public void sexOrderAndPriceFiltersNarrowAndSortTheList() {
        String girl = server.addUser(null, "13900000003", "小红", 2, "1999-02-02").get("id").getAsString();
        String boy = server.addUser(null, "13900000004", "小刚", 1, "1997-03-03").get("id").getAsString();
        skill(girl, "贵的", 1, 30, 0);
        skill(boy, "男生的", 1, 10, 0);
        // A third type-1 skill for the same female user, priced 20 and with sale_count 5; the
        // other two have no sales set.
        JsonObject popular = new JsonObject();
        popular.addProperty("title", "便宜的");
        popular.addProperty("type", 1);
        popular.addProperty("price", 20);
        popular.addProperty("sale_count", 5);
        server.addPaidPlay(girl, popular);
        ListView list = open("1");

        // Sex entry 1 keeps the female user's two skills and labels the bar "只看女生".
        pick(list, R.id.ll_filter_sex, 1);
        TestApplication.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Set.of("贵的", "便宜的"), new HashSet<>(titles(list)));
        assertEquals("只看女生", text(page(list), R.id.tv_filter_sex));
        // Order entry 2, "人气", puts the skill with sales first.
        pick(list, R.id.ll_filter_order, 2);
        awaitTitles(list, "便宜的", "贵的");
        assertEquals("人气", text(page(list), R.id.tv_filter_order));
        // Type entry 1 sorts by price descending: 30 before 20.
        pick(list, R.id.ll_filter_type, 1);
        awaitTitles(list, "贵的", "便宜的");
        // Switching the sex filter to entry 2 leaves only the male user's skill, while the price
        // label "价格递降" stays as chosen.
        pick(list, R.id.ll_filter_sex, 2);
        awaitTitles(list, "男生的");
        assertEquals("价格递降", text(page(list), R.id.tv_filter_type));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageInTheSameRandomOrder() {
        String girl = server.addUser(null, "13900000005", "小兰", 2, "1999-02-02").get("id").getAsString();
        // Twenty skills of type 4, priced 10 to 29.
        for (int k = 0; k < 20; k++) {
            skill(girl, "技能" + k, 4, 10 + k, 0);
        }
        ListView list = open("4");
        // The first page shows 15 rows.
        assertEquals(15, list.getAdapter().getCount());

        ScrollView scroll = (ScrollView) list.getParent().getParent();
        TextView footer = page(list).findViewById(R.id.tv_pair_loading);
        scrollToEnd(scroll);
        // The next page adds the other 5, and 20 distinct titles show that no row was repeated
        // between pages.
        TestApplication.waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals(20, new HashSet<>(titles(list)).size());
        scrollToEnd(scroll);
        // Another scroll at the end loads nothing more; the footer shows "已经到底了" and the count
        // stays 20.
        TestApplication.waitFor(() -> footer.getVisibility() == View.VISIBLE && "已经到底了".contentEquals(footer.getText()));
        assertEquals(20, list.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ helpers

    private String skill(String userId, String title, int type, int price, int isauthor) {
        // Adds one skill for the user through the stub server and returns its id.
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("type", type);
        f.addProperty("price", price);
        f.addProperty("isauthor", isauthor);
        return server.addPaidPlay(userId, f);
    }

    /** The app started (home screen), then PaidPlayActivity on a category; returns its list. */
    private ListView open(String type) {
        // MainActivity is set up first, as at app start, before PaidPlayActivity opens on the
        // given category.
        TestApplication.login("13800000009");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaidPlayActivity.class)
                .putExtra(PaidPlayActivity.EXTRA_KEY_TYPE, type);
        PaidPlayActivity play = Robolectric.buildActivity(PaidPlayActivity.class, intent).setup().get();
        ViewPager pager = play.findViewById(R.id.vp_top_fragment);
        TestApplication.waitFor(() -> pager.getAdapter() != null);
        return list(pager, pager.getCurrentItem());
    }

    private static ListView list(ViewPager pager, int page) {
        // Waits first for the fragment's view, then for a list with at least one row. So this only
        // returns for a non-empty list; an empty one ends in waitFor's failure.
        ViewPageFragmentPagerAdapter adapter = (ViewPageFragmentPagerAdapter) pager.getAdapter();
        TestApplication.waitFor(() -> adapter.getItem(page).getView() != null);
        ListView list = adapter.getItem(page).getView().findViewById(R.id.lv_paid_list);
        TestApplication.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Chooses an entry of a filter bar's popup. */
    private static void pick(ListView list, int filterBar, int index) {
        // The filter bar's click shows a popup, which is found as the application's latest
        // PopupWindow; its list entry at index is then clicked.
        page(list).findViewById(filterBar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.gv_item_type);
        items.performItemClick(items.getAdapter().getView(index, null, items), index, 0);
    }

    /** The fragment page holding a list (its filter bar and footer). */
    private static View page(ListView list) {
        // Four levels up from the list is the fragment's root, which holds the filter bar and
        // footer; this depends on the layout's nesting.
        return (View) list.getParent().getParent().getParent().getParent();
    }

    private static void awaitTitles(ListView list, String... expected) {
        // Waits for the titles in order. On timeout, waitFor's AssertionError is swapped for an
        // assertEquals failure that shows the expected and actual lists.
        try {
            TestApplication.waitFor(() -> titles(list).equals(List.of(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(List.of(expected), titles(list));
        }
    }

    /** Lets the main looper run its pending frames (layout). */
    private static void settle() {
        // Runs the main looper's pending work for 200 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void scrollToEnd(ScrollView scroll) {
        settle();
        // Scrolling to the top first makes the second scrollTo a real change, since a View reports
        // a scroll only when the position moves; this holds even when the view is already at the
        // bottom.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    private static View row(ListView list, int position) {
        settle();
        // Inflates a fresh row with no convertView after layout has run.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // Builds each row fresh from the adapter and reads its title, in list order.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            out.add(text(list.getAdapter().getView(k, null, list), R.id.tv_paid_title));
        }
        return out;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Drops the activities the start opened by itself (none is asserted here). */
    private static void drain(Activity a) {
        // getNextStartedActivity removes one intent per call, so the loop empties the queue.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // nothing
        }
    }
}
