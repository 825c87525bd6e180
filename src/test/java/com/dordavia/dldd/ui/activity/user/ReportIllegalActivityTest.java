/*
 * Tests the report screen for reporting a user (channel 2) or a dynamic (channel 3). The screen is
 * opened by `open`, which sets the three intent extras. Input is typed, an image is optionally
 * picked through the permission explanation dialog and the chooser, and the right title text is
 * clicked to send. Results are read from the stub server's stored reports and request log.
 * `publish` creates a dynamic directly over HTTP so there is something to report. `successTitle`
 * polls the shown dialogs for the success title and serves as the wait condition.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.DynamicsParm;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

/** Report a user (channel 2) or a dynamic (channel 3) with pictures, CODE0038 multipart. */
@RunWith(RobolectricTestRunner.class)
public class ReportIllegalActivityTest {

    /**
     * Taken when each test instance is built; the login steps in each test work against this
     * server.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void userReportIsStoredWithItsTextAndContact() {
        User b = TestApplication.login("13900000002");
        // The last login is the current user, so a is the reporter and b the reported user.
        User a = TestApplication.login("13800000001");
        ReportIllegalActivity report = open(2, b.getId(), null);
        assertEquals("用户举报", ((TextView) report.findViewById(R.id.tv_base_centerText)).getText().toString());

        ((EditText) report.findViewById(R.id.et_add_input)).setText("发广告");
        ((EditText) report.findViewById(R.id.et_report_phone)).setText("13800000001");
        report.getTv_base_rightText().performClick();

        // Sending is asynchronous; the success dialog showing marks the end.
        TestApplication.waitFor(() -> successTitle() != null);
        assertEquals("用户举报成功", successTitle());
        List<JsonObject> reports = server.getReports();
        assertEquals(1, reports.size());
        JsonObject r = reports.get(0);
        assertEquals(2, r.get("channel").getAsInt());
        assertEquals(b.getId(), r.get("otherUserid").getAsString());
        assertEquals(a.getId(), r.get("reporterId").getAsString());
        assertEquals("发广告", r.get("content").getAsString());
        assertEquals("13800000001", r.get("phone").getAsString());
        // A user report carries no dynamic id: the field is either absent or JSON null.
        assertFalse(r.has("dynamicId") && !r.get("dynamicId").isJsonNull());
    }

    @Test
    public void dynamicReportCarriesThePickedPicture() throws IOException {
        TestApplication.login("13900000002");
        // The dynamic is published while b is logged in, so it belongs to b; a then reports it.
        String dynamicId = publish("今晚一起开黑");
        TestApplication.login("13800000001");
        // Granted up front so the system request after the explanation dialog succeeds without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReportIllegalActivity report = open(3, null, dynamicId);

        report.findViewById(R.id.iv_add_icon).performClick();
        // the storage permission is explained first, then asked for
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("软件想要申请以下权限", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chooser is started only after the permission flow, so the test waits for it.
        TestApplication.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picture = new File(report.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a few bytes so the uploaded part has a length above zero.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Returns the file as the chooser's pick; the screen adds it to the images it sends.
        shadowOf(report).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        report.getTv_base_rightText().performClick();

        TestApplication.waitFor(() -> successTitle() != null);
        assertEquals("动态举报成功", successTitle());
        JsonObject r = server.getReports().get(0);
        assertEquals(3, r.get("channel").getAsInt());
        assertEquals(dynamicId, r.get("dynamicId").getAsString());
        assertEquals(1, r.getAsJsonArray("imageList").size());
        // The first image id resolves to a stored, non-empty file on the server.
        assertTrue(server.getFile(r.getAsJsonArray("imageList").get(0).getAsString()).length > 0);
    }

    @Test
    public void reportWithoutTextOrPictureIsNotSent() {
        User b = TestApplication.login("13900000002");
        TestApplication.login("13800000001");
        ReportIllegalActivity report = open(2, b.getId(), null);

        // Clicking send with no text and no image only shows a toast.
        report.getTv_base_rightText().performClick();

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // No CODE0038 request was made.
        assertFalse(server.getRequestLog().contains("CODE0038"));
    }

    // ------------------------------------------------------------------ helpers

    private static ReportIllegalActivity open(int channel, String userId, String dynamicId) {
        // Sets up the home screen first, as the app starts there, before the report screen is
        // opened.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportIllegalActivity.class);
        intent.putExtra(ReportIllegalActivity.EXTRA_REPORTCHANNEL, channel);
        // For a dynamic report the user id is put as null, and for a user report the dynamic id.
        intent.putExtra(ReportIllegalActivity.EXTRA_USERID, userId);
        intent.putExtra(ReportIllegalActivity.EXTRA_DYNAMICID, dynamicId);
        return Robolectric.buildActivity(ReportIllegalActivity.class, intent).setup().get();
    }

    /** Publishes a dynamic as the logged-in user (what the publish screen sends); returns its id. */
    private static String publish(String content) {
        DynamicsParm p = new DynamicsParm();
        p.setContent(content);
        p.setTimestamp(System.currentTimeMillis());
        // One-element array so the anonymous handler can hand the id out of the callback.
        String[] id = {null};
        new HttpClient().sendPost(p, new ResponseHandler<Object>() {
            @Override
            public void processResponseOkData() {
                id[0] = JsonParser.parseString(data).getAsJsonObject().get("id").getAsString();
            }
        });
        // The post answers asynchronously; the id is null until the handler has run.
        TestApplication.waitFor(() -> id[0] != null);
        // If the server sends the id as a number like 12.0, the text reads "12.0"; dropping ".0"
        // gives "12".
        return id[0].replace(".0", "");
    }

    /** Title of the success dialog, once shown. */
    private static String successTitle() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back and returns the title of the first one still showing
        // that has the success title view; null until then.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView title = shown.get(i).findViewById(R.id.tv_sendsuccess_title);
            if (title != null && shown.get(i).isShowing()) {
                return title.getText().toString();
            }
        }
        return null;
    }
}
