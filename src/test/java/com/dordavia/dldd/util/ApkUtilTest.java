package com.dordavia.dldd.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.Apk;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The update check on the home screen (Bmob Apk rows of this channel), the dialog, download and install. */
@RunWith(RobolectricTestRunner.class)
public class ApkUtilTest {

    private static final byte[] APK = "PK\u0003\u0004 new version of the app".getBytes();

    private static void publish(String platform, String versionCode, String minForceVersionCode, String url) {
        JsonObject row = new JsonObject();
        row.addProperty("platform", platform);
        row.addProperty("versionCode", versionCode);
        row.addProperty("minForceVersionCode", minForceVersionCode);
        row.addProperty("apkUrl", url);
        row.addProperty("updateDescription", "修复了一些问题");
        TestApplication.server().addBmobRow("Apk", row);
    }

    private static AlertDialog updateDialog() {
        TestApplication.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionOfThisChannelIsDownloadedAndInstalled() throws IOException {
        String url = TestApplication.server().addFile("dldd-2.apk", APK, "application/vnd.android.package-archive");
        publish("other-store", "9", "9", url);
        publish("dldd", "2", "0", url);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = updateDialog();
        assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());
        assertEquals("稍后", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("2", ApkUtil.getApkFromSP().getVersionCode());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent[] install = new Intent[1];
        TestApplication.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        Uri apk = install[0].getData();
        assertEquals("content", apk.getScheme());
        assertEquals("com.dordavia.dldd.fileProvider", apk.getAuthority());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the provider's "external" root is the external storage directory
        File saved = new File(Environment.getExternalStorageDirectory(), apk.getLastPathSegment());
        assertEquals("/external/" + saved.getName(), apk.getPath());
        assertArrayEquals(APK, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void forcedUpdateHasNoLaterButtonAndCannotBeCancelled() {
        publish("dldd", "3", "1", "http://127.0.0.1:1/none.apk");
        Robolectric.buildActivity(MainActivity.class).setup();

        AlertDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionShowsNoDialogButKeepsTheSettings() {
        publish("dldd", "1", "0", "http://127.0.0.1:1/none.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApplication.waitFor(() -> !TextUtils.isEmpty(SPUtil.getStringValueFromSP("apk")));
        Apk apk = ApkUtil.getApkFromSP();
        assertEquals("1", apk.getVersionCode());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
