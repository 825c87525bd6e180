/*
 * Looks up twenty-two child views inside one row view and stores them in the holder's fields, then
 * clears those fields when asked. The constructor does every lookup up front, so the holder is
 * fully filled before any caller reads it. unbind releases the references and works once per
 * binding, because it clears its stored holder before touching the fields.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class PaidMyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this fills. It is set only by the constructor and nulled by unbind, which
   * treats a null value here as proof that the bindings were already released.
   */
  private PaidMyOrderAdapter.ViewHolder target;

  /**
   * source must be the row view that contains every id looked up below, and target is the holder
   * that receives the found views.
   */
  public PaidMyOrderAdapter$ViewHolder_ViewBinding(PaidMyOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by resource id and casts the result to the given class. The
    // quoted text names the field in the error raised when the id is absent or the view has
    // another type, so a layout that lacks any of these ids fails here rather than later when a
    // field is read.
    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
    target.tv_paid_countmoney = Utils.findRequiredViewAsType(source, R.id.tv_paid_countmoney, "field 'tv_paid_countmoney'", TextView.class);
    target.tv_paid_state = Utils.findRequiredViewAsType(source, R.id.tv_paid_state, "field 'tv_paid_state'", TextView.class);
    target.tv_paid_refund = Utils.findRequiredViewAsType(source, R.id.tv_paid_refund, "field 'tv_paid_refund'", TextView.class);
    target.tv_paid_notconfirm = Utils.findRequiredViewAsType(source, R.id.tv_paid_notconfirm, "field 'tv_paid_notconfirm'", TextView.class);
    target.tv_paid_confirm = Utils.findRequiredViewAsType(source, R.id.tv_paid_confirm, "field 'tv_paid_confirm'", TextView.class);
    target.tv_paid_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_paid_evaluate, "field 'tv_paid_evaluate'", TextView.class);
    target.tv_paid_seller_finish = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_finish, "field 'tv_paid_seller_finish'", TextView.class);
    target.tv_paid_seller_delete = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_delete, "field 'tv_paid_seller_delete'", TextView.class);
    target.tv_paid_seller_take = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_take, "field 'tv_paid_seller_take'", TextView.class);
    target.tv_paid_seller_refuse = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_refuse, "field 'tv_paid_seller_refuse'", TextView.class);
    target.iv_paid_auth = Utils.findRequiredViewAsType(source, R.id.iv_paid_auth, "field 'iv_paid_auth'", ImageView.class);
    target.tv_paid_realname = Utils.findRequiredViewAsType(source, R.id.tv_paid_realname, "field 'tv_paid_realname'", TextView.class);
    target.tv_paid_god = Utils.findRequiredViewAsType(source, R.id.tv_paid_god, "field 'tv_paid_god'", TextView.class);
    target.iv_me_vip = Utils.findRequiredViewAsType(source, R.id.iv_me_vip, "field 'iv_me_vip'", ImageView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
    target.tv_bond_state = Utils.findRequiredViewAsType(source, R.id.tv_bond_state, "field 'tv_bond_state'", TextView.class);
    target.tv_paid_pay_bond = Utils.findRequiredViewAsType(source, R.id.tv_paid_pay_bond, "field 'tv_paid_pay_bond'", TextView.class);
  }

  @Override
  public void unbind() {
    PaidMyOrderAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing, which exposes a
    // double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder reference marks this binding as spent, so any later call fails the check
    // above.
    this.target = null;

    // Dropping every view reference lets the row's views be reclaimed while the holder itself may
    // still be reachable. Code that reads these fields after this point gets null.
    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_time = null;
    target.tv_paid_countmoney = null;
    target.tv_paid_state = null;
    target.tv_paid_refund = null;
    target.tv_paid_notconfirm = null;
    target.tv_paid_confirm = null;
    target.tv_paid_evaluate = null;
    target.tv_paid_seller_finish = null;
    target.tv_paid_seller_delete = null;
    target.tv_paid_seller_take = null;
    target.tv_paid_seller_refuse = null;
    target.iv_paid_auth = null;
    target.tv_paid_realname = null;
    target.tv_paid_god = null;
    target.iv_me_vip = null;
    target.tv_item_username = null;
    target.cv_item_usericon = null;
    target.tv_bond_state = null;
    target.tv_paid_pay_bond = null;
  }
}
