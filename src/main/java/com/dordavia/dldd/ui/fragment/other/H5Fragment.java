/*
 * Loads the URL that newInstance stored under EXTRA_KEY_URL into the inherited bridgeWebView.
 */
package com.dordavia.dldd.ui.fragment.other;

import android.os.Bundle;

import com.dordavia.dldd.common.H5BaseFragment;

public class H5Fragment extends H5BaseFragment {

    private static String EXTRA_KEY_URL = "EXTRA_KEY_URL";

    @Override
    public void loadUrl() {
        // Reads the arguments without a null check, so the fragment has to be created through
        // newInstance.
        Bundle bundle = getArguments();
        String str = bundle.getString(EXTRA_KEY_URL);
        bridgeWebView.loadUrl(str);
    }

    public static H5Fragment newInstance(final String url) {
        H5Fragment fragment = new H5Fragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }
}
