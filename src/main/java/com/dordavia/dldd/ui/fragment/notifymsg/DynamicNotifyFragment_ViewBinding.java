/*
 * Binds the views of a DynamicNotifyFragment layout into that fragment's fields and clears them
 * again later. The constructor looks up each id under the given root view and stores the typed
 * result in the fragment. unbind nulls those same fields and can succeed only once per binding.
 */
package com.dordavia.dldd.ui.fragment.notifymsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.LoadMoreListView;

public class DynamicNotifyFragment_ViewBinding implements Unbinder {
  private DynamicNotifyFragment target;

  /**
   * Every lookup here is a required one, so a layout that lacks any of these six ids, or holds a
   * view of another type under one of them, fails at binding instead of leaving a null field in
   * the fragment.
   */
  public DynamicNotifyFragment_ViewBinding(DynamicNotifyFragment target, View source) {
    this.target = target;

    target.lv_notify_list = Utils.findRequiredViewAsType(source, R.id.lv_notify_list, "field 'lv_notify_list'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_view_comment = Utils.findRequiredViewAsType(source, R.id.rl_view_comment, "field 'rl_view_comment'", RelativeLayout.class);
    target.et_detial_commentinput = Utils.findRequiredViewAsType(source, R.id.et_detial_commentinput, "field 'et_detial_commentinput'", EditText.class);
    target.tv_comment_send = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'tv_comment_send'", TextView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicNotifyFragment target = this.target;
    // A second call throws, because the first call already set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_notify_list = null;
    target.swipeRefreshLayout = null;
    target.rl_view_comment = null;
    target.et_detial_commentinput = null;
    target.tv_comment_send = null;
    target.empty_view = null;
  }
}
