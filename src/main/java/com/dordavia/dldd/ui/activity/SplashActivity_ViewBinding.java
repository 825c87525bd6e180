/*
 * ButterKnife-style binding that finds the required splash_ad_container view and assigns it to the
 * target's package-private field. The one-argument constructor binds against the window's decor
 * view. unbind clears the field and the target reference, and a second unbind throws
 * IllegalStateException.
 */
package com.dordavia.dldd.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

/**
 * 闪屏页的视图绑定
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or holds another view type, and the
        // description string names the field in that error.
        target.splash_ad_container = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'splash_ad_container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splash_ad_container = null;
    }
}
