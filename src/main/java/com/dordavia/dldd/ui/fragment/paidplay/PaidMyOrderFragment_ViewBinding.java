/*
 * Butter Knife binding that fills PaidMyOrderFragment's four view fields from an inflated view and
 * nulls them on unbind.
 */
package com.dordavia.dldd.ui.fragment.paidplay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class PaidMyOrderFragment_ViewBinding implements Unbinder {
  private PaidMyOrderFragment target;

  public PaidMyOrderFragment_ViewBinding(PaidMyOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type. The refresh layout comes
    // from R.id.sr_list_refresh although its field is named swipeRefreshLayout.
    target.lv_myorder_list = Utils.findRequiredViewAsType(source, R.id.lv_myorder_list, "field 'lv_myorder_list'", ListView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PaidMyOrderFragment target = this.target;
    // The target is cleared first, so calling unbind a second time throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_myorder_list = null;
    target.tv_pair_loading = null;
    target.sv_pair_all = null;
    target.swipeRefreshLayout = null;
  }
}
