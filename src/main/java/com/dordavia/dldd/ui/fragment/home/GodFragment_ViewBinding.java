/*
 * Binds GodFragment's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class GodFragment_ViewBinding implements Unbinder {
  private GodFragment target;

  @UiThread
  public GodFragment_ViewBinding(GodFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time instead
    // of leaving a null field.
    target.tab_god_layout = Utils.findRequiredViewAsType(source, R.id.tab_god_layout, "field 'tab_god_layout'", TabLayout.class);
    target.vp_god_fragment = Utils.findRequiredViewAsType(source, R.id.vp_god_fragment, "field 'vp_god_fragment'", ViewPager.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    GodFragment target = this.target;
    // Clearing target first makes a second unbind fail fast rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_god_layout = null;
    target.vp_god_fragment = null;
    target.empty_view = null;
  }
}
