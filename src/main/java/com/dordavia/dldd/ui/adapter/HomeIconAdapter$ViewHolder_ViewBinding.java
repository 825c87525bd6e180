/*
 * Connects the four view fields of a HomeIconAdapter.ViewHolder to the children of a tile view,
 * and clears them again. The constructor looks up each id in source and fails, naming the field,
 * when a view is missing or has another type. unbind nulls the same four fields and throws
 * IllegalStateException on a second call, because the first call sets target to null.
 */
package com.dordavia.dldd.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class HomeIconAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeIconAdapter.ViewHolder target;

    @UiThread
    public HomeIconAdapter$ViewHolder_ViewBinding(HomeIconAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        target.iv_icon_img = Utils.findRequiredViewAsType(source, R.id.iv_icon_img, "field 'iv_icon_img'", ImageView.class);
        target.tv_icon_name = Utils.findRequiredViewAsType(source, R.id.tv_icon_name, "field 'tv_icon_name'", TextView.class);
        target.tv_icon_subname = Utils.findRequiredViewAsType(source, R.id.tv_icon_subname, "field 'tv_icon_subname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeIconAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_all = null;
        target.iv_icon_img = null;
        target.tv_icon_name = null;
        target.tv_icon_subname = null;
    }
}
