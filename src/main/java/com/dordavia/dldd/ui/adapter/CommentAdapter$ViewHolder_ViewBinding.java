/*
 * ButterKnife-style binder for a comment row's holder. The constructor looks up every required
 * child view in the row and stores it on the holder. unbind clears all of those references and can
 * run only once.
 */
package com.dordavia.dldd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  /**
   * Each lookup fails loudly if the id is missing or the view has the wrong type; the quoted field
   * name is used in that error message.
   */
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // The avatar and nickname fields take their views from the cv_item_usericon and
    // tv_item_username ids, which are the same ids the adapter's click listener switches on.
    target.iv_itemcom_icon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'iv_itemcom_icon'", ImageView.class);
    target.tv_comment_nickname = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_comment_nickname'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", TextView.class);
    target.tv_comment_date = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tv_comment_date'", TextView.class);
    target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.iv_me_vip = Utils.findRequiredViewAsType(source, R.id.iv_me_vip, "field 'iv_me_vip'", ImageView.class);
    target.tv_paid_realname = Utils.findRequiredViewAsType(source, R.id.tv_paid_realname, "field 'tv_paid_realname'", TextView.class);
    target.tv_paid_god = Utils.findRequiredViewAsType(source, R.id.tv_paid_god, "field 'tv_paid_god'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call fail at the check above.
    this.target = null;

    target.iv_itemcom_icon = null;
    target.tv_comment_nickname = null;
    target.tv_comment_content = null;
    target.tv_comment_date = null;
    target.tv_item_city = null;
    target.iv_me_sex = null;
    target.tv_me_age = null;
    target.ll_area_sexage = null;
    target.iv_me_vip = null;
    target.tv_paid_realname = null;
    target.tv_paid_god = null;
  }
}
