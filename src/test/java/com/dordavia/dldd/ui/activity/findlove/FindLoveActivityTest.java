/*
 * Robolectric test of the find-people screen opened from the home grid's first icon. It checks the
 * two tabs, and that a sex filter set on the filter screen reloads the city tab. Two users are
 * seeded in the same city, one of each sex. The icon's action is resolved through the package
 * manager, and the filter result is passed back by hand with request code 300.
 */
package com.dordavia.dldd.ui.activity.findlove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.fragment.findlove.UserListFragment;
import com.dordavia.dldd.view.WarpLinearLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Finding people from the home screen's 找对象 icon (FindLoveActivity, tabs 同城 / 全国) and the sex filter. */
@RunWith(RobolectricTestRunner.class)
public class FindLoveActivityTest {

    /**
     * Shared stub server that the test seeds with users.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void homeIconOpensItAndTheSexFilterReloadsTheCityTab() {
        // Two seeded users share a city and differ only in sex, so the filter should leave exactly
        // one of them.
        user("13900000001", "小哥哥", 1);
        user("13900000002", "小姐姐", 2);
        TestApplication.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = main.findViewById(R.id.gv_home_icon);
        TestApplication.waitFor(() -> icons.getAdapter() != null && icons.getAdapter().getCount() > 0);
        // Icon 0 is tapped; the activity is started by its action string, not by an explicit
        // class.
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0); // 找对象, code FindLove
        Intent byCode = shadowOf(main).getNextStartedActivity();
        assertEquals("FindLove", byCode.getAction());
        // Resolving the action through the package manager shows which activity the manifest maps
        // it to.
        ResolveInfo target = main.getPackageManager().resolveActivity(byCode, 0);
        assertEquals(FindLoveActivity.class.getName(), target.activityInfo.name);

        // Sets the class explicitly so Robolectric can build the activity from the same intent.
        FindLoveActivity findLove = Robolectric.buildActivity(FindLoveActivity.class, byCode.setClass(main, FindLoveActivity.class)).setup().get();
        TabLayout tabs = findLove.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("同城", tabs.getTabAt(0).getText().toString());
        assertEquals("全国", tabs.getTabAt(1).getText().toString());
        // The city tab lists both seeded users before any filter is set.
        TestApplication.waitFor(() -> count(cityTab(findLove)) == 2);

        findLove.getIv_base_rightimage().performClick();
        ShadowActivity.IntentForResult toFilter = shadowOf(findLove).getNextStartedActivityForResult();
        // The filter screen is started for a result with request code 300, which the result
        // delivery below reuses.
        assertEquals(300, toFilter.requestCode);
        FindLoveFilterActivity filter = Robolectric.buildActivity(FindLoveFilterActivity.class, toFilter.intent).setup().get();
        ((WarpLinearLayout) filter.findViewById(R.id.wll_filter_sex)).getChildAt(0).performClick(); // 小哥哥
        filter.getIv_base_leftimage().performClick();
        // Forwards the filter's result code with no data, so the reload relies on the stored
        // filter config.
        shadowOf(findLove).receiveResult(toFilter.intent, shadowOf(filter).getResultCode(), null);

        GridView city = cityTab(findLove);
        // After the filter, the city tab reloads to hold only the user of the chosen sex.
        TestApplication.waitFor(() -> count(city) == 1);
        TextView name = city.getAdapter().getView(0, null, city).findViewById(R.id.iv_findlove_name);
        assertEquals("小哥哥", name.getText().toString());
    }

    private void user(String phone, String nickname, int sex) {
        String id = server.addUser(null, phone, nickname, sex, "1998-05-01").get("id").getAsString();
        JsonObject fields = new JsonObject();
        // Sets loc_city to the same city for every seeded user.
        fields.addProperty("loc_city", "深圳");
        server.updateUser(id, fields);
    }

    private static GridView cityTab(FindLoveActivity findLove) {
        for (Fragment f : findLove.getSupportFragmentManager().getFragments()) {
            // The areaType argument of 1 marks the city tab's fragment; each UserListFragment must
            // have arguments or this throws.
            if (f instanceof UserListFragment && f.getView() != null && f.getArguments().getInt("areaType") == 1) {
                return f.getView().findViewById(R.id.gv_findlove_list);
            }
        }
        throw new AssertionError("no city tab");
    }

    private static int count(GridView grid) {
        // -1 while no adapter exists, so a wait for a count of 0 cannot pass before loading.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }
}
