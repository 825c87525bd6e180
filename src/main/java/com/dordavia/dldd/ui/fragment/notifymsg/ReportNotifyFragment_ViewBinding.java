/*
 * Binds the list, refresh layout and empty text of the ReportNotifyFragment layout into that
 * fragment's fields, and clears them again on unbind.
 */
package com.dordavia.dldd.ui.fragment.notifymsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.LoadMoreListView;

public class ReportNotifyFragment_ViewBinding implements Unbinder {
  private ReportNotifyFragment target;

  /**
   * Each lookup is a required one, so a layout missing one of these ids, or holding a view of
   * another type under it, fails at binding.
   */
  public ReportNotifyFragment_ViewBinding(ReportNotifyFragment target, View source) {
    this.target = target;

    target.lv_notify_list = Utils.findRequiredViewAsType(source, R.id.lv_notify_list, "field 'lv_notify_list'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportNotifyFragment target = this.target;
    // Rejects a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_notify_list = null;
    target.swipeRefreshLayout = null;
    target.empty_view = null;
  }
}
