/*
 * Connects a SuperLikeAdapter.ViewHolder to the seven child views of a super-like row for
 * ButterKnife. The constructor finds each view by id in the row and stores it in the holder, and
 * unbind clears them along with the link to the holder.
 */
package com.dordavia.dldd.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class SuperLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuperLikeAdapter.ViewHolder target;

  @UiThread
  public SuperLikeAdapter$ViewHolder_ViewBinding(SuperLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws an exception naming the quoted field, so the
    // row layout must contain all seven views.
    target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
    target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperLikeAdapter.ViewHolder target = this.target;
    // Throwing on a null target stops a second unbind; the target is cleared before the fields, so
    // any later call trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_item_usericon = null;
    target.tv_item_username = null;
    target.tv_item_time = null;
    target.tv_item_city = null;
    target.iv_me_sex = null;
    target.tv_me_age = null;
    target.ll_area_sexage = null;
  }
}
