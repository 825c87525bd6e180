/*
 * Exercises SettingActivity by clicking its entries and checking the intent each one starts, the
 * dialog it shows or the toast it leaves. The account checks read the server's request log, user
 * record, token and file store. click() performs a click and returns the next started intent.
 * clickPositive presses a dialog's positive button and idles the main looper so the button's work
 * has run. Users come from TestApplication.login, or from addUser with a chosen id for the admin
 * case.
 */
package com.dordavia.dldd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.TestViews;
import com.dordavia.dldd.common.H5BaseActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.SuggestSelectActivity;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.SPUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Log out, cancel the account (CODE0100), the settings entries (incl. admin Bmob file delete). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * One phone number that each test logs in or creates again.
     */
    private static final String PHONE = "13800000011";

    @Test
    public void entriesOpenTheirPages() {
        TestApplication.login(PHONE);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version row must show the same name that ApkUtil reads for the app.
        assertEquals(ApkUtil.getVersionName(setting), ((TextView) setting.findViewById(R.id.tv_setting_version)).getText().toString());
        // only super admins (user id 0-20) see the Bmob file row
        assertEquals(View.GONE, setting.findViewById(R.id.ll_me_deletebmob).getVisibility());

        assertEquals(SuggestSelectActivity.class.getName(), click(setting, R.id.ll_me_suggest).getComponent().getClassName());
        assertEquals(UrlUtil.getAboutUsUrl(), click(setting, R.id.ll_me_aboutus).getStringExtra(H5BaseActivity.H5URL));
        assertEquals(UrlUtil.getUserAgreementUrl(), click(setting, R.id.ll_me_agreement).getStringExtra(H5BaseActivity.H5URL));
        // The notification entry opens the system notification settings for this package, named
        // through EXTRA_APP_PACKAGE.
        Intent notify = click(setting, R.id.ll_me_notify);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.getAction());
        assertEquals(setting.getPackageName(), notify.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // With this Bmob Apk row on the server, the update check stores an Apk and shows the
        // dialog titled 发现新版本.
        JsonObject apk = new JsonObject();
        apk.addProperty("platform", "dldd");
        apk.addProperty("versionCode", "2");
        apk.addProperty("minForceVersionCode", "0");
        TestApplication.server().addBmobRow("Apk", apk);
        setting.findViewById(R.id.ll_me_update).performClick();
        // The Apk is stored only after the check answers, so the dialog is looked up after the
        // wait.
        TestApplication.waitFor(() -> ApkUtil.getApkFromSP() != null);
        assertEquals("发现新版本", shadowOf(TestViews.newestTipDialog()).getTitle().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirs() throws Exception {
        // A file of 2 * 1024 * 1024 = 2097152 bytes in the cache dir, which the screen must report
        // as 2.00MB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_setting_cache);
        assertEquals("2.00MB", size.getText().toString());

        setting.findViewById(R.id.ll_me_clear).performClick();

        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        // An empty cache is written as 0M, not in the 2.00MB form.
        assertEquals("0M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void shareOffersThePlatforms() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_me_share).performClick();

        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(panel).getTitle().toString());
        ListView platforms = panel.getListView();
        // getItem returns the label itself, so the first of the three entries compares equal to
        // the string.
        assertEquals(3, platforms.getAdapter().getCount());
        assertEquals("微信", platforms.getAdapter().getItem(0));
    }

    @Test
    public void superAdminDeletesABmobFile() {
        StubServer server = TestApplication.server();
        // Id 5 lies in the super admin range, so the Bmob file row is visible for this user.
        server.addUser("5", PHONE, "管理员", 1, "1990-01-01");
        TestApplication.login(PHONE);
        // addFile returns the URL that the delete screen takes as input; getFile on that URL is
        // null once the file is removed.
        String url = server.addFile("old.png", new byte[]{1, 2, 3}, "image/png");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_me_deletebmob).getVisibility());
        Intent toDelete = click(setting, R.id.ll_me_deletebmob);
        // Robolectric only records the started intent, so it is fed into a newly built delete
        // activity.
        BmobDeleteFileActivity delete = Robolectric.buildActivity(BmobDeleteFileActivity.class, toDelete).setup().get();

        delete.findViewById(R.id.bt_delete_file).performClick();
        // Deleting with the URL field still empty only shows the 链接为空 toast.
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());

        ((EditText) delete.findViewById(R.id.et_delete_url)).setText(url);
        delete.findViewById(R.id.bt_delete_file).performClick();
        TestApplication.waitFor(() -> ShadowToast.showedToast("文件删除成功"));
        assertNull(server.getFile(url));
    }

    @Test
    public void logoutOpensLoginAndForgetsTheUser() {
        TestApplication.login(PHONE);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Request count before logout, compared at the end to show that logout sends nothing.
        int requests = TestApplication.server().getRequestLog().size();

        assertEquals(LoginActivity.class.getName(), click(setting, R.id.ll_me_exit).getComponent().getClassName());

        assertTrue(setting.isFinishing());
        assertFalse(UserUtil.isLoginEd());
        // After logout both the stored user and the token read back as empty strings.
        assertEquals("", SPUtil.getStringValueFromSP("user"));
        assertEquals("", SPUtil.getStringValueFromSP("SPKEY_TOKEN"));
        // logging out is local only
        assertEquals(requests, TestApplication.server().getRequestLog().size());
    }

    @Test
    public void cancelAccountAfterConfirmLogsOutAndOpensMain() {
        StubServer server = TestApplication.server();
        String id = TestApplication.login(PHONE).getId();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.ll_me_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注销后无法恢复，确定要注销账号吗？", shadowOf(confirm).getMessage().toString());
        clickPositive(confirm);
        // Login state clears only once the cancel request answers, hence the wait.
        TestApplication.waitFor(() -> !UserUtil.isLoginEd());

        assertTrue(ShadowToast.showedToast("注销成功"));
        assertEquals("", SPUtil.getStringValueFromSP("SPKEY_TOKEN"));
        // On the server the account state becomes 3, and both the phone lookup and the token are
        // gone.
        assertEquals(3, server.getUser(id).get("accountstate").getAsInt());
        assertNull(server.getUserIdByPhone(PHONE));
        assertNull(server.getToken(id));
        // A second alert follows; its positive button starts MainActivity from the settings
        // screen.
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注销成功", shadowOf(done).getMessage().toString());
        clickPositive(done);
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent click(SettingActivity setting, int id) {
        setting.findViewById(id).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
