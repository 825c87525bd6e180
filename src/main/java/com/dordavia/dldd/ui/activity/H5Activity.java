/*
 * Loads the URL from the H5URL intent extra into the inherited bridgeWebView; if the extra is
 * absent or empty, nothing is loaded.
 */
package com.dordavia.dldd.ui.activity;

import android.text.TextUtils;

import com.dordavia.dldd.common.H5BaseActivity;

public class H5Activity extends H5BaseActivity {
    @Override
    public void loadUrl() {
        String url = getIntent().getStringExtra(H5URL);
        if (!TextUtils.isEmpty(url))
            bridgeWebView.loadUrl(url);
    }
}
