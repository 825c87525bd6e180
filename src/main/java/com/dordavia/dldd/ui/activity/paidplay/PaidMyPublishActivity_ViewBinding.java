/*
 * Binds the views of PaidMyPublishActivity's layout into its fields and clears them again,
 * following ButterKnife's Unbinder contract. A constructor looks up each required view by resource
 * id under a source view and casts it to the field's type. unbind nulls the same fields later. The
 * stored target reference also records whether the binding is still live, so unbind may run only
 * once per binding.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class PaidMyPublishActivity_ViewBinding implements Unbinder {
    private PaidMyPublishActivity target;

    public PaidMyPublishActivity_ViewBinding(PaidMyPublishActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PaidMyPublishActivity_ViewBinding(PaidMyPublishActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent under source or the view is not of
        // the given class; the quoted field name is used in that failure message.
        target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_paidplay_add = Utils.findRequiredViewAsType(source, R.id.rl_paidplay_add, "field 'rl_paidplay_add'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PaidMyPublishActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_paid_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
        target.rl_paidplay_add = null;
    }
}
