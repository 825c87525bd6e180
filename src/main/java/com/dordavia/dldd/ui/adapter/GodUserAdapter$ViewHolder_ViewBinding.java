/*
 * Attaches each of the thirteen view fields of a GodUserAdapter.ViewHolder to the matching child
 * of a row view, and later detaches them. The constructor looks up every id in source with
 * Utils.findRequiredViewAsType and stores the result on the holder. unbind nulls the same fields.
 * The holder is kept in target between the two calls, so each binding can be cleared only once.
 */
package com.dordavia.dldd.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class GodUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs. After that it is null, which is how a repeated
     * unbind is detected.
     */
    private GodUserAdapter.ViewHolder target;

    @UiThread
    public GodUserAdapter$ViewHolder_ViewBinding(GodUserAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name only describes the failure when the id is missing from source or
        // its view has another type. Which view is found depends on the id alone.
        target.iv_findlove_iamge = Utils.findRequiredViewAsType(source, R.id.iv_findlove_iamge, "field 'iv_findlove_iamge'", ImageView.class);
        target.iv_findlove_name = Utils.findRequiredViewAsType(source, R.id.iv_findlove_name, "field 'iv_findlove_name'", TextView.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
        target.rl_findlove_new = Utils.findRequiredViewAsType(source, R.id.rl_findlove_new, "field 'rl_findlove_new'", RelativeLayout.class);
        target.iv_findlove_logintime = Utils.findRequiredViewAsType(source, R.id.iv_findlove_logintime, "field 'iv_findlove_logintime'", TextView.class);
        target.tv_me_conste = Utils.findRequiredViewAsType(source, R.id.tv_me_conste, "field 'tv_me_conste'", TextView.class);
        target.iv_me_vip = Utils.findRequiredViewAsType(source, R.id.iv_me_vip, "field 'iv_me_vip'", ImageView.class);
        target.tv_me_typedesc = Utils.findRequiredViewAsType(source, R.id.tv_me_typedesc, "field 'tv_me_typedesc'", TextView.class);
        target.tv_me_typename1 = Utils.findRequiredViewAsType(source, R.id.tv_me_typename1, "field 'tv_me_typename1'", TextView.class);
        target.tv_me_typename2 = Utils.findRequiredViewAsType(source, R.id.tv_me_typename2, "field 'tv_me_typename2'", TextView.class);
        target.iv_paid_auth = Utils.findRequiredViewAsType(source, R.id.iv_paid_auth, "field 'iv_paid_auth'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GodUserAdapter.ViewHolder target = this.target;
        // A second call throws instead of doing nothing, because the first call has already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the row's child views, in the same
        // order they were bound.
        target.iv_findlove_iamge = null;
        target.iv_findlove_name = null;
        target.tv_me_age = null;
        target.iv_me_sex = null;
        target.ll_area_sexage = null;
        target.rl_findlove_new = null;
        target.iv_findlove_logintime = null;
        target.tv_me_conste = null;
        target.iv_me_vip = null;
        target.tv_me_typedesc = null;
        target.tv_me_typename1 = null;
        target.tv_me_typename2 = null;
        target.iv_paid_auth = null;
    }
}
