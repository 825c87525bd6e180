/*
 * Binds HomeFragment's view fields to views in its inflated layout and routes clicks on two views
 * to HomeFragment.onClick. The two clickable views are kept in fields so unbind can detach their
 * listeners. unbind also nulls every bound field on the fragment.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.HomeTopView;
import com.dordavia.dldd.view.MultiFloorView;
import com.dordavia.dldd.view.SingleFloorView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View viewKefu;

  private View viewSearch;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.htv_pair_top = Utils.findRequiredViewAsType(source, R.id.htv_pair_top, "field 'htv_pair_top'", HomeTopView.class);
    target.sf_pair_user = Utils.findRequiredViewAsType(source, R.id.sf_pair_user, "field 'sf_pair_user'", SingleFloorView.class);
    target.sf_pair_calluser = Utils.findRequiredViewAsType(source, R.id.sf_pair_calluser, "field 'sf_pair_calluser'", SingleFloorView.class);
    target.sf_pair_payuser = Utils.findRequiredViewAsType(source, R.id.sf_pair_payuser, "field 'sf_pair_payuser'", SingleFloorView.class);
    target.mfv_home_paidplay = Utils.findRequiredViewAsType(source, R.id.mfv_home_paidplay, "field 'mfv_home_paidplay'", MultiFloorView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    // Looked up without a type because the field is declared as a plain View.
    target.view_divider_payuser = Utils.findRequiredView(source, R.id.view_divider_payuser, "field 'view_divider_payuser'");
    // The description string names the method being wired and appears in the exception thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_pair_kefu, "method 'onClick'");
    viewKefu = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after a click, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets onClick pick the action from its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pair_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.htv_pair_top = null;
    target.sf_pair_user = null;
    target.sf_pair_calluser = null;
    target.sf_pair_payuser = null;
    target.mfv_home_paidplay = null;
    target.tv_pair_loading = null;
    target.view_divider_payuser = null;

    // Removing the listeners drops their references to the fragment once it is unbound.
    viewKefu.setOnClickListener(null);
    viewKefu = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
