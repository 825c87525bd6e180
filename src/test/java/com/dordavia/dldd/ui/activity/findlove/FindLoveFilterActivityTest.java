/*
 * Robolectric tests of the find-people filter screen: area and sex choices plus a two-thumb age
 * bar, with results stored through CacheUtil. One test saves choices with the back key and checks
 * they come back on a new screen. The other checks that leaving untouched stores nothing, and that
 * dragged ages stay within 18 and 60. drag turns ages into touch positions along the bar's track.
 */
package com.dordavia.dldd.ui.activity.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.FindLoveFilterConfig;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.view.DoubleSlideSeekBar;
import com.dordavia.dldd.view.WarpLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find-love preferences (area, sex, age range 18-60), stored in SP findLoveFilterConfig. */
@RunWith(RobolectricTestRunner.class)
public class FindLoveFilterActivityTest {

    @Test
    public void choicesAreStoredAndShownAgain() {
        // Each Robolectric test starts with fresh SharedPreferences, so no config is stored at
        // this point.
        FindLoveFilterActivity filter = Robolectric.buildActivity(FindLoveFilterActivity.class).setup().get();
        ((WarpLinearLayout) filter.findViewById(R.id.wll_filter_area)).getChildAt(1).performClick();
        ((WarpLinearLayout) filter.findViewById(R.id.wll_filter_sex)).getChildAt(0).performClick();
        DoubleSlideSeekBar ages = filter.findViewById(R.id.dss_filter_age);
        // Moves the lower thumb from 18 to 22, then the upper one from 60 to 30, giving the range
        // 22-30.
        drag(ages, 18, 22);
        drag(ages, 60, 30);
        assertEquals("22-30", ((TextView) filter.findViewById(R.id.tv_filter_agerange)).getText().toString());

        // Sends the back key, which saves the choices, sets RESULT_OK and finishes.
        filter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
        FindLoveFilterConfig config = CacheUtil.getFindLoveFilterConfig();
        assertEquals(1, config.areaIndex);
        assertEquals(0, config.sexIndex);
        assertEquals(22, config.agemin);
        assertEquals(30, config.ageMax);

        // A new screen reads the stored config and shows the same range and selected options.
        FindLoveFilterActivity again = Robolectric.buildActivity(FindLoveFilterActivity.class).setup().get();
        assertEquals("22-30", ((TextView) again.findViewById(R.id.tv_filter_agerange)).getText().toString());
        assertTrue(((WarpLinearLayout) again.findViewById(R.id.wll_filter_area)).getChildAt(1).isSelected());
        assertTrue(((WarpLinearLayout) again.findViewById(R.id.wll_filter_sex)).getChildAt(0).isSelected());
    }

    @Test
    public void leavingUntouchedStoresNothingAndAgesStayWithin18And60() {
        FindLoveFilterActivity filter = Robolectric.buildActivity(FindLoveFilterActivity.class).setup().get();
        // Leaving with nothing changed sets RESULT_CANCELED and stores no config.
        filter.getIv_base_leftimage().performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
        assertNull(CacheUtil.getFindLoveFilterConfig());

        FindLoveFilterActivity ages = Robolectric.buildActivity(FindLoveFilterActivity.class).setup().get();
        DoubleSlideSeekBar bar = ages.findViewById(R.id.dss_filter_age);
        // Drags past both ends: 5 is held at 18 and 90 at 60, then the lower thumb dragged to 70
        // stops at 60, so the range reads 60-60.
        drag(bar, 18, 5);
        drag(bar, 60, 90);
        drag(bar, 18, 70);
        assertEquals("60-60", ((TextView) ages.findViewById(R.id.tv_filter_agerange)).getText().toString());
    }

    /** Drags the thumb sitting at one age to another (ages 18-60 span the bar's track). */
    public static void drag(DoubleSlideSeekBar bar, float fromAge, float toAge) {
        float density = bar.getResources().getDisplayMetrics().density;
        // The track is inset from the padding by 12 * density plus one pixel on each side, so a
        // touch at an end still falls on the track.
        float start = bar.getPaddingLeft() + 12 * density + 1;
        float end = bar.getWidth() - bar.getPaddingRight() - 12 * density - 1;
        // Needs a laid-out bar; with zero width, end would not be greater than start.
        assertTrue("seek bar not laid out", end > start);
        float y = bar.getHeight() / 2f;
        // Maps an age onto the 42-wide span 18..60; for example, with end - start = 420 px, age 18
        // sits at start and age 22 at start + 40.
        float from = start + (fromAge - 18) / 42 * (end - start);
        // The target is aimed half an age further along: with the same 420 px track, dragging to
        // 22 lands at start + 45 rather than at the exact value.
        float to = start + (toAge + 0.5f - 18) / 42 * (end - start);
        // Down, move and up events with rising times make one drag gesture on the thumb under
        // from.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, y, 0));
    }
}
