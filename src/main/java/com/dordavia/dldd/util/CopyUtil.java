/*
 * Places a string on the system clipboard through ClipboardManager.setText, replacing the current
 * clip.
 */
package com.dordavia.dldd.util;

import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtil {
    /**
     * 复制字符串到剪切板
     *
     * @param content
     * @param context
     */
    public static void copyText(String content, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);
    }

}
