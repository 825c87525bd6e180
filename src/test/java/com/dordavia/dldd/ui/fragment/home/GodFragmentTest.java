/*
 * Robolectric tests drive the three pages of the 大神 tab (tab 5): god users, god skills and the god
 * rank. Setup seeds a certified god and a plain player on the stub server, each with a paid skill,
 * plus a user with neither. It also drives one order for the player's skill to completion through
 * the app's own HttpClient, using the blocking call() wrapper. The test then opens each pager page
 * with page() and checks its rows. The row() and opened() helpers find a visible row by its text
 * and the next started activity of a given class.
 */
package com.dordavia.dldd.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.SerialNumberReslut;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.http.parm.IAPIParams;
import com.dordavia.dldd.http.parm.OrderStateChangeParam;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.util.CacheUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The 大神 tab: god users (with the banner), god skills, the god rank. */
@RunWith(RobolectricTestRunner.class)
public class GodFragmentTest {

    /**
     * The stub server receives the app's HTTP calls and holds users, paid skills and orders.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void godTabShowsGodUsersTheirSkillsAndTheRank() {
        String god = server.addUser(null, "13900000041", "王者大神", 2, "1998-01-01").get("id").getAsString();
        JsonObject certified = new JsonObject();
        certified.addProperty("isGodVip", 1);
        // The '#'-separated godSkill value appears as the two labels on the god's row.
        certified.addProperty("godSkill", "王者荣耀#和平精英");
        server.updateUser(god, certified);
        String player = server.addUser(null, "13900000042", "普通陪玩", 1, "1997-01-01").get("id").getAsString();
        String godSkill = skill(god, "大神带飞");
        String playerSkill = skill(player, "普通陪练");
        // 路人 has neither the god flag nor a skill, so the user grid lists only the other two.
        server.addUser(null, "13900000043", "路人", 1, "1997-01-01");
        // One finished order for the player's skill puts 普通陪玩 first on the rank, with a count of
        // 1.
        finishedOrder(playerSkill);
        TestApplication.login("13800000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the god page list is cached before opening the tab.
        TestApplication.waitFor(() -> CacheUtil.getGodViewPageList() != null && !CacheUtil.getGodViewPageList().isEmpty());

        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(5).select();
        TestApplication.waitFor(() -> main.findViewById(R.id.vp_god_fragment) != null);
        ViewPager pager = main.findViewById(R.id.vp_god_fragment);
        TestApplication.waitFor(() -> pager.getAdapter() != null);
        assertEquals("大神技能", ((TabLayout) main.findViewById(R.id.tab_god_layout)).getTabAt(1).getText().toString());

        // 大神用户: certified gods and users with a skill on sale, with the banner of the home entries
        View users = page(pager, 0);
        AbsListView userGrid = users.findViewById(R.id.gv_findlove_list);
        TestApplication.waitFor(() -> userGrid.getAdapter() != null && userGrid.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, users.findViewById(R.id.rl_home_content).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.tv_pair_loading).getVisibility());
        View godRow = row(userGrid, "王者大神", R.id.iv_findlove_name);
        assertEquals("王者荣耀", ((TextView) godRow.findViewById(R.id.tv_me_typename1)).getText().toString());
        assertEquals("和平精英", ((TextView) godRow.findViewById(R.id.tv_me_typename2)).getText().toString());
        godRow.performClick();
        assertEquals(god, opened(main, UserHomepageActivity.class).getStringExtra("userid"));

        // 大神技能: CODE0082 type -5, only the certified god's skill
        pager.setCurrentItem(1);
        AbsListView skills = page(pager, 1).findViewById(R.id.lv_paid_list);
        TestApplication.waitFor(() -> skills.getAdapter() != null && skills.getAdapter().getCount() > 0);
        // Only the certified god's skill is listed, even though the player also sells one.
        assertEquals(1, skills.getAdapter().getCount());
        assertEquals("大神带飞", text(skills.getAdapter().getView(0, null, skills), R.id.tv_paid_title));
        skills.performItemClick(skills.getAdapter().getView(0, null, skills), 0, 0);
        assertTrue(opened(main, H5Activity.class).getStringExtra(H5Activity.H5URL).endsWith("goodsId=" + godSkill));

        // 大神榜: skill owners by finished orders
        pager.setCurrentItem(2);
        AbsListView rank = page(pager, 2).findViewById(R.id.lv_giftbank_list);
        TestApplication.waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getCount() == 2);
        View first = rank.getAdapter().getView(0, null, rank);
        assertEquals("普通陪玩", text(first, R.id.tv_icon_nickname));
        assertEquals("1", text(first, R.id.tv_rank_count));
        assertEquals("王者大神", text(rank.getAdapter().getView(1, null, rank), R.id.tv_icon_nickname));
        rank.performItemClick(first, 0, 0);
        assertEquals(player, opened(main, UserHomepageActivity.class).getStringExtra("userid"));
    }

    // ------------------------------------------------------------------ helpers

    private String skill(String userId, String title) {
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("type", 1);
        f.addProperty("price", 20);
        return server.addPaidPlay(userId, f);
    }

    /** A buyer orders the skill on its H5 page and pays; its seller serves it and the buyer confirms. */
    private void finishedOrder(String goodsId) {
        // The buyer session creates the order and reads its serial; the server then marks it paid.
        TestApplication.login("13800000044");
        GetOrderSerialNumberParm order = new GetOrderSerialNumberParm();
        order.type = 6;
        order.goodsId = goodsId;
        order.count = 1;
        order.money = 20;
        String serial = call(order, SerialNumberReslut.class).serialNumber;
        server.markOrderPaid(serial);
        List<String> ids = server.getPlayOrderIds(server.getUserIdByPhone("13800000044"));
        // The buyer has placed only this order, so it is the first id.
        String orderId = ids.get(0);
        // The seller session makes the two state changes, then the buyer session makes the last
        // one; payState must end as "3".
        TestApplication.login("13900000042");
        call(change(orderId, 7), Object.class);
        call(change(orderId, 4), Object.class);
        TestApplication.login("13800000044");
        call(change(orderId, 3), Object.class);
        assertEquals("3", server.getPlayOrder(orderId).get("payState").getAsString());
    }

    private static OrderStateChangeParam change(String orderId, int handleType) {
        OrderStateChangeParam param = new OrderStateChangeParam();
        param.orderId = orderId;
        param.handleType = handleType;
        return param;
    }

    private static <T> T call(IAPIParams param, Class<T> type) {
        // One-element arrays let the anonymous handler write back to the waiting method.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        new HttpClient().sendPost(param, new ResponseHandler<T>() {
            @Override
            public void processResponseOkData() {
                // A null data body gives a null result instead of a parsed entity.
                result[0] = data == null ? null : getEntity(TypeToken.get(type));
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        TestApplication.waitFor(() -> done[0]);
        // Blocks until onComplete. The result stays null unless processResponseOkData ran, and the
        // cast throws if the entity is not of the requested type.
        return type.cast(result[0]);
    }

    private static View page(ViewPager pager, int index) {
        ViewPageFragmentPagerAdapter adapter = (ViewPageFragmentPagerAdapter) pager.getAdapter();
        // The pager builds pages lazily, so this waits for the page fragment at that index to have
        // a view.
        TestApplication.waitFor(() -> adapter.getItem(index).getView() != null);
        return adapter.getItem(index).getView();
    }

    private static View row(AbsListView list, String text, int id) {
        // Idling the main looper for 100 ms lets the grid lay out its children. Only attached,
        // on-screen children are searched, so the row must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int k = 0; k < list.getChildCount(); k++) {
            if (text.equals(text(list.getChildAt(k), id))) {
                return list.getChildAt(k);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static Intent opened(MainActivity main, Class<?> screen) {
        Intent intent;
        // Drains the started-activity queue up to the first match, and any non-matching intents
        // are dropped along the way.
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not opened");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
