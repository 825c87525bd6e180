/*
 * Finds the views FindLoveActivity needs by id and assigns them to its package-visible fields,
 * then clears them again on unbind. The one-argument constructor searches from the activity
 * window's decor view. findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.dordavia.dldd.ui.activity.findlove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class FindLoveActivity_ViewBinding implements Unbinder {
  private FindLoveActivity target;

  @UiThread
  public FindLoveActivity_ViewBinding(FindLoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLoveActivity_ViewBinding(FindLoveActivity target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLoveActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.vp_top_fragment = null;
  }
}
