/*
 * Binds the ToggleTopFragmentView field of SysNotifyActivity from a root view and clears it on
 * unbind. The required lookup fails if the id is missing.
 */
package com.dordavia.dldd.ui.activity.notify;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.ToggleTopFragmentView;

public class SysNotifyActivity_ViewBinding implements Unbinder {
  private SysNotifyActivity target;

  @UiThread
  public SysNotifyActivity_ViewBinding(SysNotifyActivity target) {
    // With no explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysNotifyActivity_ViewBinding(SysNotifyActivity target, View source) {
    this.target = target;

    target.ttf_notify = Utils.findRequiredViewAsType(source, R.id.ttf_notify, "field 'ttf_notify'", ToggleTopFragmentView.class);
  }

  @Override
  public void unbind() {
    SysNotifyActivity target = this.target;
    // Guards against unbinding twice, because the stored target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttf_notify = null;
  }
}
