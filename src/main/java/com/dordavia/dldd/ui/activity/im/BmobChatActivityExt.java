/*
 * Declares a bare Activity subclass whose only member is a log tag.
 */
package com.dordavia.dldd.ui.activity.im;

import android.app.Activity;

public class BmobChatActivityExt extends Activity {

    private static final String TAG = BmobChatActivityExt.class.getSimpleName();
}
