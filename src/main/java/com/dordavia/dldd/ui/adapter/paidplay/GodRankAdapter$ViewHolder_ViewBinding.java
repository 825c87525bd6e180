/*
 * Binds the seven views of a GodRankAdapter row holder to the views of one row layout, and clears
 * them again on unbind. The constructor finds each view by id and expected type and stores it on
 * the holder. A required lookup fails at once if the id is missing. unbind nulls the saved target
 * and every holder field, so it can run only once per binding.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class GodRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GodRankAdapter.ViewHolder target;

  public GodRankAdapter$ViewHolder_ViewBinding(GodRankAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each description string only names the field in the lookup's error message, so it should
    // match the holder field it fills.
    target.tv_rank_rankvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_rankvalue, "field 'tv_rank_rankvalue'", TextView.class);
    target.iv_icon_headimg = Utils.findRequiredViewAsType(source, R.id.iv_icon_headimg, "field 'iv_icon_headimg'", ImageView.class);
    target.tv_icon_nickname = Utils.findRequiredViewAsType(source, R.id.tv_icon_nickname, "field 'tv_icon_nickname'", TextView.class);
    target.tv_rank_count = Utils.findRequiredViewAsType(source, R.id.tv_rank_count, "field 'tv_rank_count'", TextView.class);
    target.im_gift_cup = Utils.findRequiredViewAsType(source, R.id.im_gift_cup, "field 'im_gift_cup'", ImageView.class);
    target.iv_me_vip = Utils.findRequiredViewAsType(source, R.id.iv_me_vip, "field 'iv_me_vip'", ImageView.class);
    target.iv_me_god = Utils.findRequiredViewAsType(source, R.id.iv_me_god, "field 'iv_me_god'", ImageView.class);
  }

  @Override
  public void unbind() {
    GodRankAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank_rankvalue = null;
    target.iv_icon_headimg = null;
    target.tv_icon_nickname = null;
    target.tv_rank_count = null;
    target.im_gift_cup = null;
    target.iv_me_vip = null;
    target.iv_me_god = null;
  }
}
