/*
 * Two tests of the verification-code countdown. The first runs it through LoginActivity's get-code
 * button and records each text the button shows with a TextWatcher. It then destroys the activity
 * and checks that the text stops changing. The second drives a CodeTimerTaskUtil directly with a
 * count of 3 and records each callback, including the timeout.
 */
package com.dordavia.dldd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The verification-code countdown as the login screen runs it. */
@RunWith(RobolectricTestRunner.class)
public class CodeTimerTaskUtilTest {

    @Test
    public void codeButtonCountsDownWhileTheScreenLives() throws Exception {
        // The controller is kept so the test can later take the activity through pause, stop and
        // destroy.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000641");
        Button getCode = login.findViewById(R.id.bt_login_getcode);
        List<String> shown = new ArrayList<>();
        // The watcher records every text set on the button, including repeats of the same value.
        getCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });

        // The phone number is set first; the test relies on it for the tap to start the count.
        getCode.performClick();
        TestApplication.waitFor(() -> shown.contains("58"));
        // "60" appears twice before the count starts falling, so the first four texts are 60, 60,
        // 59, 58.
        assertEquals(Arrays.asList("60", "60", "59", "58"), shown.subList(0, 4));
        assertFalse(getCode.isClickable());

        // the screen closes: the count stops
        controller.pause().stop().destroy();
        // The number of texts recorded so far, kept for comparing once time has passed.
        int before = shown.size();
        Thread.sleep(2500);
        // After the real-time sleep, waitFor with an always-true condition gives pending posted
        // work a chance to run.
        TestApplication.waitFor(() -> true);
        // One more text is tolerated, for a tick already under way when the screen was destroyed.
        assertTrue(shown.size() <= before + 1);
    }

    @Test
    public void countReachesOneThenTimesOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CodeTimerTaskUtil timer = new CodeTimerTaskUtil(login);
        timer.setOnTimeChangeListerner(3, 20, new CodeTimerTaskUtil.OnTimeChangeListerner() {
            @Override
            public void onFormatStringTimeChange(int currentScend) {
                calls.add(String.valueOf(currentScend));
            }

            @Override
            public void onTimeOut() {
                calls.add("timeout");
            }
        });
        timer.startTime();
        TestApplication.waitFor(() -> calls.contains("timeout"));
        // The count runs 3, 2, 1 with no 0, then times out exactly once.
        assertEquals(Arrays.asList("3", "2", "1", "timeout"), calls);
    }
}
