/*
 * Assigns the ToggleTopFragmentView of DynamicNotifyActivity from a root view by id, and nulls
 * that field on unbind.
 */
package com.dordavia.dldd.ui.activity.notify;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.ToggleTopFragmentView;

public class DynamicNotifyActivity_ViewBinding implements Unbinder {
  private DynamicNotifyActivity target;

  @UiThread
  public DynamicNotifyActivity_ViewBinding(DynamicNotifyActivity target) {
    // With no root given, the search covers the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicNotifyActivity_ViewBinding(DynamicNotifyActivity target, View source) {
    this.target = target;

    target.ttf_notify = Utils.findRequiredViewAsType(source, R.id.ttf_notify, "field 'ttf_notify'", ToggleTopFragmentView.class);
  }

  @Override
  public void unbind() {
    DynamicNotifyActivity target = this.target;
    // Throws on a repeated unbind, since the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttf_notify = null;
  }
}
