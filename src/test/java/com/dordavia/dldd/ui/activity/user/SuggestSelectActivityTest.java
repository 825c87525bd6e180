/*
 * Covers the help-and-feedback menu. Its help rows open the help list page in `H5BaseActivity`.
 * Its suggestion row opens the report screen on the suggestion channel and closes the menu. The
 * suggestion test then runs the report screen itself: an empty send is refused, text and contact
 * fields are filled, a real PNG is picked through the permission dialog and the chooser, and the
 * send is made. It then checks the stored report's fields and closes the success dialog.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.common.H5BaseActivity;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.util.UrlUtil;
import com.google.gson.JsonObject;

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
import java.util.List;

/** Help and feedback: the help pages, and a suggestion (ReportIllegalActivity channel 1, CODE0038 multipart). */
@RunWith(RobolectricTestRunner.class)
public class SuggestSelectActivityTest {

    @Test
    public void helpEntriesOpenTheHelpList() {
        SuggestSelectActivity select = Robolectric.buildActivity(SuggestSelectActivity.class).setup().get();

        select.findViewById(R.id.ll_select_breakdown).performClick();
        // Both help rows lead to the same help list URL.
        assertEquals(UrlUtil.getHelpListUrl(), shadowOf(select).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL));
        shadowOf(Looper.getMainLooper()).idle(); // the rows take clicks again once the looper ran
        select.findViewById(R.id.ll_select_chat).performClick();
        assertEquals(UrlUtil.getHelpListUrl(), shadowOf(select).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL));
    }

    @Test
    public void suggestionIsSentWithItsImage() throws Exception {
        String id = TestApplication.login("13800000014").getId();
        // the app starts on the home screen, whose start work sets up the image loader the thumbnails use
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SuggestSelectActivity select = Robolectric.buildActivity(SuggestSelectActivity.class).setup().get();
        select.findViewById(R.id.ll_select_suggest).performClick();
        Intent toReport = shadowOf(select).getNextStartedActivity();
        // The suggestion row passes the Suggestion channel, which the stored report shows as
        // channel 1.
        assertEquals(ReportIllegalParam.ReportChannel.Suggestion.value,
                toReport.getIntExtra(ReportIllegalActivity.EXTRA_REPORTCHANNEL, -1));
        // The menu finishes once the report screen is started.
        assertTrue(select.isFinishing());

        ReportIllegalActivity report = Robolectric.buildActivity(ReportIllegalActivity.class, toReport).setup().get();
        report.getTv_base_rightText().performClick();
        // Without text the send stops at a toast, before any image or request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.et_add_input)).setText("希望增加夜间模式");
        ((EditText) report.findViewById(R.id.et_report_phone)).setText("13800000014");
        ((EditText) report.findViewById(R.id.et_report_email)).setText("me@example.com");
        report.findViewById(R.id.iv_add_icon).performClick();
        // the storage-permission explanation comes first ("同意" asks the system, granted here)
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted permission result so the chooser gets started.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(report).getNextStartedActivityForResult();
        File picked = new File(app.getFilesDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 64×64 PNG, so the screen can decode it for the thumbnail it adds.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(report).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the picked image, then the add icon
        assertEquals(2, ((LinearLayout) report.findViewById(R.id.ll_select_images)).getChildCount());

        report.getTv_base_rightText().performClick();
        // Waits until the server has stored the report before reading its fields.
        TestApplication.waitFor(() -> !TestApplication.server().getReports().isEmpty());

        List<JsonObject> reports = TestApplication.server().getReports();
        JsonObject sent = reports.get(0);
        assertEquals(1, sent.get("channel").getAsInt());
        assertEquals(id, sent.get("reporterId").getAsString());
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        // The suggestion channel sends this fixed description in `decs` along with the typed
        // content.
        assertEquals("提交建议", sent.get("decs").getAsString());
        assertEquals("13800000014", sent.get("phone").getAsString());
        assertEquals("me@example.com", sent.get("email").getAsString());
        assertEquals(1, sent.getAsJsonArray("imageList").size());
        // The success dialog appears after the send completes; its dismiss control is awaited
        // before clicking.
        TestApplication.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_knowit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_knowit).performClick();
        // Dismissing the success dialog closes the report screen.
        assertTrue(report.isFinishing());
    }
}
