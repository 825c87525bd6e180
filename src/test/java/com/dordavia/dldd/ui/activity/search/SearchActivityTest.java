/*
 * Exercises search from the home tab's search bar against the stub server. The first test gives
 * one user a nickname and publishes a dynamic as that user, then searches as another user. It
 * checks the three result lists, the screen each first row opens, and a later search that clears
 * the user and dynamic lists. The second test checks the input's length cap, and that an empty
 * query shows a toast without sending CODE0066. Results arrive asynchronously, so waits are on the
 * result section and the empty labels becoming visible.
 */
package com.dordavia.dldd.ui.activity.search;

import static com.dordavia.dldd.TestViews.sendRequestAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.parm.DynamicsParm;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.dynamic.DynamicsDetailActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.ClickUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Search users, dynamics and media (CODE0066) from the home tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final StubServer server = TestApplication.server();

    @Test
    public void homeSearchBarFindsUsersDynamicsAndMedia() {
        // User b is logged in first so the nickname update and the published dynamic both belong
        // to b; the searcher logs in afterwards.
        User b = TestApplication.login("13900000002");
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", "约玩达人");
        server.updateUser(b.getId(), fields);
        publish("周末约玩剧本杀");
        TestApplication.login("13800000001");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search bar on the main screen only starts SearchActivity; that intent is then used
        // to build the search screen.
        main.findViewById(R.id.rl_pair_search).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();

        ((EditText) search.findViewById(R.id.et_search_input)).setText("约玩");
        search.findViewById(R.id.tv_pair_search).performClick();
        // The result section only becomes visible once the CODE0066 answer has been applied.
        TestApplication.waitFor(() -> search.findViewById(R.id.ll_search_result).getVisibility() == View.VISIBLE);

        assertEquals("用户", text(search, R.id.tv_search_type1));
        assertEquals("动态", text(search, R.id.tv_search_type2));
        assertEquals("媒体", text(search, R.id.tv_search_type3));
        ListView users = search.findViewById(R.id.lv_search_user);
        ListView dynamics = search.findViewById(R.id.lv_search_dynamic);
        ListView media = search.findViewById(R.id.lv_search_medium);
        // The query matches b by nickname and the dynamic by its content. It also matches one
        // media entry whose file the server serves.
        assertEquals(1, users.getAdapter().getCount());
        assertEquals(1, dynamics.getAdapter().getCount());
        assertEquals(1, media.getAdapter().getCount());
        // Only the first list's empty label is checked here; it stays hidden because a user was
        // found.
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_empty1).getVisibility());

        // Each click uses the first row. A user opens b's homepage, a dynamic opens its detail
        // with a non-empty id, and a media row opens H5 at the server's base URL plus the file
        // path.
        click(users);
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(b.getId(), home.getStringExtra("userid"));
        click(dynamics);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DynamicsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getStringExtra("dynamicsid").isEmpty());
        click(media);
        Intent medium = shadowOf(search).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), medium.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "files/seed_media_guide.png", medium.getStringExtra(H5Activity.H5URL));

        // a later search that finds no users or dynamics shows their empty labels and none of the rows before
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L); // past the one-second tap guard
        ((EditText) search.findViewById(R.id.et_search_input)).setText("指南");
        search.findViewById(R.id.tv_pair_search).performClick();
        TestApplication.waitFor(() -> search.findViewById(R.id.tv_search_empty1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_search_empty2).getVisibility());
        // Both lists drop to zero rows, so the earlier results are removed rather than only hidden
        // behind the empty labels.
        assertEquals(0, users.getCount());
        assertEquals(0, dynamics.getCount());
    }

    @Test
    public void searchTextIsCappedAndEmptyTextIsNotSent() {
        // Built without an intent or a login; input handling and the empty check need neither.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search_input);

        // Twenty characters are set but only seventeen are kept, so the field caps its length at
        // 17.
        input.setText("一二三四五六七八九十一二三四五六七八九十");
        assertEquals(17, input.getText().length());

        input.setText("");
        // An empty query stops in the app: the toast appears and the request log never records
        // CODE0066.
        search.findViewById(R.id.tv_pair_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(server.getRequestLog().contains("CODE0066"));
    }

    private static String text(SearchActivity search, int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    private static void click(ListView list) {
        // The adapter must hold at least one row; row 0 is built afresh and clicked at position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Publishes a dynamic as the logged-in user (what the publish screen sends). */
    private static void publish(String content) {
        // The dynamic is sent through sendRequestAndWait with the given content and the current
        // time, as whoever is logged in at that moment.
        DynamicsParm p = new DynamicsParm();
        p.setContent(content);
        p.setTimestamp(System.currentTimeMillis());
        sendRequestAndWait(p);
    }
}
