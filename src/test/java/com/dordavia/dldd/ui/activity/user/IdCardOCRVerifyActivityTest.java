/*
 * Drives the real-name verification screen end to end under Robolectric. One test opens it from
 * the profile row of the edit-profile screen, submits a valid name and ID, and checks three
 * things: the result code, the server record, the cached user, and the refreshed row label. A
 * second click on that row is then refused. The other test feeds empty, 17-character and underage
 * IDs and expects each to be refused locally before any CODE0114 request, then lets an 18-year-old
 * ID through. `submit` fills both fields and presses the verify button.
 */
package com.dordavia.dldd.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Real-name ID-card verification (local length / age checks, then CODE0114). */
@RunWith(RobolectricTestRunner.class)
public class IdCardOCRVerifyActivityTest {

    @Test
    public void verifiedFromProfileRow() {
        String id = TestApplication.login("13800000006").getId();
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.rl_personcenter_auth).performClick();
        // The profile row starts the verify screen for a result; its intent is reused below to
        // build the screen and to deliver the result back.
        ShadowActivity.IntentForResult toVerify = shadowOf(edit).getNextStartedActivityForResult();
        IdCardOCRVerifyActivity verify = Robolectric.buildActivity(IdCardOCRVerifyActivity.class, toVerify.intent).setup().get();

        submit(verify, "张三", "11010119900307123X");
        // Verification completes asynchronously, so the test waits until the screen finishes
        // itself.
        TestApplication.waitFor(verify::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(ShadowToast.showedToast("实名认证成功"));
        assertEquals(1, TestApplication.server().getUser(id).get("isIdCardReal").getAsInt());
        assertEquals(1, UserUtil.getUser().getIsIdCardReal());
        // Only after the result is fed back does the edit screen refresh its auth label.
        shadowOf(edit).receiveResult(toVerify.intent, Activity.RESULT_OK, null);
        assertEquals("已实名", ((TextView) edit.findViewById(R.id.tv_personcenter_auth)).getText().toString());

        edit.findViewById(R.id.rl_personcenter_auth).performClick();
        assertEquals("您已完成实名认证，不支持修改实名信息", ShadowToast.getTextOfLatestToast());
        // An already verified user gets just the toast; no verify screen is started.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
    }

    @Test
    public void emptyShortOrUnderageIdsStopBeforeAnyRequest() {
        TestApplication.login("13800000007");
        IdCardOCRVerifyActivity verify = Robolectric.buildActivity(IdCardOCRVerifyActivity.class).setup().get();
        // Ages below are derived from the current year, so the test does not depend on when it
        // runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        submit(verify, "张三", "");
        assertEquals("请输入身份证和姓名", ShadowToast.getTextOfLatestToast());
        // Seventeen characters, one short of the eighteen the valid IDs have, so the length check
        // fires.
        submit(verify, "张三", "11010119900307123");
        assertEquals("身份证号长度不对，请检查输入", ShadowToast.getTextOfLatestToast());
        // the age is the current year minus the birth year in digits 7-10
        submit(verify, "张三", "110101" + (year - 17) + "0101123X");
        assertEquals("未成年人不能实名", ShadowToast.getTextOfLatestToast());
        // None of the three refusals above reached the server.
        assertFalse(TestApplication.server().getRequestLog().contains("CODE0114"));
        assertFalse(verify.isFinishing());

        // Birth year current year minus 18 with month and day 1231 is still accepted, which shows
        // only the year counts: the age is exactly 18 even though the birthday may not have come
        // yet.
        submit(verify, "张三", "110101" + (year - 18) + "1231123X");
        TestApplication.waitFor(verify::isFinishing);
        assertEquals(1, UserUtil.getUser().getIsIdCardReal());
    }

    /**
     * Sets both inputs and clicks verify. Any check or request runs from that click.
     */
    private static void submit(IdCardOCRVerifyActivity verify, String name, String idCard) {
        ((EditText) verify.findViewById(R.id.et_verify_name)).setText(name);
        ((EditText) verify.findViewById(R.id.et_verify_id)).setText(idCard);
        verify.findViewById(R.id.bt_verify).performClick();
    }
}
