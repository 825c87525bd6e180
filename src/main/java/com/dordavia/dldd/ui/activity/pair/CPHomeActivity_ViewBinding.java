/*
 * Wires the activity's two bound fields to views found under a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root, and each lookup
 * fails with an exception naming the field if the id is missing or the view is of the wrong type.
 */
package com.dordavia.dldd.ui.activity.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.TopExchangeView;

public class CPHomeActivity_ViewBinding implements Unbinder {
  private CPHomeActivity target;

  @UiThread
  public CPHomeActivity_ViewBinding(CPHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CPHomeActivity_ViewBinding(CPHomeActivity target, View source) {
    this.target = target;

    target.tpv_userlist_content = Utils.findRequiredViewAsType(source, R.id.tpv_userlist_content, "field 'tpv_userlist_content'", TopExchangeView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CPHomeActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpv_userlist_content = null;
    target.swipeRefreshLayout = null;
  }
}
