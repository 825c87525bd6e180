/*
 * Attaches the four views of a HomePgaePaidPlayAdapter row holder to one row layout, then detaches
 * them. The constructor resolves each view by id and expected type and stores it in the holder.
 * unbind clears the saved target and those four fields, and throws if called again after that.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class HomePgaePaidPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomePgaePaidPlayAdapter.ViewHolder target;

  public HomePgaePaidPlayAdapter$ViewHolder_ViewBinding(HomePgaePaidPlayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_buycount = Utils.findRequiredViewAsType(source, R.id.tv_paid_buycount, "field 'tv_paid_buycount'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePgaePaidPlayAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_buycount = null;
  }
}
