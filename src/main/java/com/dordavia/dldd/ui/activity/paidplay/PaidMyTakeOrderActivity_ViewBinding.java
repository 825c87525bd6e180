/*
 * Binds PaidMyTakeOrderActivity's tab strip and pager to their layout views by id and nulls them
 * on unbind, following ButterKnife's Unbinder pattern. Each lookup must find a view of the stated
 * class, or the constructor fails.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class PaidMyTakeOrderActivity_ViewBinding implements Unbinder {
    private PaidMyTakeOrderActivity target;

    public PaidMyTakeOrderActivity_ViewBinding(PaidMyTakeOrderActivity target) {
        // Searches from the decor view, so the layout has to be in the window first.
        this(target, target.getWindow().getDecorView());
    }

    public PaidMyTakeOrderActivity_ViewBinding(PaidMyTakeOrderActivity target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PaidMyTakeOrderActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.vp_top_fragment = null;
    }
}
