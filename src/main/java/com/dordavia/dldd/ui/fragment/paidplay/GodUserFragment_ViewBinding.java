/*
 * Looks up GodUserFragment's loading text, outer scroll view, banner pager, banner container and
 * dot row by id in the inflated layout, and clears them on unbind. The grid and refresh layout are
 * absent from this binding, because the fragment finds those two itself in initView.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class GodUserFragment_ViewBinding implements Unbinder {
    private GodUserFragment target;

    public GodUserFragment_ViewBinding(GodUserFragment target, View source) {
        this.target = target;

        target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
        target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
        // Throws if vp_home_msg is absent under source or is not a ViewPager, so the layout must
        // contain the banner pager.
        target.vp_home_msg = Utils.findRequiredViewAsType(source, R.id.vp_home_msg, "field 'vp_home_msg'", ViewPager.class);
        target.rl_home_content = Utils.findRequiredViewAsType(source, R.id.rl_home_content, "field 'rl_home_content'", RelativeLayout.class);
        target.ll_home_point = Utils.findRequiredViewAsType(source, R.id.ll_home_point, "field 'll_home_point'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GodUserFragment target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these nulls, fragment callbacks that touch these views without a null check would
        // fail, so they must not run after unbind.
        target.tv_pair_loading = null;
        target.sv_pair_all = null;
        target.vp_home_msg = null;
        target.rl_home_content = null;
        target.ll_home_point = null;
    }
}
