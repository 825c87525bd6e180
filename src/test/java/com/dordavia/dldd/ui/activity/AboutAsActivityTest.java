/*
 * Opens the about-us screen under Robolectric and taps the company row. It then checks that the
 * next started activity is the in-app web page, with the company site under the H5URL extra.
 */
package com.dordavia.dldd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.H5BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us: the company site opens in the app's web page. */
@RunWith(RobolectricTestRunner.class)
public class AboutAsActivityTest {

    @Test
    public void companyLinkOpensTheSite() {
        AboutAsActivity about = Robolectric.buildActivity(AboutAsActivity.class).setup().get();

        about.findViewById(R.id.tv_about_company).performClick();

        // getNextStartedActivity only reads the intent the shadow recorded. It returns null if the
        // click started nothing, which would fail below with a NullPointerException rather than an
        // assertion.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.company.example", next.getStringExtra(H5BaseActivity.H5URL));
    }
}
