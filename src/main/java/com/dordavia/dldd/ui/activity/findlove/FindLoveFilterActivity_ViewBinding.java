/*
 * Finds the four filter-screen views by id (the area and sex choice rows, the age slider and the
 * age-range text) and stores them in the FindLoveFilterActivity fields the screen reads. A missing
 * or mistyped view makes findRequiredViewAsType throw. unbind nulls the stored target first, so a
 * second call throws IllegalStateException, and then clears each field.
 */
package com.dordavia.dldd.ui.activity.findlove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.DoubleSlideSeekBar;
import com.dordavia.dldd.view.WarpLinearLayout;

public class FindLoveFilterActivity_ViewBinding implements Unbinder {
  private FindLoveFilterActivity target;

  @UiThread
  public FindLoveFilterActivity_ViewBinding(FindLoveFilterActivity target) {
    // Uses the whole window as the search root, so the views may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLoveFilterActivity_ViewBinding(FindLoveFilterActivity target, View source) {
    this.target = target;

    target.wll_filter_area = Utils.findRequiredViewAsType(source, R.id.wll_filter_area, "field 'wll_filter_area'", WarpLinearLayout.class);
    target.wll_filter_sex = Utils.findRequiredViewAsType(source, R.id.wll_filter_sex, "field 'wll_filter_sex'", WarpLinearLayout.class);
    target.dss_filter_age = Utils.findRequiredViewAsType(source, R.id.dss_filter_age, "field 'dss_filter_age'", DoubleSlideSeekBar.class);
    target.tv_filter_agerange = Utils.findRequiredViewAsType(source, R.id.tv_filter_agerange, "field 'tv_filter_agerange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLoveFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wll_filter_area = null;
    target.wll_filter_sex = null;
    target.dss_filter_age = null;
    target.tv_filter_agerange = null;
  }
}
