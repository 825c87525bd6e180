/*
 * Attaches fifteen view fields of the publish-list row holder to views found in a row layout, and
 * detaches them again. The constructor looks up each id in the source view through Butter Knife's
 * Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong class. unbind
 * sets those same fields back to null. Each binding can be released once; a second unbind throws.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.GradeStarView;
import com.dordavia.dldd.view.MultiLineLinearLayout;

public class PaidMyPublishAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private PaidMyPublishAdapter.ViewHolder target;

  /**
   * Holder and source must belong to the same inflated row, because every id below is searched for
   * under source.
   */
  public PaidMyPublishAdapter$ViewHolder_ViewBinding(PaidMyPublishAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated class under its id; the quoted string names the
    // field in the error raised otherwise, so a layout lacking any of these ids fails here rather
    // than at first use.
    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_grade = Utils.findRequiredViewAsType(source, R.id.tv_paid_grade, "field 'tv_paid_grade'", TextView.class);
    target.ll_paid_flag = Utils.findRequiredViewAsType(source, R.id.ll_paid_flag, "field 'll_paid_flag'", MultiLineLinearLayout.class);
    target.tv_paid_authorstate = Utils.findRequiredViewAsType(source, R.id.tv_paid_authorstate, "field 'tv_paid_authorstate'", TextView.class);
    target.tv_paid_buycount = Utils.findRequiredViewAsType(source, R.id.tv_paid_buycount, "field 'tv_paid_buycount'", TextView.class);
    target.tv_paid_state = Utils.findRequiredViewAsType(source, R.id.tv_paid_state, "field 'tv_paid_state'", TextView.class);
    target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
    target.tv_paid_stop = Utils.findRequiredViewAsType(source, R.id.tv_paid_stop, "field 'tv_paid_stop'", TextView.class);
    target.tv_paid_authen = Utils.findRequiredViewAsType(source, R.id.tv_paid_authen, "field 'tv_paid_authen'", TextView.class);
    target.tv_paid_start = Utils.findRequiredViewAsType(source, R.id.tv_paid_start, "field 'tv_paid_start'", TextView.class);
    target.tv_paid_delete = Utils.findRequiredViewAsType(source, R.id.tv_paid_delete, "field 'tv_paid_delete'", TextView.class);
    target.gsv_paid_credit = Utils.findRequiredViewAsType(source, R.id.gsv_paid_credit, "field 'gsv_paid_credit'", GradeStarView.class);
    target.ll_paid_handle = Utils.findRequiredViewAsType(source, R.id.ll_paid_handle, "field 'll_paid_handle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaidMyPublishAdapter.ViewHolder target = this.target;
    // Calling unbind twice lands here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding released before the fields are touched, so any later unbind stops at the
    // check above.
    this.target = null;

    // Dropping each reference means the holder must not be used to update its row after this
    // point; every field read would then give null.
    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_grade = null;
    target.ll_paid_flag = null;
    target.tv_paid_authorstate = null;
    target.tv_paid_buycount = null;
    target.tv_paid_state = null;
    target.tv_paid_time = null;
    target.tv_paid_stop = null;
    target.tv_paid_authen = null;
    target.tv_paid_start = null;
    target.tv_paid_delete = null;
    target.gsv_paid_credit = null;
    target.ll_paid_handle = null;
  }
}
