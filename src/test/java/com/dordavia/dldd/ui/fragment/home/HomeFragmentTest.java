/*
 * Robolectric tests that drive the home tab of MainActivity against the stub server held by
 * TestApplication. Each test seeds users and paid-play skills, builds the activity, and waits for
 * the asynchronous loads to fill the icon grid and the floor list before it asserts. The helpers
 * read the shown text back out of adapters and child views. count drains the main looper and then
 * counts one request code in the server's request log, so a test can tell how many times a load
 * was sent. The tests share no fields; all state lives in the stub server and the app's caches.
 */
package com.dordavia.dldd.ui.fragment.home;

import static com.dordavia.dldd.TestViews.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidPlayActivity;
import com.dordavia.dldd.ui.activity.search.SearchActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The home tab (entries CODE0059, paid-play floors CODE0152, pull to refresh, search). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeShowsTheEntriesAndFloorsFromTheServer() {
        // addUser returns a JSON object whose "id" field is the seller that both skills are
        // attached to.
        String seller = TestApplication.server().addUser(null, "13900000611", "小鹿", 2, "1998-01-01").get("id").getAsString();
        // The two skills have different types ("1" and "3"), and the test expects one floor for
        // each, two in all.
        addSkill(seller, "1", "王者荣耀 陪练上分");
        addSkill(seller, "3", "英雄联盟 双排");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = main.findViewById(R.id.gv_home_icon);
        ViewGroup floors = main.findViewById(R.id.ll_floor);
        // waitFor polls until the adapter exists and exactly two floors are laid out; asserting
        // earlier would race the network callbacks.
        TestApplication.waitFor(() -> icons.getAdapter() != null && floors.getChildCount() == 2);

        assertEquals(Arrays.asList("找对象", "陪玩", "每日CP", "超级心动"), itemNames(icons));
        // The expected order is not the order in which the skills were added, so this pins the
        // floor order that the screen itself produces.
        assertEquals(Arrays.asList("英雄联盟", "王者荣耀"), floorTitles(floors));
        // 18 and 6 are the sizes of the cached entry lists after the load: the full entry set and
        // its paid-play subset.
        assertEquals(18, CacheUtil.getAllEntryList().size());
        assertEquals(6, CacheUtil.getMePaidPlayEntryList().size());

        // an icon with a code starts that code as an action, which the paid-play list answers
        icons.performItemClick(null, 1, 0);
        // getNextStartedActivity removes the recorded intent. The tap at position 1 (the second
        // icon) is expected to carry an action, not a component.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("PaidPlay", started.getAction());
        // resolveActivity checks that the manifest maps the "PaidPlay" action to PaidPlayActivity.
        assertEquals(PaidPlayActivity.class.getName(), main.getPackageManager()
                .resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }

    @Test
    public void pullToRefreshReloadsEntriesAndFloors() throws Exception {
        String seller = TestApplication.server().addUser(null, "13900000612", "阿泽", 1, "1997-01-01").get("id").getAsString();
        addSkill(seller, "1", "王者荣耀 陪练上分");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup floors = main.findViewById(R.id.ll_floor);
        // The test waits for the first load, with one skill and so one floor, so the skill added
        // next can appear only after a refresh.
        TestApplication.waitFor(() -> floors.getChildCount() == 1);
        addSkill(seller, "4", "深夜语音聊天");
        // The count is snapshotted after the first load has settled, so the later assert measures
        // only what the refresh sends.
        int entryLoads = count("CODE0059");

        SwipeRefreshLayout refresh = main.findViewById(R.id.sr_list_refresh);
        // The spinner is set on beforehand, so the later !isRefreshing check shows the screen
        // turned it off when the reload finished.
        refresh.setRefreshing(true);
        pullToRefresh(refresh);

        TestApplication.waitFor(() -> floors.getChildCount() == 2 && !refresh.isRefreshing());
        // The floor titles are not the skill titles: type "4" shows as "语音聊天", while its skill is
        // titled "深夜语音聊天".
        assertEquals(Arrays.asList("语音聊天", "王者荣耀"), floorTitles(floors));
        // The entries request is sent exactly once more, so a refresh reloads the entries as well
        // as the floors.
        assertEquals(entryLoads + 1, count("CODE0059"));
    }

    @Test
    public void searchBarOpensTheSearch() {
        // No login and no server data are needed; the search bar opens the search screen directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.rl_pair_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only type and title vary; price and duration are fixed, because no test here reads them.
     */
    private static void addSkill(String userId, String type, String title) {
        JsonObject play = new JsonObject();
        play.addProperty("type", type);
        play.addProperty("title", title);
        play.addProperty("price", "20");
        play.addProperty("duration", "1小时");
        TestApplication.server().addPaidPlay(userId, play);
    }

    private static List<String> itemNames(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh item, so its text can
            // be read without the grid laying itself out.
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.tv_icon_name)).getText().toString());
        }
        return names;
    }

    private static List<String> floorTitles(ViewGroup floors) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < floors.getChildCount(); i++) {
            titles.add(((TextView) floors.getChildAt(i).findViewById(R.id.tv_single_title)).getText().toString());
        }
        return titles;
    }

    private static int count(String code) {
        // Idling runs the tasks posted to the main thread, so requests they send are in the log
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // frequency counts exact matches of the code string, one per logged request.
        return Collections.frequency(TestApplication.server().getRequestLog(), code);
    }
}
