/*
 * Robolectric tests that build MainActivity, select the tab at index 6 and drive that tab's
 * H5Fragment bridge by dispatching handler calls as the page would. They then check loaded URLs,
 * started activities, popup banners, tab titles and refresh state. Each test begins with
 * openMessageTab, which sets the shared main field that selectTab and the started-activity checks
 * read, so it must run first. The call helper turns the callback-based dispatch into a returned
 * string.
 */
package com.dordavia.dldd.ui.fragment.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.util.UrlUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity's 消息 tab, an H5 page (H5Fragment) with the fragment's own bridge handlers. */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    /**
     * Reassigned by every openMessageTab call, so each test works on its own freshly built
     * activity.
     */
    private MainActivity main;

    /**
     * Returns the first H5Fragment found after selecting the tab, and fails with AssertionError if
     * the tab selection attached none.
     */
    private H5Fragment openMessageTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(6);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof H5Fragment) {
                return (H5Fragment) f;
            }
        }
        throw new AssertionError("no H5Fragment");
    }

    private void selectTab(int index) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(index).select();
        // Idling the main looper runs posted work, so fragment transactions started by the tab
        // selection finish before fragments are inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The one-element array lets the lambda store the result. A null return means the handler
     * either answered null or did not call back before dispatchFromPage returned.
     */
    private static String call(H5Fragment page, String handler, String data) {
        final String[] answer = new String[1];
        page.bridgeWebView.dispatchFromPage(handler, data, result -> answer[0] = result);
        return answer[0];
    }

    @Test
    public void messageTabLoadsTheConversationPageAndAnswersTheUser() {
        User me = TestApplication.login("13800000068");
        H5Fragment page = openMessageTab();
        assertEquals(UrlUtil.getConversationUrl(), shadowOf(page.bridgeWebView).getLastLoadedUrl());
        // The conversation URL must end with the logged-in user's id as its last query parameter.
        assertTrue(shadowOf(page.bridgeWebView).getLastLoadedUrl().endsWith("&userId=" + me.getId()));
        assertEquals(me.getId(), JsonParser.parseString(call(page, "getUserInfo", "")).getAsJsonObject().get("id").getAsString());
        assertEquals(1, JsonParser.parseString(call(page, "getApkVersion", "")).getAsJsonObject().get("versionCode").getAsInt());
        page.bridgeWebView.loadUrl("https://h5.example/chat.html");  // a link to another site
        // Once the view has navigated elsewhere, getUserInfo is expected to answer null, so user
        // data reaches only the conversation page.
        assertNull(call(page, "getUserInfo", ""));

        call(page, "openWebView", "https://h5.example/chat.html");
        assertEquals("https://h5.example/chat.html", shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.H5URL));
        call(page, "receiveNewLightImMsg", "小美：在吗");
        // The banner shows up asynchronously, so the test waits for it before reading the latest
        // popup.
        TestApplication.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("新聊天消息：小美：在吗",
                ((TextView) banner.getContentView().findViewById(R.id.tv_pop_title)).getText().toString());
        banner.dismiss(); // else its 3-second auto-dismiss would land in a later test
        call(page, "updateUnreadLightImMsgCount", "3");
        // An unread count of "3" is expected to relabel the tab as "消息 3".
        assertEquals("消息 3", ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(6).getText());
    }

    @Test
    public void loggedOutPageGetsNoUserAndCanOpenLogin() {
        H5Fragment page = openMessageTab();
        assertNull(call(page, "getUserInfo", ""));
        call(page, "gotoLogin", "");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageControlsRefreshAndHearsWhenShownAgain() {
        H5Fragment page = openMessageTab();
        final int[] shown = new int[1];
        // Counts how often the listener callback fires. Switching to tab 0 and back to 6 should
        // fire it exactly once.
        page.bridgeWebView.dispatchFromPage("setPageVisibleListener", "", r -> shown[0]++);
        selectTab(0);
        selectTab(6);
        assertEquals(1, shown[0]);

        call(page, "putWebViewActivity", "conversation");
        call(page, "refreshWebViewActivity", "conversation");
        // Refreshing the name registered by putWebViewActivity reloads the fragment's web view
        // once.
        assertEquals(1, shadowOf(page.bridgeWebView).getReloadInvocations());
        call(page, "closeWebViewActivity", "conversation");
        // Closing that registered name must not finish the hosting MainActivity.
        assertFalse(main.isFinishing());

        android.view.View refresh = page.getView().findViewById(R.id.sr1);
        // "0" disables and "1" enables the swipe-refresh view, while disableWebViewRefresh turns
        // it off without an argument.
        call(page, "setWebViewRefreshEnabled", "0");
        assertFalse(refresh.isEnabled());
        call(page, "setWebViewRefreshEnabled", "1");
        assertTrue(refresh.isEnabled());
        call(page, "disableWebViewRefresh", "");
        assertFalse(refresh.isEnabled());
    }
}
