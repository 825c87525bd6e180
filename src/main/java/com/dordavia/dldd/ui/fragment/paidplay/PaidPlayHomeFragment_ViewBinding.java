/*
 * Binds PaidPlayHomeFragment's four views by id, failing at once if one is missing, and routes
 * clicks on the search row to its onClick through a debouncing listener. The search row is looked
 * up once and used both as a field and as the click source. unbind, allowed only once, nulls the
 * fields and removes that listener.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class PaidPlayHomeFragment_ViewBinding implements Unbinder {
    private PaidPlayHomeFragment target;

    private View view2131296871;

    @UiThread
    public PaidPlayHomeFragment_ViewBinding(final PaidPlayHomeFragment target, View source) {
        this.target = target;

        View view;
        target.tab_play_layout = Utils.findRequiredViewAsType(source, R.id.tab_play_layout, "field 'tab_play_layout'", TabLayout.class);
        target.vp_play_fragment = Utils.findRequiredViewAsType(source, R.id.vp_play_fragment, "field 'vp_play_fragment'", ViewPager.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
        // A single lookup serves both the field and the click binding; castView then checks that
        // the view is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_pair_search, "field 'rl_pair_search' and method 'onClick'");
        target.rl_pair_search = Utils.castView(view, R.id.rl_pair_search, "field 'rl_pair_search'", RelativeLayout.class);
        view2131296871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaidPlayHomeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_play_layout = null;
        target.vp_play_fragment = null;
        target.empty_view = null;
        target.rl_pair_search = null;

        view2131296871.setOnClickListener(null);
        view2131296871 = null;
    }
}
