/*
 * Robolectric tests drive the dynamics feed on the home screen's fourth tab through publishing.
 * They cover a post with a gallery picture, the gate that decides who may publish, and a share
 * card started from an H5 page. Each test seeds users and dynamics on the shared stub server,
 * steps through activities by taking the intent each screen started and building the next activity
 * from it, then checks both the rendered feed rows and what the server stored. openAdd must run
 * before backToMain, because it keeps the publish intent in a static field that backToMain hands
 * back to the home screen.
 */
package com.dordavia.dldd.ui.activity.dynamic;

import static com.dordavia.dldd.TestViews.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.H5Activity;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.BindWeixinActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.fragment.dynamic.DynamicListFragment;
import com.google.gson.JsonObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

/** Publishing a dynamic from the feed (gallery or camera picture) or sharing an H5 item. */
@RunWith(RobolectricTestRunner.class)
public class AddDynamicsActivityTest {

    /**
     * Stub server shared through TestApplication; tests seed it with users and dynamics and read
     * back stored records, uploaded files and the request log.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void galleryPictureIsPublishedAndHeadsTheFeed() throws IOException {
        // Registers and logs in the WeChat-bound publisher whose id is later used to read the
        // stored dynamic.
        User a = publisher();
        String b = server.addUser(null, "13900000002", "小红", 2, "1995-01-01").get("id").getAsString();
        // Another user's dynamic dated one minute back gives the feed one row before publishing,
        // so the new post must appear as row one of two.
        server.addDynamic(b, "更早的动态", System.currentTimeMillis() - 60000);
        MainActivity main = openDynamicTab();
        AddDynamicsActivity add = openAdd(main);

        ((EditText) add.findViewById(R.id.et_add_input)).setText("今天天气真好");
        // The picture icon opens a sheet; its choose button then starts a system chooser once the
        // permission prompt is agreed to.
        add.findViewById(R.id.iv_add_icon).performClick();
        sheetButton(R.id.bt_dialog_choose).performClick();
        agree();
        ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Answers the chooser with a file Uri of an 8x8 PNG written to the cache dir, as a gallery
        // pick would.
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png"))));
        // The title bar's right text publishes; the activity finishes only after the request
        // completes, which is why the next line waits.
        add.getTv_base_rightText().performClick();

        TestApplication.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Delivers the publish result to the home screen under the original request-code-100
        // intent, which lets the feed react as it would on a device.
        backToMain(main, add);
        ListView list = feed(main);
        TestApplication.waitFor(() -> rows(list) == 2);
        // Position getHeaderViewsCount() is the first data row, because header views come before
        // it in the adapter.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("今天天气真好", ((TextView) first.findViewById(R.id.tv_item_text)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) first.findViewById(R.id.ll_dynamic_images)).getChildCount());
        // The id is taken from the intent that the row's comment button starts, then the dynamic
        // is read back as seen by the publisher.
        JsonObject stored = server.getDynamic(String.valueOf(firstId(main, list)), a.getId());
        // imagelist is stored as a bracketed string; with one image, removing the brackets leaves
        // just the file name that getFile must find.
        String image = stored.get("imagelist").getAsString().replace("[", "").replace("]", "");
        assertNotNull(server.getFile(image));
    }

    @Test
    public void emptyPostIsRefusedAndTheGateStopsWhoMayNotPublish() {
        // logged out: the add button leads to login
        MainActivity main = openDynamicTab();
        // Nobody is logged in yet, so the add button must start LoginActivity rather than the
        // publish screen.
        dynamicList(main).getView().findViewById(R.id.rl_dynamic_add).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // logged in without WeChat bound: asked to bind first
        TestApplication.login("13800000003");
        dynamicList(main).getView().findViewById(R.id.rl_dynamic_add).performClick();
        AlertDialog bind = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要绑定微信才能进行接下来操作，请先去绑定", shadowOf(bind).getMessage().toString());
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wait whose condition already holds, used only so the helper's waiting step runs before
        // the started activity is checked.
        TestApplication.waitFor(() -> true);
        assertEquals(BindWeixinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a frozen account is told so
        String frozen = server.addUser(null, "13800000004", "小冻", 1, "1996-01-01").get("id").getAsString();
        JsonObject fields = new JsonObject();
        fields.addProperty("weixinid", "wx-openid-4");
        fields.addProperty("frozenState", 1);
        server.updateUser(frozen, fields);
        TestApplication.login("13800000004");
        dynamicList(main).getView().findViewById(R.id.rl_dynamic_add).performClick();
        assertEquals(main.getString(R.string.account_frozen_tips), ShadowToast.getTextOfLatestToast());
        // Only a toast appears; no activity is started for a frozen account.
        assertNull(shadowOf(main).getNextStartedActivity());

        // a publisher with nothing written and no picture
        publisher();
        AddDynamicsActivity add = openAdd(main);
        add.getTv_base_rightText().performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // With no text and no picture the post is refused locally, and no CODE0003 request reaches
        // the server.
        assertFalse(server.getRequestLog().contains("CODE0003"));
    }

    @Test
    public void sharedH5ItemIsPublishedAsACardThatOpensTheItem() {
        publisher();
        MainActivity main = openDynamicTab();
        // An H5 page is opened on the stub server's goods page to serve as the source of the
        // share.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        page.putExtra(H5Activity.H5URL, server.getBaseUrl() + "files/goods.html");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        BridgeWebView web = h5.findViewById(R.id.webView);
        // Simulates the page calling the bridge handler with share data; shareUrl "42" comes back
        // later as the goodsId in the card's link.
        web.dispatchFromPage("showShareImgAndData",
                "{\"title\":\"王者陪练\",\"content\":\"20元/局\",\"imageUrl\":\"\",\"type\":1,\"shareUrl\":\"42\"}", null);
        h5.getIv_base_rightimage().performClick();
        Intent share = shadowOf(h5).getNextStartedActivity();
        assertEquals(AddDynamicsActivity.class.getName(), share.getComponent().getClassName());

        AddDynamicsActivity add = Robolectric.buildActivity(AddDynamicsActivity.class, share).setup().get();
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_add_share).getVisibility());
        assertEquals("王者陪练", ((TextView) add.findViewById(R.id.iv_item_title)).getText().toString());
        EditText input = add.findViewById(R.id.et_add_input);
        // Typing and then clearing the text checks that a share card on its own still counts as
        // content, so publishing stays clickable.
        input.setText("看看");
        input.setText("");
        assertTrue(add.getTv_base_rightText().isClickable());
        add.getTv_base_rightText().performClick();
        TestApplication.waitFor(add::isFinishing);

        ListView list = feed(main);
        // back on the feed: pull to refresh
        refresh(main);
        TestApplication.waitFor(() -> rows(list) == 1);
        View card = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_item_goods).getVisibility());
        // The card is expected to show type 1 as 陪玩技能 and the shared price text as 20金币/局.
        assertEquals("陪玩技能", ((TextView) card.findViewById(R.id.tv_paid_type)).getText().toString());
        assertEquals("20金币/局", ((TextView) card.findViewById(R.id.iv_item_subtitle)).getText().toString());
        card.findViewById(R.id.rl_item_goods).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), goods.getComponent().getClassName());
        // Tapping the card opens the item's page, with the shareUrl value appended as the goodsId
        // query.
        assertTrue(goods.getStringExtra(H5Activity.H5URL).endsWith("?goodsId=42"));
    }

    // ------------------------------------------------------------------ helpers

    /** A logged-in user with a phone and WeChat bound (isCanPublishContent). */
    private User publisher() {
        // Every call uses the same phone, so repeated calls within a test reuse one stored user.
        String phone = "13800000001";
        if (server.getUserIdByPhone(phone) == null) {
            String id = server.addUser(null, phone, "小明", 1, "1996-01-01").get("id").getAsString();
            JsonObject fields = new JsonObject();
            // A weixinid is what separates this publisher from the user the gate sends off to bind
            // WeChat.
            fields.addProperty("weixinid", "wx-openid-1");
            server.updateUser(id, fields);
        }
        return TestApplication.login(phone);
    }

    private static MainActivity openDynamicTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        // Waits until the feed fragment has a view and the server has logged a CODE0001 request,
        // so later taps find a built screen.
        TestApplication.waitFor(() -> dynamicList(main) != null && dynamicList(main).getView() != null
                && TestApplication.server().getRequestLog().contains("CODE0001"));
        // A wait with a condition that is already true, so the helper's waiting step runs once
        // more after the feed request.
        TestApplication.waitFor(() -> true);
        return main;
    }

    /** Taps 发布动态 in the feed and opens the screen it starts (for result 100, through the Activity). */
    private static AddDynamicsActivity openAdd(MainActivity main) {
        dynamicList(main).getView().findViewById(R.id.rl_dynamic_add).performClick();
        // The feed starts the publish screen for a result, with request code 100, which backToMain
        // depends on.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddDynamicsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
        // Kept in a static so backToMain can return the result under the same intent; each openAdd
        // call overwrites it.
        lastAddIntent = next.intent;
        return Robolectric.buildActivity(AddDynamicsActivity.class, next.intent).setup().get();
    }

    /**
     * Set only by openAdd and read by backToMain.
     */
    private static Intent lastAddIntent;

    /** The published screen's result arrives at the home screen as on a device. */
    private static void backToMain(MainActivity main, AddDynamicsActivity add) {
        // Passes the publish screen's result code and data to the home screen together with the
        // intent that started it.
        shadowOf(main).receiveResult(lastAddIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** Pulls the feed down. */
    private static void refresh(MainActivity main) {
        // pullToRefresh performs the swipe gesture on the feed's refresh layout.
        pullToRefresh(dynamicList(main).getView().findViewById(R.id.sr_list_refresh));
    }

    private static DynamicListFragment dynamicList(MainActivity main) {
        // Returns the first DynamicListFragment, or null while the tab has not yet added it;
        // openDynamicTab's wait depends on that null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicListFragment) {
                return (DynamicListFragment) f;
            }
        }
        return null;
    }

    private static ListView feed(MainActivity main) {
        // Throws if the feed fragment is absent, so call it only after openDynamicTab.
        return (ListView) dynamicList(main).getView().findViewById(R.id.lv_dynamic_list);
    }

    private static int rows(ListView list) {
        // Counts only data rows: the list's adapter is a HeaderViewListAdapter because of its
        // header, and its wrapped adapter excludes the header. Returns 0 while no adapter is set.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The id of the feed's first dynamic, as its comment button hands it to the detail screen. */
    private static long firstId(MainActivity main, ListView list) {
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The comment button starts the detail screen with the row's Dynamics parcelable, which is
        // the only place the row's id can be read.
        first.findViewById(R.id.rl_item_comment).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        return ((com.dordavia.dldd.http.entity.Dynamics) detail.getParcelableExtra("dynamics")).id;
    }

    private static View sheetButton(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches shown dialogs from newest to oldest so the picture sheet just opened is found
        // ahead of any earlier dialog with the same button id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View button = shown.get(i).findViewById(id);
            if (button != null) {
                return button;
            }
        }
        throw new AssertionError("no picture sheet shown");
    }

    /** Agrees to the permission tip when the app asks (then the permission is granted). */
    private static void agree() {
        // Permissions are granted before the tip is confirmed, so the app sees them as granted
        // once it continues.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Confirms only an AlertDialog that is still showing; if the app asked nothing, the step
        // is skipped.
        if (latest instanceof AlertDialog && latest.isShowing()) {
            ((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestApplication.waitFor(() -> true);
    }

    private static File png(String name) throws IOException {
        // The cache dir gives a path that can be written to for a Uri.fromFile result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writePng(file);
        return file;
    }

    private static void writePng(File file) throws IOException {
        file.getParentFile().mkdirs();
        // An 8x8 ARGB bitmap filled with one opaque colour; PNG is lossless, so the quality value
        // 100 has no effect on the output.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
