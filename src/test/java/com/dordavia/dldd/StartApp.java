/*
 * Runs a scripted launch and prints each stage. seedSkills fills the stub server first. The
 * splash's privacy dialog is read and accepted, and the intent the splash started is replayed to
 * build MainActivity. Since answers arrive on other threads, every read of the main screen waits
 * in TestApplication.waitFor until the adapters and floors are filled. texts and collect turn a
 * view tree into printable lines.
 */
package com.dordavia.dldd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start the app"): runs the launcher screen as a device would on a first start, with
 * the backend stand-in up on loopback and the app pointed at it (TestApplication), answers the privacy dialog,
 * arrives at MainActivity and prints what the screen shows. Not a test: run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        seedSkills();
        print("stand-in: " + TestApplication.server().getBaseUrl() + " (seed.json, plus three paid-play skills of two other users for the home floors)");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taken right after setup, so it is the dialog the splash showed while starting; if no
        // dialog was shown, the next line fails on null.
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("== SplashActivity: privacy dialog");
        print(texts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.okButton).performClick();
        // The intent the splash fired on OK, passed unchanged to build MainActivity so it starts
        // with the same extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        print("agreed -> " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View icons = main.findViewById(R.id.gv_home_icon);
        ViewGroup floors = main.findViewById(R.id.ll_floor);
        // The home grid's adapter and the floor views only appear once the stub's answers are
        // delivered on the main looper.
        TestApplication.waitFor(() -> ((AdapterView<?>) icons).getAdapter() != null && floors.getChildCount() > 0);
        TabLayout tabs = main.findViewById(R.id.tab_main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        print("== MainActivity, tabs: " + String.join(" | ", titles));
        print("-- tab " + titles.get(0) + " (banner, entries, horizontal entries, CP card, floors)");
        print(texts(main.findViewById(R.id.fl_main_content)));

        // The last tab's content is built on selection, so the wait covers both the view appearing
        // and its entry grid getting an adapter.
        tabs.getTabAt(titles.size() - 1).select();
        TestApplication.waitFor(() -> main.findViewById(R.id.mev_me_cp) != null
                && ((AdapterView<?>) main.findViewById(R.id.mev_me_cp).findViewById(R.id.gv_entry_list)).getAdapter() != null);
        print("-- tab " + titles.get(titles.size() - 1));
        print(texts(main.findViewById(R.id.fl_main_content)));
        print("requests the stand-in got: " + String.join(" ", TestApplication.server().getRequestLog()));
    }

    /** What an operator's other users would have published: a few paid-play skills for the home floors. */
    private static void seedSkills() {
        // Each row is phone, nickname, type, title and price; the last two rows share a phone, so
        // they belong to one user.
        String[][] skills = {{"13900000001", "小鹿", "1", "王者荣耀 陪练上分", "20"},
                {"13900000002", "阿泽", "3", "英雄联盟 双排", "25"}, {"13900000002", "阿泽", "4", "深夜语音聊天", "15"}};
        for (String[] s : skills) {
            // The user is added only when the lookup returns null, so the second row with a
            // repeated phone reuses the id created for the first.
            String id = TestApplication.server().getUserIdByPhone(s[0]);
            if (id == null) {
                id = TestApplication.server().addUser(null, s[0], s[1], 1, "1998-01-01").get("id").getAsString();
            }
            JsonObject play = new JsonObject();
            play.addProperty("type", s[2]);
            play.addProperty("title", s[3]);
            play.addProperty("price", s[4]);
            play.addProperty("duration", "1小时");
            TestApplication.server().addPaidPlay(id, play);
        }
    }

    /** The texts of the shown views in screen order, a line each; a list's items on one line, through its adapter. */
    private static String texts(View view) {
        List<String> lines = new ArrayList<>();
        collect(view, lines);
        // Every line is indented by two spaces; a tree with no text prints just the indent.
        return "  " + String.join("\n  ", lines);
    }

    private static void collect(View view, List<String> lines) {
        // A view that is not visible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only text adds no line.
            if (text != null && text.toString().trim().length() > 0) {
                lines.add(text.toString().trim());
            }
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            List<String> items = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                List<String> item = new ArrayList<>();
                collect(adapter.getView(i, null, list), item);
                items.add("[" + String.join(" / ", item) + "]");
            }
            lines.add(String.join(" ", items));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View page = null; // a pager shows the page nearest its scroll position
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof ViewPager)) {
                    collect(child, lines);
                } else if (page == null || Math.abs(child.getLeft() - group.getScrollX()) < Math.abs(page.getLeft() - group.getScrollX())) {
                    page = child;
                }
            }
            if (page != null) {
                collect(page, lines);
            }
        }
    }

    private static void print(Object line) {
        System.out.println(line);
    }
}
