/*
 * Binds the TabLayout and ViewPager fields of PaidMyOrderActivity by view id from a root view, and
 * releases both on unbind.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class PaidMyOrderActivity_ViewBinding implements Unbinder {
  private PaidMyOrderActivity target;

  @UiThread
  public PaidMyOrderActivity_ViewBinding(PaidMyOrderActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaidMyOrderActivity_ViewBinding(PaidMyOrderActivity target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    // Both lookups are required, so a layout missing either id fails during binding rather than
    // leaving a null field.
    target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PaidMyOrderActivity target = this.target;
    // Unbinding a second time throws, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.vp_top_fragment = null;
  }
}
