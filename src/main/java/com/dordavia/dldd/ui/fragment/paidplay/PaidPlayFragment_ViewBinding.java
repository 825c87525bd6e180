/*
 * Connects PaidPlayFragment to its inflated layout. The constructor looks up seven views by id and
 * stores them in the fragment's fields, failing at once if any is missing or of the wrong type. It
 * also sends clicks on the three filter rows to the fragment's click method. The row views are
 * kept so unbind can detach their listeners; unbind nulls every field it set and may be called
 * only once.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class PaidPlayFragment_ViewBinding implements Unbinder {
    private PaidPlayFragment target;

    /**
     * Filter rows, kept only so that unbind can remove their listeners.
     */
    private View view2131296660;
    private View view2131296661;
    private View view2131296662;

    @UiThread
    public PaidPlayFragment_ViewBinding(final PaidPlayFragment target, View source) {
        this.target = target;

        View view;
        target.lv_paid_list = Utils.findRequiredViewAsType(source, R.id.lv_paid_list, "field 'lv_paid_list'", ListView.class);
        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tv_filter_order = Utils.findRequiredViewAsType(source, R.id.tv_filter_order, "field 'tv_filter_order'", TextView.class);
        target.tv_filter_sex = Utils.findRequiredViewAsType(source, R.id.tv_filter_sex, "field 'tv_filter_sex'", TextView.class);
        target.tv_filter_type = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tv_filter_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_filter_order, "method 'click'");
        view2131296660 = view;
        // The debouncing listener filters out repeat clicks that arrive before the first one is
        // handled, so a quick double tap opens one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_filter_sex, "method 'click'");
        view2131296661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_filter_type, "method 'click'");
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaidPlayFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what makes the fragment's null checks in onLoadMoreEnd and
        // hideProgress return early after unbinding.
        target.lv_paid_list = null;
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.swipeRefreshLayout = null;
        target.tv_filter_order = null;
        target.tv_filter_sex = null;
        target.tv_filter_type = null;

        view2131296660.setOnClickListener(null);
        view2131296660 = null;
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
    }
}
