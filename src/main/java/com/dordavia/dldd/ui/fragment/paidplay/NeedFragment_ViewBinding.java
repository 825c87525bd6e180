/*
 * Butter Knife binding that fills NeedFragment's five view fields from an inflated view and clears
 * them again on unbind.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class NeedFragment_ViewBinding implements Unbinder {
  private NeedFragment target;

  public NeedFragment_ViewBinding(NeedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // text appears in that error. The refresh layout is looked up under R.id.sr_need_refresh even
    // though its field is named swipeRefreshLayout.
    target.lv_need_list = Utils.findRequiredViewAsType(source, R.id.lv_need_list, "field 'lv_need_list'", ListView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.sv_need_all = Utils.findRequiredViewAsType(source, R.id.sv_need_all, "field 'sv_need_all'", CustomScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_need_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_need_add = Utils.findRequiredViewAsType(source, R.id.rl_need_add, "field 'rl_need_add'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NeedFragment target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_need_list = null;
    target.tv_pair_loading = null;
    target.sv_need_all = null;
    target.swipeRefreshLayout = null;
    target.rl_need_add = null;
  }
}
