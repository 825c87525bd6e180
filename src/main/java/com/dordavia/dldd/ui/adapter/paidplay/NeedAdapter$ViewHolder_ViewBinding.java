/*
 * Connects the fields of NeedAdapter.ViewHolder to the views of one inflated list row and later
 * lets them go again. The constructor looks up each id under the row's root view and stores the
 * result in the holder field of the same name, cast to that field's widget type. unbind drops the
 * stored holder and sets each of those fields back to null. Because target is cleared on the first
 * unbind, each binding can be released only once.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class NeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It stays set until unbind, and null afterwards marks the binding as
   * released.
   */
  private NeedAdapter.ViewHolder target;

  /**
   * source is the row root, and every lookup searches beneath it. A missing id, or a view that is
   * not of the requested type, makes ButterKnife throw, and the quoted field text appears in its
   * message. So the row layout must contain every id listed here.
   */
  public NeedAdapter$ViewHolder_ViewBinding(NeedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rl_item_top = Utils.findRequiredViewAsType(source, R.id.rl_item_top, "field 'rl_item_top'", RelativeLayout.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.tv_paid_realname = Utils.findRequiredViewAsType(source, R.id.tv_paid_realname, "field 'tv_paid_realname'", TextView.class);
    target.iv_me_vip = Utils.findRequiredViewAsType(source, R.id.iv_me_vip, "field 'iv_me_vip'", ImageView.class);
    target.tv_paid_state = Utils.findRequiredViewAsType(source, R.id.tv_paid_state, "field 'tv_paid_state'", TextView.class);
    target.tv_paid_type = Utils.findRequiredViewAsType(source, R.id.tv_paid_type, "field 'tv_paid_type'", TextView.class);
    target.tv_paid_refund = Utils.findRequiredViewAsType(source, R.id.tv_paid_refund, "field 'tv_paid_refund'", TextView.class);
    target.tv_paid_appeal = Utils.findRequiredViewAsType(source, R.id.tv_paid_appeal, "field 'tv_paid_appeal'", TextView.class);
    target.tv_paid_confirm = Utils.findRequiredViewAsType(source, R.id.tv_paid_confirm, "field 'tv_paid_confirm'", TextView.class);
    target.tv_paid_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_paid_evaluate, "field 'tv_paid_evaluate'", TextView.class);
    target.tv_paid_seller_finish = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_finish, "field 'tv_paid_seller_finish'", TextView.class);
    target.tv_paid_seller_delete = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_delete, "field 'tv_paid_seller_delete'", TextView.class);
    target.tv_paid_seller_take = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_take, "field 'tv_paid_seller_take'", TextView.class);
    target.tv_paid_seller_canceltake = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_canceltake, "field 'tv_paid_seller_canceltake'", TextView.class);
    target.tv_paid_seller_refuse = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_refuse, "field 'tv_paid_seller_refuse'", TextView.class);
    target.tv_paid_seller_restart = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_restart, "field 'tv_paid_seller_restart'", TextView.class);
    target.tv_paid_seller_republish = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_republish, "field 'tv_paid_seller_republish'", TextView.class);
    target.tv_paid_seller_stop = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_stop, "field 'tv_paid_seller_stop'", TextView.class);
    target.rl_item_state = Utils.findRequiredViewAsType(source, R.id.rl_item_state, "field 'rl_item_state'", RelativeLayout.class);
    // The field is a plain View, so the untyped lookup is used and no cast is needed.
    target.view_cove = Utils.findRequiredView(source, R.id.view_cove, "field 'view_cove'");
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before target is cleared, so the fields below can still be
    // nulled through it.
    NeedAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping references to the row's views after
    // release.
    target.rl_item_top = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_time = null;
    target.tv_item_username = null;
    target.cv_item_usericon = null;
    target.tv_me_age = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.tv_paid_realname = null;
    target.iv_me_vip = null;
    target.tv_paid_state = null;
    target.tv_paid_type = null;
    target.tv_paid_refund = null;
    target.tv_paid_appeal = null;
    target.tv_paid_confirm = null;
    target.tv_paid_evaluate = null;
    target.tv_paid_seller_finish = null;
    target.tv_paid_seller_delete = null;
    target.tv_paid_seller_take = null;
    target.tv_paid_seller_canceltake = null;
    target.tv_paid_seller_refuse = null;
    target.tv_paid_seller_restart = null;
    target.tv_paid_seller_republish = null;
    target.tv_paid_seller_stop = null;
    target.rl_item_state = null;
    target.view_cove = null;
  }
}
