/*
 * Fills the nine @BindView fields of a CPView by looking each id up under a source view, and
 * clears them again on unbind. The constructor performs every lookup at once; unbind sets each
 * field to null and can succeed only once per binding.
 */
package com.dordavia.dldd.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class CPView_ViewBinding implements Unbinder {
  private CPView target;

  public CPView_ViewBinding(CPView target) {
    // Uses the CPView itself as the root for the id lookups.
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing or its view is not of the given type, using the quoted
   * field name in the message.
   */
  public CPView_ViewBinding(CPView target, View source) {
    this.target = target;

    target.tv_fair_countdown = Utils.findRequiredViewAsType(source, R.id.tv_fair_countdown, "field 'tv_fair_countdown'", TextView.class);
    target.tv_pair_dec = Utils.findRequiredViewAsType(source, R.id.tv_pair_dec, "field 'tv_pair_dec'", TextView.class);
    target.tv_fair_title = Utils.findRequiredViewAsType(source, R.id.tv_fair_title, "field 'tv_fair_title'", TextView.class);
    target.tv_pair_joinstate = Utils.findRequiredViewAsType(source, R.id.tv_pair_joinstate, "field 'tv_pair_joinstate'", TextView.class);
    target.tv_fair_jump = Utils.findRequiredViewAsType(source, R.id.tv_fair_jump, "field 'tv_fair_jump'", TextView.class);
    target.vr_pair_process = Utils.findRequiredViewAsType(source, R.id.vr_pair_process, "field 'vr_pair_process'", CircleRingView.class);
    target.tv_pair_successrate = Utils.findRequiredViewAsType(source, R.id.tv_pair_successrate, "field 'tv_pair_successrate'", TextView.class);
    target.tv_pair_dec1 = Utils.findRequiredViewAsType(source, R.id.tv_pair_dec1, "field 'tv_pair_dec1'", TextView.class);
    target.iv_pair_stateimg = Utils.findRequiredViewAsType(source, R.id.iv_pair_stateimg, "field 'iv_pair_stateimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CPView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so this binding holds no reference to the view
    // afterwards.
    this.target = null;

    target.tv_fair_countdown = null;
    target.tv_pair_dec = null;
    target.tv_fair_title = null;
    target.tv_pair_joinstate = null;
    target.tv_fair_jump = null;
    target.vr_pair_process = null;
    target.tv_pair_successrate = null;
    target.tv_pair_dec1 = null;
    target.iv_pair_stateimg = null;
  }
}
