/*
 * Binds ActivityView's eight view fields by id and clears them again on unbind. The one-argument
 * constructor searches the target view itself. Each ButterKnife lookup throws if the id is missing
 * or the view has a different type, and the field name in quotes goes into that error message.
 * unbind may be called only once.
 */
package com.dordavia.dldd.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class ActivityView_ViewBinding implements Unbinder {
  private ActivityView target;

  public ActivityView_ViewBinding(ActivityView target) {
    // The target view is also the view to search in.
    this(target, target);
  }

  public ActivityView_ViewBinding(ActivityView target, View source) {
    this.target = target;

    target.vr_pair_process = Utils.findRequiredViewAsType(source, R.id.vr_pair_process, "field 'vr_pair_process'", CircleRingView.class);
    target.tv_pair_joinstate = Utils.findRequiredViewAsType(source, R.id.tv_pair_joinstate, "field 'tv_pair_joinstate'", TextView.class);
    target.tv_fair_countdown = Utils.findRequiredViewAsType(source, R.id.tv_fair_countdown, "field 'tv_fair_countdown'", TextView.class);
    target.tv_pair_activitystate = Utils.findRequiredViewAsType(source, R.id.tv_pair_activitystate, "field 'tv_pair_activitystate'", TextView.class);
    target.tv_pair_dec = Utils.findRequiredViewAsType(source, R.id.tv_pair_dec, "field 'tv_pair_dec'", TextView.class);
    target.tv_fair_title = Utils.findRequiredViewAsType(source, R.id.tv_fair_title, "field 'tv_fair_title'", TextView.class);
    target.tv_pair_toptips = Utils.findRequiredViewAsType(source, R.id.tv_pair_toptips, "field 'tv_pair_toptips'", TextView.class);
    target.bt_pair_history = Utils.findRequiredViewAsType(source, R.id.bt_pair_history, "field 'bt_pair_history'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes a second unbind fail the null check
    // above.
    this.target = null;

    target.vr_pair_process = null;
    target.tv_pair_joinstate = null;
    target.tv_fair_countdown = null;
    target.tv_pair_activitystate = null;
    target.tv_pair_dec = null;
    target.tv_fair_title = null;
    target.tv_pair_toptips = null;
    target.bt_pair_history = null;
  }
}
