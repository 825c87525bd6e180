/*
 * Tests the profile editor and its more-info screen. The first test opens the editor in completion
 * mode, where Back and the complete button refuse until a nickname is set. It then fills the
 * nickname through ModifyPersionItemActivity and sex, city and birthday through dialogs, checking
 * each on the server and in UserUtil, and completes into MainActivity. The second test answers the
 * avatar chooser with a PNG file and checks the upload's URL is stored. The third fetches an
 * invite code and saves more info, which needs at least two fields. clickPositive and text are the
 * shared helpers.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.util.UserUtil;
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

import stubserver.StubServer;

/** Edit / complete the profile (CODE0009), more info and invite code (CODE0043). */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @Test
    public void firstLoginCompletesProfileThenOpensMain() {
        // Login returns the user, whose id is used to read the server record later.
        String id = TestApplication.login("13800000002").getId();
        StubServer server = TestApplication.server();
        // The LoginActivity.isNeedSupplyUserInfoKey extra puts the editor in completion mode,
        // which shows the complete button.
        Intent start = new Intent().putExtra(LoginActivity.isNeedSupplyUserInfoKey, true);
        // setClass gives the intent the component that buildActivity starts.
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                start.setClass(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)).setup().get();
        View complete = edit.findViewById(R.id.bt_data_complete);
        assertEquals(View.VISIBLE, complete.getVisibility());

        // With no nickname the button only shows a toast, and Back is refused while the screen
        // stays open.
        complete.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        edit.onBackPressed();
        assertEquals("请先完善用户信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // nickname through the item editor
        edit.findViewById(R.id.rl_personcenter_nickname).performClick();
        ShadowActivity.IntentForResult toItem = shadowOf(edit).getNextStartedActivityForResult();
        // Edit type 1 is the nickname item.
        assertEquals(1, toItem.intent.getIntExtra(ModifyPersionItemActivity.Extra_EditType, -1));
        ModifyPersionItemActivity item = Robolectric.buildActivity(ModifyPersionItemActivity.class, toItem.intent).setup().get();
        ((EditText) item.findViewById(R.id.ed_modifyuser_vlaue)).setText("小红");
        // The title bar's right text saves; the item screen finishes with RESULT_OK, and its
        // result is passed to the editor by hand.
        item.getTv_base_rightText().performClick();
        TestApplication.waitFor(item::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());
        shadowOf(edit).receiveResult(toItem.intent, Activity.RESULT_OK, shadowOf(item).getResultIntent());
        assertEquals("小红", text(edit, R.id.tv_personcenter_nickname));

        // sex from the choice dialog
        edit.findViewById(R.id.rl_personcenter_sex).performClick();
        // The sex dialog is the support-library AlertDialog; list position 1 is "女", which the
        // server stores as sex 2.
        android.support.v7.app.AlertDialog sexDialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView sexes = sexDialog.getListView();
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        // The choice is applied once the dialog has closed, so the wait comes before the label
        // check.
        TestApplication.waitFor(() -> !sexDialog.isShowing());
        assertEquals("女", text(edit, R.id.tv_personcenter_sex));

        // city from the province/city picker (opens on 广东省 深圳市)
        edit.findViewById(R.id.rl_personcenter_city).performClick();
        // The picker opens on 广东省 深圳市 and is accepted as is; waiting for the local city confirms
        // the save has returned.
        clickPositive();
        assertEquals("广东省 深圳市", text(edit, R.id.tv_personcenter_city));
        TestApplication.waitFor(() -> "深圳市".equals(UserUtil.getUser().getLoc_city()));

        // birthday from the date picker
        edit.findViewById(R.id.rl_personcenter_birthday).performClick();
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so 2 gives March and the label reads 1995-03-07.
        dateDialog.updateDate(1995, 2, 7);
        clickPositive();
        assertEquals("1995-03-07", text(edit, R.id.tv_personcenter_birthday));
        TestApplication.waitFor(() -> "1995-03-07".equals(UserUtil.getUser().getBirthday()));

        JsonObject stored = server.getUser(id);
        assertEquals("小红", stored.get("nickname").getAsString());
        assertEquals(2, stored.get("sex").getAsInt());
        assertEquals("广东省", stored.get("loc_province").getAsString());
        assertEquals("深圳市", stored.get("loc_city").getAsString());
        // The server keeps province and city apart and also joined by a space in city.
        assertEquals("广东省 深圳市", stored.get("city").getAsString());
        assertEquals("1995-03-07", stored.get("birthday").getAsString());

        // With every field set, complete starts MainActivity and finishes the editor.
        complete.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void avatarIsUploadedAsMultipartAndItsUrlStored() throws Exception {
        String id = TestApplication.login("13800000003").getId();
        // the app starts on the home screen, whose start work sets up the image loader the avatar uses
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Granting both storage permissions lets the system request after "同意" succeed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();

        edit.findViewById(R.id.rl_personcenter_persondata).performClick();
        // the storage-permission explanation comes first ("同意" asks the system, granted here)
        clickPositive();
        // After consent, the editor starts a chooser for a result.
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A 64x64 PNG written to the app's files dir is returned as the picked image through a
        // file Uri.
        File picked = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // "修改成功" is shown once the upload and the profile update have returned.
        TestApplication.waitFor(() -> ShadowToast.showedToast("修改成功"));

        // the reply is the stored file's URL, which replaces the local path
        String url = TestApplication.server().getUser(id).get("iconurl").getAsString();
        // getFile resolving the URL shows the upload reached the server's file store.
        assertNotNull(TestApplication.server().getFile(url));
        assertEquals(url, UserUtil.getUser().getIconurl());
    }

    @Test
    public void moreInfoNeedsTwoFieldsAndInviteCodeIsGenerated() {
        String id = TestApplication.login("13800000004").getId();
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // The title bar's right text opens the more-info screen for a result.
        edit.getTv_base_rightText().performClick();
        ShadowActivity.IntentForResult toMore = shadowOf(edit).getNextStartedActivityForResult();
        EditUserMoreInfoActivity more = Robolectric.buildActivity(EditUserMoreInfoActivity.class, toMore.intent).setup().get();

        // invite code: confirm dialog, then CODE0043
        more.findViewById(R.id.tv_personcenter_copycode).performClick();
        // The copy entry first asks for confirmation; the code shows once the CODE0043 reply
        // arrives.
        clickPositive();
        TestApplication.waitFor(() -> !text(more, R.id.tv_personcenter_invitecode).isEmpty());
        String code = text(more, R.id.tv_personcenter_invitecode);
        assertEquals(code, TestApplication.server().getUser(id).get("inviteCode").getAsString());
        // The same code is cached in UserUtil with state 0.
        assertEquals(code, UserUtil.getInviteCode().code);
        assertEquals(0, UserUtil.getInviteCode().state);

        ((EditText) more.findViewById(R.id.et_personcenter_sign)).setText("爱好旅行");
        // A single filled field is refused with a toast asking for at least 2.
        more.findViewById(R.id.bt_login_nextstep).performClick();
        assertEquals("请至少提交2项个人信息，以便更好的结识新朋友", ShadowToast.getTextOfLatestToast());

        ((EditText) more.findViewById(R.id.et_personcenter_job)).setText("设计师");
        shadowOf(Looper.getMainLooper()).idle(); // the button takes clicks again once the looper ran
        more.findViewById(R.id.bt_login_nextstep).performClick();
        // With sign and job set, the save finishes the screen with RESULT_OK.
        TestApplication.waitFor(more::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        JsonObject stored = TestApplication.server().getUser(id);
        assertEquals("爱好旅行", stored.get("sign").getAsString());
        assertEquals("设计师", stored.get("job").getAsString());
        assertEquals("设计师", UserUtil.getUser().getJob());
    }

    /** Clicks the latest dialog's positive button (its click is handled on the main looper). */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a view's text; the id must belong to a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
