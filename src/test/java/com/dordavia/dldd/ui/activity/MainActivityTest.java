/*
 * Checks MainActivity, whose tab bar swaps pages inside fl_main_content. shownPage finds the one
 * fragment there that is not hidden. select taps a tab and idles the main looper so the switch is
 * complete before any assertion. Tab order is encoded twice, in the titles array and in TAB_PAGES,
 * and the two must change together. The pages' visibility callbacks are seen through their
 * effects: whether the gift page's pager adapter stays the same object, and how many CODE0059
 * requests reach the server log.
 */
package com.dordavia.dldd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.fragment.home.DynamicFragment;
import com.dordavia.dldd.ui.fragment.home.FindLoveFragment;
import com.dordavia.dldd.ui.fragment.home.GiftFragment;
import com.dordavia.dldd.ui.fragment.home.GodFragment;
import com.dordavia.dldd.ui.fragment.home.HomeFragment;
import com.dordavia.dldd.ui.fragment.home.MeFragment;
import com.dordavia.dldd.ui.fragment.other.H5Fragment;
import com.dordavia.dldd.ui.fragment.paidplay.PaidPlayHomeFragment;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** The home host: its tabs, the pages' visibility callbacks, the start-up work. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Page class for each tab index; entry i must be the page shown by tab i.
     */
    private static final Class<?>[] TAB_PAGES = {HomeFragment.class, FindLoveFragment.class, PaidPlayHomeFragment.class,
            DynamicFragment.class, GiftFragment.class, GodFragment.class, H5Fragment.class, MeFragment.class};

    @Test
    public void eachTabShowsItsPageOnly() {
        TestApplication.login("13800000600");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        String[] titles = {"首页", "交友", "陪玩", "动态", "礼物", "大神", "消息", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        // Before any tap, the first tab's page is the one on show.
        assertSame(HomeFragment.class, shownPage(main).getClass());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            select(tabs, i);
            Fragment page = shownPage(main);
            assertSame(TAB_PAGES[i], page.getClass());
            // isShown also needs every ancestor visible and attached, so a page inside a hidden
            // container fails.
            assertTrue(page.getView().isShown());
        }
    }

    @Test
    public void pagesGetFirstVisibleOnceAndVisibleOnEachShow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tab_main);

        // the gift page builds its pager when first shown, and only then
        select(tabs, 4);
        // The pager is looked up once; later checks compare its adapter by identity to prove it
        // was not rebuilt.
        ViewPager giftPager = shownPage(controller.get()).getView().findViewById(R.id.vp_top_fragment);
        PagerAdapter built = giftPager.getAdapter();
        assertNotNull(built);

        // the Me page reloads its entries (CODE0059) each time it shows
        int loads = count("CODE0059");
        select(tabs, 7);
        TestApplication.waitFor(() -> count("CODE0059") == loads + 1);
        select(tabs, 4);
        assertSame(built, giftPager.getAdapter());
        select(tabs, 7);
        TestApplication.waitFor(() -> count("CODE0059") == loads + 2);

        // back from another screen: the page on show is told again
        controller.pause().stop().restart().start().resume();
        TestApplication.waitFor(() -> count("CODE0059") == loads + 3);
        select(tabs, 4);
        assertSame(built, giftPager.getAdapter());
    }

    /** Notices, call prices and the account state are refreshed at start; an unnormal account is told why. */
    @Test
    public void startStoresNoticesCallPriceAndAccountState() {
        // login returns the User, whose id is used to change the stored user on the server before
        // the activity starts.
        User me = TestApplication.login("13800000601");
        JsonObject frozen = new JsonObject();
        // Set before the activity is built, so the start-up refresh reads back the Unnormal state.
        frozen.addProperty("accountstate", UserUtil.AccountState.Unnormal.value);
        TestApplication.server().updateUser(me.getId(), frozen);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The notices, call price and account state arrive separately, so the wait covers all
        // three before any assertion.
        TestApplication.waitFor(() -> CacheUtil.getPublicNoticeList() != null && CacheUtil.getCallPrice() != null
                && UserUtil.getUser().getAccountstate() == UserUtil.AccountState.Unnormal.value);

        assertEquals("社区公约", CacheUtil.getPublicNoticeList().get(0).getTitle());
        assertTrue(TestApplication.server().getRequestLog().contains("CODE0053")); // unread explosion lights to pop up
        // The cast picks the int overload of assertEquals for the price value.
        assertEquals(10, (int) CacheUtil.getCallPrice().getOneMinuteAudio());
        // Taken as the latest alert, so it must be the account warning and no later dialog.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("账号异常", shadowOf(notice).getTitle());
        assertEquals("你的账号状态存在异常，如有疑问请联系管理员", shadowOf(notice).getMessage());
    }

    /** The tab page on show (the pages sit in fl_main_content; the others are hidden). */
    private static Fragment shownPage(MainActivity main) {
        // Every fragment in the support manager is scanned, and pages are told apart by their
        // container id. A second unhidden one fails with "two pages shown"; if none is shown, the
        // result is null.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_content && !f.isHidden()) {
                assertTrue("two pages shown", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    private static void select(TabLayout tabs, int index) {
        tabs.getTabAt(index).select();
        // Selecting queues the page switch on the main looper; idle runs it so shownPage sees the
        // new page at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(String code) {
        // The number of times the server has received this request code so far.
        return Collections.frequency(TestApplication.server().getRequestLog(), code);
    }
}
