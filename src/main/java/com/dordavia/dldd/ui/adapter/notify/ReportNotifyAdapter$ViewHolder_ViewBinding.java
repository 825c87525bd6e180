/*
 * Binds and clears the seven text fields of the report-notification row holder. The constructor
 * finds each view by ID under the row root and casts it to TextView, and unbind empties the holder
 * reference and nulls the fields. ReportNotifyAdapter.ViewHolder reaches it through
 * ButterKnife.bind.
 */
package com.dordavia.dldd.ui.adapter.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class ReportNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is caught and rejected with an exception.
   */
  private ReportNotifyAdapter.ViewHolder target;

  public ReportNotifyAdapter$ViewHolder_ViewBinding(ReportNotifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing ID or a view that is not a TextView makes the lookup throw with the field name in
    // the message.
    target.tv_notify_state = Utils.findRequiredViewAsType(source, R.id.tv_notify_state, "field 'tv_notify_state'", TextView.class);
    target.tv_notify_datetime = Utils.findRequiredViewAsType(source, R.id.tv_notify_datetime, "field 'tv_notify_datetime'", TextView.class);
    target.tv_notify_reporttime = Utils.findRequiredViewAsType(source, R.id.tv_notify_reporttime, "field 'tv_notify_reporttime'", TextView.class);
    target.tv_notify_object = Utils.findRequiredViewAsType(source, R.id.tv_notify_object, "field 'tv_notify_object'", TextView.class);
    target.tv_notify_result = Utils.findRequiredViewAsType(source, R.id.tv_notify_result, "field 'tv_notify_result'", TextView.class);
    target.tv_notify_kefusuggest = Utils.findRequiredViewAsType(source, R.id.tv_notify_kefusuggest, "field 'tv_notify_kefusuggest'", TextView.class);
    target.tv_notify_tips = Utils.findRequiredViewAsType(source, R.id.tv_notify_tips, "field 'tv_notify_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportNotifyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notify_state = null;
    target.tv_notify_datetime = null;
    target.tv_notify_reporttime = null;
    target.tv_notify_object = null;
    target.tv_notify_result = null;
    target.tv_notify_kefusuggest = null;
    target.tv_notify_tips = null;
  }
}
