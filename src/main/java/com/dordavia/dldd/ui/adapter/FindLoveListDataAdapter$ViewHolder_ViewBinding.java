/*
 * Looks up the eleven view fields of a list-row holder by resource id in a row view, and later
 * clears them. The constructor fills every field through a required-view lookup, which throws if
 * the row has no view with that id. `unbind` drops the holder reference and nulls each field.
 */
package com.dordavia.dldd.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class FindLoveListDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindLoveListDataAdapter.ViewHolder target;

  /**
   * Runs when the holder calls `ButterKnife.bind` on a freshly inflated row. Each lookup names its
   * field in the message text so a failed lookup points to the field that could not be bound. The
   * result is that every holder field points at a child of `source` before the adapter uses it.
   */
  public FindLoveListDataAdapter$ViewHolder_ViewBinding(FindLoveListDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_findlove_iamge = Utils.findRequiredViewAsType(source, R.id.iv_findlove_iamge, "field 'iv_findlove_iamge'", ImageView.class);
    target.iv_findlove_name = Utils.findRequiredViewAsType(source, R.id.iv_findlove_name, "field 'iv_findlove_name'", TextView.class);
    target.iv_findlove_follow = Utils.findRequiredViewAsType(source, R.id.iv_findlove_follow, "field 'iv_findlove_follow'", Button.class);
    target.iv_findlove_chat = Utils.findRequiredViewAsType(source, R.id.iv_findlove_chat, "field 'iv_findlove_chat'", Button.class);
    target.tv_me_city = Utils.findRequiredViewAsType(source, R.id.tv_me_city, "field 'tv_me_city'", TextView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.rl_findlove_new = Utils.findRequiredViewAsType(source, R.id.rl_findlove_new, "field 'rl_findlove_new'", RelativeLayout.class);
    target.iv_findlove_logintime = Utils.findRequiredViewAsType(source, R.id.iv_findlove_logintime, "field 'iv_findlove_logintime'", TextView.class);
    target.tv_me_conste = Utils.findRequiredViewAsType(source, R.id.tv_me_conste, "field 'tv_me_conste'", TextView.class);
  }

  @Override
  public void unbind() {
    FindLoveListDataAdapter.ViewHolder target = this.target;
    // The null check makes a second `unbind` on the same binding fail instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so a second call fails even if
    // clearing the fields throws.
    this.target = null;

    target.iv_findlove_iamge = null;
    target.iv_findlove_name = null;
    target.iv_findlove_follow = null;
    target.iv_findlove_chat = null;
    target.tv_me_city = null;
    target.tv_me_age = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.rl_findlove_new = null;
    target.iv_findlove_logintime = null;
    target.tv_me_conste = null;
  }
}
