/*
 * Robolectric tests of SplashActivity's two paths. The stored flag SPKEY_isAllowUseAgreePrivacy
 * decides which one runs. Without it, a consent dialog shows: accepting stores the flag, starts
 * MainActivity and finishes, while declining shows a toast, finishes and kills the process without
 * storing anything. With the flag stored, no dialog appears and MainActivity is started after a
 * delay, unless the activity was destroyed during that delay.
 */
package com.dordavia.dldd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen, privacy consent, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.okButton).performClick();

        // Accepting stores consent, so later starts skip the dialog.
        assertTrue(SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesToMainAfterTheWait() {
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // With consent already stored, no dialog is shown.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // The start is delayed, so the test polls until an intent is waiting.
        TestApplication.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartClosedDuringTheWaitOpensNothing() throws InterruptedException {
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop().destroy();  // back pressed within the three seconds
        // Sleeping past the three-second delay gives a start that was not called off time to
        // happen.
        Thread.sleep(3500);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void decliningExits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();

        assertEquals("APP即将退出", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Robolectric records the kill of the app's own process instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy"));
    }
}
