/*
 * Connects SysNotifyFragment's view fields to views found in an inflated layout and clears them
 * again on unbind. The constructor fills every field from source; unbind nulls them all and may
 * run only once.
 */
package com.dordavia.dldd.ui.fragment.notifymsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class SysNotifyFragment_ViewBinding implements Unbinder {
    private SysNotifyFragment target;

    public SysNotifyFragment_ViewBinding(SysNotifyFragment target, View source) {
        this.target = target;

        // Each required lookup fails at once if the id is missing or the view has another type, so
        // the fragment never receives a null or mismatched view here.
        target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        // The swipeRefreshLayout field is bound from the sr_list_refresh id, not from an id of the
        // same name.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ll_paid_filter = Utils.findRequiredViewAsType(source, R.id.ll_paid_filter, "field 'll_paid_filter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SysNotifyFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_paid_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
        target.ll_paid_filter = null;
    }
}
