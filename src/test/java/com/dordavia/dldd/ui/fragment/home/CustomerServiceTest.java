/*
 * Opens MainActivity, taps the 客服 icon and checks the customer-service dialog: its contact lines,
 * which optional rows are hidden, the copy buttons that fill the clipboard and close the dialog,
 * and the close icon. The first test relies on resource defaults. The second seeds an "Apk"
 * settings row on the StubServer and waits until the app has stored it under the "apk" preference
 * before tapping.
 */
package com.dordavia.dldd.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.util.SPUtil;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The customer-service dialog from the home page's 客服 icon, with copy buttons. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Taps the home page's 客服 icon. Its listener (butterknife's) ignores taps until a re-enable posted
     * by the previous tap has run; that flag is process-wide, so a tap left pending by an earlier
     * test is cleared first, as a new process would start.
     */
    private static Dialog clickKefu(MainActivity main) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test here rather than letting a debounced tap go
            // unnoticed.
            throw new IllegalStateException(e);
        }
        main.findViewById(R.id.iv_pair_kefu).performClick();
        // Runs the main looper's pending work so the dialog is shown before the latest one is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    @Test
    public void contactsComeFromTheResourcesUntilTheAppSettingsArrive() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = clickKefu(main);
        // With no settings row on the server, every line comes from the app's resources.
        assertEquals("qq群：000000000", text(dialog, R.id.tv_dialog_qq));
        assertEquals("客服微信：dldd_kefu", text(dialog, R.id.tv_dialog_weixin));
        assertEquals("公众号：DLDD", text(dialog, R.id.tv_dialog_gongzhonghao));
        // The customer-service QQ and phone rows stay hidden unless a settings row supplies them.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_kefuqq).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_phone).getVisibility());

        dialog.findViewById(R.id.bt_choose_copyweixin).performClick();
        // Copying also dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("dldd_kefu", clipboard());
        assertEquals("复制微信号号成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsFromTheAppSettingsRowAreShown() {
        JsonObject apk = new JsonObject();
        apk.addProperty("platform", "dldd");
        apk.addProperty("versionCode", "1");
        apk.addProperty("minForceVersionCode", "0");
        apk.addProperty("qqContactInfo", "11111");
        apk.addProperty("weixinContactInfo", "kefu_wx");
        apk.addProperty("weixinGZHContactInfo", "公众号甲");
        apk.addProperty("kefuQQContactInfo", "22222");
        apk.addProperty("phoneContactInfo", "400-000-0000");
        TestApplication.server().addBmobRow("Apk", apk);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping before the settings row is stored would show the resource defaults, as the first
        // test shows.
        TestApplication.waitFor(() -> !TextUtils.isEmpty(SPUtil.getStringValueFromSP("apk")));

        Dialog dialog = clickKefu(main);
        assertEquals("qq群：11111", text(dialog, R.id.tv_dialog_qq));
        // Both optional rows are filled from the settings row.
        assertEquals("客服QQ：22222", text(dialog, R.id.tv_dialog_kefuqq));
        assertEquals("客服电话：400-000-0000", text(dialog, R.id.tv_dialog_phone));
        dialog.findViewById(R.id.bt_choose_copyphone).performClick();
        assertEquals("400-000-0000", clipboard());
        // A second tap right after the first still opens a dialog, because clickKefu resets the
        // debounce flag first.
        Dialog again = clickKefu(main);
        again.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(again.isShowing());
    }
}
