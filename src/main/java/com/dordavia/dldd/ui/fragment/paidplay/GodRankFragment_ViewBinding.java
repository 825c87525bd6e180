/*
 * Finds GodRankFragment's list, refresh layout and loading text by id in the inflated layout and
 * writes them into its fields. unbind nulls them again.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class GodRankFragment_ViewBinding implements Unbinder {
    private GodRankFragment target;

    public GodRankFragment_ViewBinding(GodRankFragment target, View source) {
        this.target = target;

        target.lv_giftbank_list = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_list, "field 'lv_giftbank_list'", ListView.class);
        // The lookup throws when sr_list_refresh is absent under source or is not a
        // SwipeRefreshLayout.
        target.sr_list_refresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'sr_list_refresh'", SwipeRefreshLayout.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    }

    @Override
    public void unbind() {
        GodRankFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_giftbank_list = null;
        // With these fields null, the fragment's null-checked callbacks skip their view work.
        target.sr_list_refresh = null;
        target.tv_pair_loading = null;
    }
}
