/*
 * Fills PaidPlayActivity's tab strip, pager and empty-state text view from its layout by resource
 * id, and clears them on unbind under ButterKnife's Unbinder contract. The target reference marks
 * whether the binding is live.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class PaidPlayActivity_ViewBinding implements Unbinder {
    private PaidPlayActivity target;

    public PaidPlayActivity_ViewBinding(PaidPlayActivity target) {
        // With no source given, lookups run against the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PaidPlayActivity_ViewBinding(PaidPlayActivity target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
        // This lookup is required: a missing view, or one that is not a TextView, makes the
        // constructor fail and names the field in the message.
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    }

    @Override
    public void unbind() {
        PaidPlayActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind is caught here and rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.vp_top_fragment = null;
        target.empty_view = null;
    }
}
