/*
 * Attaches the six view fields of a PayRecUserAdapter.ViewHolder to a recommended-user row and
 * clears them again. The constructor throws if a required id is missing or has another type;
 * unbind() works only once, since it nulls its holder reference first.
 */
package com.dordavia.dldd.ui.adapter.payuser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class PayRecUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which makes any later unbind throw.
   */
  private PayRecUserAdapter.ViewHolder target;

  public PayRecUserAdapter$ViewHolder_ViewBinding(PayRecUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_findlove_iamge = Utils.findRequiredViewAsType(source, R.id.iv_findlove_iamge, "field 'iv_findlove_iamge'", ImageView.class);
    target.iv_findlove_name = Utils.findRequiredViewAsType(source, R.id.iv_findlove_name, "field 'iv_findlove_name'", TextView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    // The layout's view under this id must be a Button, matching the holder field's type.
    target.iv_findlove_chat = Utils.findRequiredViewAsType(source, R.id.iv_findlove_chat, "field 'iv_findlove_chat'", Button.class);
  }

  @Override
  public void unbind() {
    // Read into a local and cleared before the fields, so a repeated call throws instead of
    // clearing twice.
    PayRecUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_findlove_iamge = null;
    target.iv_findlove_name = null;
    target.tv_me_age = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.iv_findlove_chat = null;
  }
}
