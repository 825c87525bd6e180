/*
 * Connects tpv_userlist_content to its layout view through ButterKnife and clears it on unbind.
 * The target is dropped first, so a second unbind throws.
 */
package com.dordavia.dldd.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.TopExchangeView;

public class FindLoveFragment_ViewBinding implements Unbinder {
  private FindLoveFragment target;

  @UiThread
  public FindLoveFragment_ViewBinding(FindLoveFragment target, View source) {
    this.target = target;

    target.tpv_userlist_content = Utils.findRequiredViewAsType(source, R.id.tpv_userlist_content, "field 'tpv_userlist_content'", TopExchangeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLoveFragment target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpv_userlist_content = null;
  }
}
