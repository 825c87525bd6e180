/*
 * Binds and clears the five text fields of the system-notification row holder: the constructor
 * finds each by ID under the row root as a TextView, and unbind nulls them after dropping the
 * holder.
 */
package com.dordavia.dldd.ui.adapter.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class SysNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws because this is already null.
   */
  private SysNotifyAdapter.ViewHolder target;

  public SysNotifyAdapter$ViewHolder_ViewBinding(SysNotifyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its ID is missing from the row or the view is not a
    // TextView.
    target.tv_notify_title = Utils.findRequiredViewAsType(source, R.id.tv_notify_title, "field 'tv_notify_title'", TextView.class);
    target.tv_notify_datetime = Utils.findRequiredViewAsType(source, R.id.tv_notify_datetime, "field 'tv_notify_datetime'", TextView.class);
    target.tv_notify_content1 = Utils.findRequiredViewAsType(source, R.id.tv_notify_content1, "field 'tv_notify_content1'", TextView.class);
    target.tv_notify_content2 = Utils.findRequiredViewAsType(source, R.id.tv_notify_content2, "field 'tv_notify_content2'", TextView.class);
    target.tv_notify_remark = Utils.findRequiredViewAsType(source, R.id.tv_notify_remark, "field 'tv_notify_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    SysNotifyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notify_title = null;
    target.tv_notify_datetime = null;
    target.tv_notify_content1 = null;
    target.tv_notify_content2 = null;
    target.tv_notify_remark = null;
  }
}
