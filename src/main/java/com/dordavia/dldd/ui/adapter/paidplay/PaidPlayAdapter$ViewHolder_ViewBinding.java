/*
 * Attaches each view field of a PaidPlayAdapter.ViewHolder to the matching child of an inflated
 * paid-play row, and detaches them again. The constructor looks up every id inside the given row
 * view and casts it to the field's type. It throws if an id is absent or the view has a different
 * type, so the row layout must contain all eighteen views with those ids and types. unbind() can
 * succeed only once per instance, because it clears its own reference to the holder before nulling
 * the fields.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.MultiLineLinearLayout;

public class PaidPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; null once unbind() has run, which is how a second unbind is
   * detected.
   */
  private PaidPlayAdapter.ViewHolder target;

  /**
   * The quoted field description is used only in the exception message when a view is missing or
   * has the wrong type.
   */
  public PaidPlayAdapter$ViewHolder_ViewBinding(PaidPlayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_grade = Utils.findRequiredViewAsType(source, R.id.tv_paid_grade, "field 'tv_paid_grade'", TextView.class);
    // The layout must declare this view as MultiLineLinearLayout (or a subclass); a plain
    // LinearLayout would fail the cast here.
    target.ll_paid_flag = Utils.findRequiredViewAsType(source, R.id.ll_paid_flag, "field 'll_paid_flag'", MultiLineLinearLayout.class);
    target.tv_paid_author = Utils.findRequiredViewAsType(source, R.id.tv_paid_author, "field 'tv_paid_author'", TextView.class);
    target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    // Bound as ImageView, so any ImageView subclass placed under this id in the layout is
    // accepted.
    target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.tv_paid_count = Utils.findRequiredViewAsType(source, R.id.tv_paid_count, "field 'tv_paid_count'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.iv_paid_auth = Utils.findRequiredViewAsType(source, R.id.iv_paid_auth, "field 'iv_paid_auth'", ImageView.class);
    target.tv_paid_realname = Utils.findRequiredViewAsType(source, R.id.tv_paid_realname, "field 'tv_paid_realname'", TextView.class);
    target.tv_paid_god = Utils.findRequiredViewAsType(source, R.id.tv_paid_god, "field 'tv_paid_god'", TextView.class);
    target.iv_me_vip = Utils.findRequiredViewAsType(source, R.id.iv_me_vip, "field 'iv_me_vip'", ImageView.class);
    target.tv_item_gamename = Utils.findRequiredViewAsType(source, R.id.tv_item_gamename, "field 'tv_item_gamename'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is read into a local and cleared before the fields, so a repeated call sees
    // null and throws instead of clearing twice.
    PaidPlayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_grade = null;
    target.ll_paid_flag = null;
    target.tv_paid_author = null;
    target.tv_paid_time = null;
    target.tv_item_username = null;
    target.cv_item_usericon = null;
    target.tv_me_age = null;
    target.tv_paid_count = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.iv_paid_auth = null;
    target.tv_paid_realname = null;
    target.tv_paid_god = null;
    target.iv_me_vip = null;
    target.tv_item_gamename = null;
  }
}
