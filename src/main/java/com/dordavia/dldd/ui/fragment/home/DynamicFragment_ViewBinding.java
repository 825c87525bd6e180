/*
 * Connects tpv_dynamiclist_content to its layout view through ButterKnife and nulls it on unbind.
 * The target reference is dropped first, so a second unbind throws.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.ToggleTopFragmentNarrowView;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    target.tpv_dynamiclist_content = Utils.findRequiredViewAsType(source, R.id.tpv_dynamiclist_content, "field 'tpv_dynamiclist_content'", ToggleTopFragmentNarrowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpv_dynamiclist_content = null;
  }
}
