/*
 * Robolectric tests that drive H5Activity through its JavaScript bridge. Each test opens the
 * activity on a URL and plays page calls through dispatchFromPage. It then checks the handler's
 * answer, the next started activity, or the dialogs, toasts and popups it left, and sometimes the
 * stub server's state. TestApplication supplies login, the stub server and waitFor, which polls
 * until asynchronous work shows up. The logged-in user, the stub server, EventBus and
 * Robolectric's dialog and toast records are process-wide. So tests that need a user log in with
 * their own number, and popups with timers are dismissed before the test ends.
 */
package com.dordavia.dldd.ui.activity;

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
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.ImMessageEvent;
import com.dordavia.dldd.bean.MultShareParam;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.H5BaseActivity;
import com.dordavia.dldd.global.ConfigUtil;
import com.dordavia.dldd.ui.activity.coin.BuyCoinActivity;
import com.dordavia.dldd.ui.activity.dynamic.AddDynamicsActivity;
import com.dordavia.dldd.ui.activity.user.AccountAuthorizedActivity;
import com.dordavia.dldd.ui.activity.user.EditUserPhoneActivity;
import com.dordavia.dldd.ui.activity.user.IdCardOCRVerifyActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.sharesdk.framework.Platform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** An H5 page with the native bridge; the page's calls come in through BridgeWebView.dispatchFromPage. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * A page on a host other than the membership URL's; the user-info test shows such a page gets
     * no user data from getUserInfo.
     */
    private static final String PAGE = "https://h5.example/page.html";

    public static class ImEvents {
        final List<Integer> counts = new ArrayList<>();

        @Subscribe
        public void on(ImMessageEvent e) {
            counts.add(e.count);
        }
    }

    /**
     * setup() runs create, start and resume, so the bridge web view exists and the first load of
     * the H5URL extra has been issued before this returns.
     */
    private static H5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra(H5Activity.H5URL, url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /** The page calls a native handler; returns what the handler answered (null if nothing). */
    private static String call(H5BaseActivity page, String handler, String data) {
        // The one-element array lets the lambda store the answer. The result stays null when the
        // handler never calls back or calls back only later. So this helper only sees synchronous
        // answers, and asynchronous handlers are tested with their own array and waitFor.
        final String[] answer = new String[1];
        page.bridgeWebView.dispatchFromPage(handler, data, result -> answer[0] = result);
        return answer[0];
    }

    /** The web view has finished loading its URL (what the WebView engine reports to the client). */
    private static void pageFinished(H5BaseActivity page) {
        // Robolectric's WebView loads nothing itself, so the activity's own WebViewClient is told
        // the last requested URL has finished.
        ShadowWebView web = shadowOf(page.bridgeWebView);
        web.getWebViewClient().onPageFinished(page.bridgeWebView, web.getLastLoadedUrl());
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity; null means nothing more was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void userAndMemberInfoOpenLoginOrAnswerThePage() {
        // With no user logged in, both handlers answer nothing and send the app to LoginActivity
        // instead.
        H5Activity page = open(UrlUtil.getMembershipUrl());
        assertNull(call(page, "getUserInfo", ""));
        assertEquals(LoginActivity.class.getName(), nextStarted(page));

        assertNull(call(page, "getNumberInfo", ""));
        assertEquals(LoginActivity.class.getName(), nextStarted(page));

        User me = TestApplication.login("13800000067");
        // Once logged in, getUserInfo answers a JSON object whose id and nickname match the
        // logged-in user.
        JsonObject user = JsonParser.parseString(call(page, "getUserInfo", "")).getAsJsonObject();
        assertEquals(me.getId(), user.get("id").getAsString());
        assertEquals(me.getNickname(), user.get("nickname").getAsString());
        assertNull(call(open(PAGE), "getUserInfo", ""));  // another site's page gets no user
        // Logged in but with no membership yet, getNumberInfo still answers nothing.
        assertNull(call(page, "getNumberInfo", ""));

        // The stub server gives the user a membership with "mouth" 3. The refresh from the server
        // is asynchronous, so the test waits until the cached user carries it before asking the
        // page again.
        JsonObject membership = new JsonObject();
        membership.addProperty("mouth", 3);
        membership.addProperty("timestamp", System.currentTimeMillis());
        JsonObject member = new JsonObject();
        member.add("membership", membership);
        TestApplication.server().updateUser(me.getId(), member);
        UserUtil.updateUserInfoFromServer();
        TestApplication.waitFor(() -> UserUtil.getUser().getMembership() != null);
        assertEquals(3, JsonParser.parseString(call(page, "getNumberInfo", "")).getAsJsonObject().get("mouth").getAsInt());
    }

    @Test
    public void urlFlagsHideTheTitleAndCloseOnBack() {
        H5Activity plain = open(PAGE);
        ShadowWebView web = shadowOf(plain.bridgeWebView);
        // After the page finishes, the pull-to-refresh indicator is no longer spinning.
        pageFinished(plain);
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) plain.findViewById(R.id.sr1)).isRefreshing());
        web.getWebChromeClient().onReceivedTitle(plain.bridgeWebView, "活动页");
        assertEquals("活动页", ((TextView) plain.findViewById(R.id.tv_base_centerText)).getText().toString());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.rl_base_title).getVisibility());
        web.setCanGoBack(true);
        plain.getIv_base_leftimage().performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(plain.isFinishing());

        // With showAndroidTitle=false the title bar is gone. With returnCloseWebView=true, back
        // finishes the activity and destroys the web view without goBack, even though history
        // exists.
        H5Activity noTitle = open(PAGE + "?showAndroidTitle=false&returnCloseWebView=true");
        ShadowWebView web2 = shadowOf(noTitle.bridgeWebView);
        pageFinished(noTitle);
        assertEquals(View.GONE, noTitle.findViewById(R.id.rl_base_title).getVisibility());
        web2.setCanGoBack(true);
        noTitle.getIv_base_leftimage().performClick();
        assertTrue(noTitle.isFinishing());
        assertEquals(0, web2.getGoBackInvocations());
        assertTrue(web2.wasDestroyCalled());
    }

    @Test
    public void pageJumpsOpenTheirScreens() {
        TestApplication.login("13800000167");
        H5Activity page = open(PAGE);
        // Each handler name paired with the screen it must start; the data argument is empty for
        // all of them.
        Object[][] jumps = {
                {"gotoAccountAuthorizedPage", AccountAuthorizedActivity.class},
                {"gotoEditUserPhonePage", EditUserPhoneActivity.class},
                {"gotoIdCardOCRVerifyPage", IdCardOCRVerifyActivity.class},
                {"goToChargeCoinPage", BuyCoinActivity.class},
        };
        for (Object[] jump : jumps) {
            call(page, (String) jump[0], "");
            assertEquals(((Class<?>) jump[1]).getName(), nextStarted(page));
        }
        // goUserHomePage passes its data unchanged as the "userid" extra.
        call(page, "goUserHomePage", "42");
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("42", home.getStringExtra("userid"));
        // openChat opens another H5Activity on the message page, with the target's id and
        // URI-encoded nickname appended to the query.
        call(page, "openChat", "{\"id\":\"42\",\"nickname\":\"小美\",\"isFreeChat\":true}");
        String chat = shadowOf(page).getNextStartedActivity().getStringExtra(H5Activity.H5URL);
        // The URL itself is the failure message, so a mismatch shows what was built.
        assertTrue(chat, chat.contains("message.html") && chat.contains("&toUserId=42&toNickname=" + Uri.encode("小美")));
        call(page, "openWebView", PAGE + "?sub=1");
        Intent sub = shadowOf(page).getNextStartedActivity();
        assertEquals(PAGE + "?sub=1", sub.getStringExtra(H5Activity.H5URL));

        // showShareImgAndData reveals the right title icon. Tapping it starts AddDynamicsActivity
        // with a MultShareParam whose shareUrl is the "shareUrl" field, here "7".
        call(page, "showShareImgAndData", "{\"title\":\"好技能\",\"content\":\"来看看\",\"imageUrl\":\"\",\"type\":1,\"shareUrl\":\"7\"}");
        assertEquals(View.VISIBLE, page.getIv_base_rightimage().getVisibility());
        page.getIv_base_rightimage().performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(AddDynamicsActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("7", ((MultShareParam) share.getSerializableExtra(H5BaseActivity.EXTRA_MULTSHAREPARAM)).shareUrl);

        // closeWindow finishes the activity.
        call(page, "closeWindow", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void messagesDialogsAndAppInfoReachThePage() {
        User me = TestApplication.login("13800000267");
        H5Activity page = open(PAGE);
        // These handlers answer synchronously. toast shows its data, login and testCallback answer
        // fixed strings, and getIsSupportIm answers "1".
        call(page, "toast", "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("登录成功", call(page, "login", "x"));
        assertEquals("Response from android", call(page, "testCallback", ""));
        assertEquals("1", call(page, "getIsSupportIm", ""));

        // A type 2 dialog gets the "confirm" label on its positive button and a cancel button.
        // Without a type, only a "确定" button is shown and the negative button is hidden.
        call(page, "dialog", "{\"message\":\"确认删除？\",\"type\":2,\"confirm\":\"删除\"}");
        AlertDialog two = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除", two.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", two.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        two.dismiss();
        call(page, "dialog", "{\"message\":\"已提交\"}");
        AlertDialog one = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", one.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, one.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        one.dismiss();

        // getApkVersion reports the test build's version code, version name and channel as JSON.
        JsonObject apk = JsonParser.parseString(call(page, "getApkVersion", "")).getAsJsonObject();
        assertEquals(1, apk.get("versionCode").getAsInt());
        assertEquals("1.0", apk.get("versionName").getAsString());
        assertEquals("dldd", apk.get("channel").getAsString());

        View refresh = page.findViewById(R.id.sr1);
        // "0" disables pull-to-refresh and "1" enables it again.
        call(page, "setWebViewRefreshEnabled", "0");
        assertFalse(refresh.isEnabled());
        call(page, "setWebViewRefreshEnabled", "1");
        assertTrue(refresh.isEnabled());

        ImEvents events = new ImEvents();
        // The subscriber must be registered before the page posts, or the event is missed.
        EventBus.getDefault().register(events);
        call(page, "updateUnreadLightImMsgCount", "5");
        assertEquals(Arrays.asList(5), events.counts);
        // receiveNewLightImMsg shows a popup banner with the text prefixed by "新聊天消息：". It appears
        // asynchronously, hence the wait.
        call(page, "receiveNewLightImMsg", "小美：在吗");
        TestApplication.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("新聊天消息：小美：在吗",
                ((TextView) banner.getContentView().findViewById(R.id.tv_pop_title)).getText().toString());
        banner.dismiss(); // else its 3-second auto-dismiss would land in a later test

        JsonObject renamed = new JsonObject();
        renamed.addProperty("nickname", "新名字");
        // The server renames the user, and the page's updateUserInfoFromServer call refreshes the
        // cached user until the new nickname shows.
        TestApplication.server().updateUser(me.getId(), renamed);
        call(page, "updateUserInfoFromServer", "");
        TestApplication.waitFor(() -> "新名字".equals(UserUtil.getUser().getNickname()));

        call(page, "contactUs", "");
        // contactUs opens a dialog that contains the tv_dialog_qq view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_qq));
    }

    @Test
    public void shareAndWeiXinSignInAnswerThePage() {
        H5Activity page = open(PAGE);
        String[] answer = new String[1];
        String info = "{\"title\":\"邀请\",\"content\":\"来玩\",\"imageUrl\":\"\",\"url\":\"" + PAGE + "\"}";
        // Platform.setNextResult presets what the share SDK's platform call returns. Picking the
        // first item of the share dialog then answers "1", the second item answers "-1", and
        // cancelling the dialog answers "-2".
        HashMap<String, Object> done = new HashMap<>();
        done.put("ok", "1");
        Platform.setNextResult(done);
        page.bridgeWebView.dispatchFromPage("share", info, r -> answer[0] = r);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestApplication.waitFor(() -> answer[0] != null);
        assertEquals("1", answer[0]);

        answer[0] = null;
        page.bridgeWebView.dispatchFromPage("share", info, r -> answer[0] = r);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        TestApplication.waitFor(() -> answer[0] != null);
        assertEquals("-1", answer[0]);

        answer[0] = null;
        page.bridgeWebView.dispatchFromPage("share", info, r -> answer[0] = r);
        ShadowDialog.getLatestDialog().cancel();
        TestApplication.waitFor(() -> answer[0] != null);
        assertEquals("-2", answer[0]);

        // With a preset result carrying userID, getWeiXinOpenId answers state "1" and that userID
        // as openId. A second call made without a new preset answers state "0".
        HashMap<String, Object> weixin = new HashMap<>();
        weixin.put("userID", "wx-openid-1");
        weixin.put("nickname", "微信昵称");
        Platform.setNextResult(weixin);
        answer[0] = null;
        page.bridgeWebView.dispatchFromPage("getWeiXinOpenId", "", r -> answer[0] = r);
        TestApplication.waitFor(() -> answer[0] != null);
        JsonObject got = JsonParser.parseString(answer[0]).getAsJsonObject();
        assertEquals("1", got.get("state").getAsString());
        assertEquals("wx-openid-1", got.get("openId").getAsString());
        answer[0] = null;
        page.bridgeWebView.dispatchFromPage("getWeiXinOpenId", "", r -> answer[0] = r);
        TestApplication.waitFor(() -> answer[0] != null);
        assertEquals("0", JsonParser.parseString(answer[0]).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void uploadImageSendsThePickedImage() throws IOException {
        TestApplication.login("13800000367");
        H5Activity page = open(PAGE);
        String[] answer = new String[1];
        // Both storage permissions are granted up front, so the only prompt is the app's own
        // consent dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        page.bridgeWebView.dispatchFromPage("uploadImage", "1", r -> answer[0] = r);
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("软件想要申请以下权限", shadowOf(consent).getTitle().toString());
        // Confirming the consent dialog starts a chooser. The picked file is fed back as its
        // result, and the handler uploads it and answers with the stored URLs.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApplication.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = image("picked.png");
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestApplication.waitFor(() -> answer[0] != null);

        JsonObject urls = JsonParser.parseString(answer[0]).getAsJsonObject();
        String url = urls.getAsJsonArray("imageList").get(0).getAsString();
        // The uploaded image's URL in "imageList" resolves to a file the stub server holds.
        assertNotNull(TestApplication.server().getFile(url));
        assertTrue(TestApplication.server().getRequestLog().contains("CODE0077"));
    }

    @Test
    public void pageAndLongPressSaveImagesToTheGallery() throws IOException {
        H5Activity page = open(PAGE);
        // A URL with a scheme the handler rejects, such as ftp, only produces a toast naming it.
        call(page, "saveImgToLocal", "ftp://x");
        assertEquals("图片URL格式不对 ftp://x", ShadowToast.getTextOfLatestToast());

        String url = TestApplication.server().addFile("a.png", bytes(image("a.png")), "image/png");
        // A valid stub-server URL is downloaded into ConfigUtil.localFileFolderPath and announced
        // to the gallery.
        call(page, "saveImgToLocal", url);
        assertTrue(savedToGallery().getPath().startsWith(ConfigUtil.localFileFolderPath));

        // A long press on an image hit opens a dialog whose first button saves the image under a
        // name ending in ".JPEG".
        shadowOf(page.bridgeWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        assertTrue(shadowOf(page.bridgeWebView).getOnLongClickListener().onLongClick(page.bridgeWebView));
        TextView save = ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_first);
        assertEquals("保存图片", save.getText().toString());
        save.performClick();
        assertTrue(savedToGallery().getName().endsWith(".JPEG"));
    }

    /** Waits for the media-scan broadcast of a saved image and returns the image file. */
    private static File savedToGallery() {
        // Polls every broadcast recorded so far and keeps the last media-scan one. The broadcasts
        // are then cleared, so a second call in the same test waits for a new scan instead of
        // finding this one again.
        final Intent[] scan = new Intent[1];
        TestApplication.waitFor(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                    scan[0] = i;
                }
            }
            return scan[0] != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        File file = new File(scan[0].getData().getPath());
        // The saved file must hold data, not just exist.
        assertTrue(file.length() > 0);
        return file;
    }

    private static File image(String name) throws IOException {
        // Writes a real 8x8 single-colour PNG into the cache directory, so code that decodes or
        // saves it gets a valid image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE8546C);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] bytes(File file) throws IOException {
        // Reads the whole file, for handing to the stub server as a download.
        return java.nio.file.Files.readAllBytes(file.toPath());
    }
}
