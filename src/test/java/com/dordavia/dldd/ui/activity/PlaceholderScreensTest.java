package com.dordavia.dldd.ui.activity;

import static org.junit.Assert.assertFalse;

import com.dordavia.dldd.ui.activity.im.BmobChatActivityExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first commit's placeholder screens open as they are (they have no behaviour of their own). */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderScreensTest {

    @Test
    public void placeholderScreensOpen() {
        assertFalse(Robolectric.buildActivity(TestActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(BmobChatActivityExt.class).setup().get().isFinishing());
    }
}
