// Stand-in for Matisse (com.zhihu.matisse.Matisse): reads the picked files' paths from a picker's result Intent.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

public class Matisse {

    /**
     * String-list extra holding the absolute paths of the picked files.
     */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * The picked paths, or null when the Intent carries none.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
