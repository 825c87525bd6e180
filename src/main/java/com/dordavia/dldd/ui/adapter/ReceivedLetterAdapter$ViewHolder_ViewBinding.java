/*
 * Connects a ReceivedLetterAdapter.ViewHolder to the child views of one letter row for
 * ButterKnife. The constructor looks up all thirteen views by id in the row and writes them into
 * the holder's fields. unbind later clears those fields and the link to the holder, and it may be
 * called only once.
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

public class ReceivedLetterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private ReceivedLetterAdapter.ViewHolder target;

  @UiThread
  public ReceivedLetterAdapter$ViewHolder_ViewBinding(ReceivedLetterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. The quoted field
    // name is used only in the exception thrown when the view is missing or of another type, so a
    // row layout lacking any of these ids fails at bind time.
    target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_text = Utils.findRequiredViewAsType(source, R.id.tv_item_text, "field 'tv_item_text'", TextView.class);
    target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
    target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.tv_item_readstate = Utils.findRequiredViewAsType(source, R.id.tv_item_readstate, "field 'tv_item_readstate'", TextView.class);
    target.tv_paid_god = Utils.findRequiredViewAsType(source, R.id.tv_paid_god, "field 'tv_paid_god'", TextView.class);
    target.iv_me_vip = Utils.findRequiredViewAsType(source, R.id.iv_me_vip, "field 'iv_me_vip'", ImageView.class);
    target.tv_paid_realname = Utils.findRequiredViewAsType(source, R.id.tv_paid_realname, "field 'tv_paid_realname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedLetterAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the row's views be released even while the holder is still
    // referenced.
    target.cv_item_usericon = null;
    target.tv_item_username = null;
    target.tv_item_title = null;
    target.tv_item_text = null;
    target.tv_item_time = null;
    target.tv_item_city = null;
    target.iv_me_sex = null;
    target.tv_me_age = null;
    target.ll_area_sexage = null;
    target.tv_item_readstate = null;
    target.tv_paid_god = null;
    target.iv_me_vip = null;
    target.tv_paid_realname = null;
  }
}
