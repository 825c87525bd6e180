/*
 * Binds the activity's load-more list from the given root view, or from the window's decor view
 * for the one-argument constructor, and nulls it on unbind.
 */
package com.dordavia.dldd.ui.activity.pair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.LoadMoreListView;

public class PairHistoryActivity_ViewBinding implements Unbinder {
  private PairHistoryActivity target;

  @UiThread
  public PairHistoryActivity_ViewBinding(PairHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairHistoryActivity_ViewBinding(PairHistoryActivity target, View source) {
    this.target = target;

    // Throws with the field name if the id is absent or the view is not a LoadMoreListView.
    target.lv_pairhistory_friend = Utils.findRequiredViewAsType(source, R.id.lv_pairhistory_friend, "field 'lv_pairhistory_friend'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairHistoryActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_pairhistory_friend = null;
  }
}
