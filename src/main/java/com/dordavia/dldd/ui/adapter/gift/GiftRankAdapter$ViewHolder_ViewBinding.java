/*
 * Binds the eleven row views of a GiftRankAdapter.ViewHolder to the children of an inflated row by
 * resource id, and clears those references on unbind. The constructor fills every field of the
 * holder in one pass. unbind() then nulls the same fields and drops the holder, so a binding
 * instance can be unbound only once.
 */
package com.dordavia.dldd.ui.adapter.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class GiftRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled; set to null by unbind(), which is how a second unbind() is
   * detected.
   */
  private GiftRankAdapter.ViewHolder target;

  @UiThread
  public GiftRankAdapter$ViewHolder_ViewBinding(GiftRankAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent from source or the view is not of the given
    // class. The quoted field name only feeds that error message.
    target.tv_rank_rankvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_rankvalue, "field 'tv_rank_rankvalue'", TextView.class);
    target.iv_icon_headimg = Utils.findRequiredViewAsType(source, R.id.iv_icon_headimg, "field 'iv_icon_headimg'", ImageView.class);
    target.tv_icon_nickname = Utils.findRequiredViewAsType(source, R.id.tv_icon_nickname, "field 'tv_icon_nickname'", TextView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.tv_icon_count = Utils.findRequiredViewAsType(source, R.id.tv_icon_count, "field 'tv_icon_count'", TextView.class);
    target.tv_rank_coinvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_coinvalue, "field 'tv_rank_coinvalue'", TextView.class);
    target.bt_buy_money = Utils.findRequiredViewAsType(source, R.id.bt_buy_money, "field 'bt_buy_money'", TextView.class);
    target.tv_icon_count_desc = Utils.findRequiredViewAsType(source, R.id.tv_icon_count_desc, "field 'tv_icon_count_desc'", TextView.class);
    target.im_gift_cup = Utils.findRequiredViewAsType(source, R.id.im_gift_cup, "field 'im_gift_cup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is already null.
    GiftRankAdapter.ViewHolder target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views alive after unbinding.
    target.tv_rank_rankvalue = null;
    target.iv_icon_headimg = null;
    target.tv_icon_nickname = null;
    target.ll_area_sexage = null;
    target.iv_me_sex = null;
    target.tv_me_age = null;
    target.tv_icon_count = null;
    target.tv_rank_coinvalue = null;
    target.bt_buy_money = null;
    target.tv_icon_count_desc = null;
    target.im_gift_cup = null;
  }
}
