/*
 * Fills GodPlayFragment's four view fields with views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class GodPlayFragment_ViewBinding implements Unbinder {
    private GodPlayFragment target;

    public GodPlayFragment_ViewBinding(GodPlayFragment target, View source) {
        this.target = target;

        target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", GridView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        // Here the id and the field name differ: the view with id sr_list_refresh is stored in
        // swipeRefreshLayout, and the quoted string names that field for the lookup's error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GodPlayFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the fragment's null checks in onLoadMoreEnd and hideProgress
        // skip the view updates.
        target.lv_paid_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
    }
}
