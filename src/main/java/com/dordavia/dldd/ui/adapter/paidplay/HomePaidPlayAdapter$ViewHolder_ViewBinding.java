/*
 * Connects the ten views of a HomePaidPlayAdapter row holder to one row layout and releases them
 * later. The constructor looks up each view by id, checks that it has the expected type and stores
 * it on the holder. A required view that is absent makes the lookup fail at once. unbind clears
 * the saved target first and then each holder field, so any later call to it throws.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class HomePaidPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomePaidPlayAdapter.ViewHolder target;

  public HomePaidPlayAdapter$ViewHolder_ViewBinding(HomePaidPlayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names here, spellings included, must stay the same as in the holder class and the
    // layout ids, or binding fails.
    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_grade = Utils.findRequiredViewAsType(source, R.id.tv_paid_grade, "field 'tv_paid_grade'", TextView.class);
    target.gsv_paid_author = Utils.findRequiredViewAsType(source, R.id.gsv_paid_author, "field 'gsv_paid_author'", ImageView.class);
    target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
    target.gsv_paid_credit = Utils.findRequiredViewAsType(source, R.id.gsv_paid_credit, "field 'gsv_paid_credit'", ImageView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.gsv_paid_hot = Utils.findRequiredViewAsType(source, R.id.gsv_paid_hot, "field 'gsv_paid_hot'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePaidPlayAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_grade = null;
    target.gsv_paid_author = null;
    target.tv_paid_time = null;
    target.gsv_paid_credit = null;
    target.tv_item_username = null;
    target.iv_me_sex = null;
    target.gsv_paid_hot = null;
  }
}
