/*
 * ButterKnife binding for LetterDetailActivity: the constructor resolves the nine title, content
 * and profile views from the source view into the activity's fields. unbind releases them so the
 * activity no longer holds the view tree.
 */
package com.dordavia.dldd.ui.activity.letter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class LetterDetailActivity_ViewBinding implements Unbinder {
  private LetterDetailActivity target;

  @UiThread
  public LetterDetailActivity_ViewBinding(LetterDetailActivity target) {
    // Without an explicit source, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterDetailActivity_ViewBinding(LetterDetailActivity target, View source) {
    this.target = target;

    // Each field is required: an absent id, or a view whose class does not match the declared
    // type, makes binding fail at once, so layout changes must keep these ids and types.
    target.tv_sendletter_title = Utils.findRequiredViewAsType(source, R.id.tv_sendletter_title, "field 'tv_sendletter_title'", TextView.class);
    target.tv_sendletter_content = Utils.findRequiredViewAsType(source, R.id.tv_sendletter_content, "field 'tv_sendletter_content'", TextView.class);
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
    LetterDetailActivity target = this.target;
    // Guards against unbinding twice: the first call nulls target, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to views from the old layout.
    target.tv_sendletter_title = null;
    target.tv_sendletter_content = null;
    target.cv_item_usericon = null;
    target.tv_item_username = null;
    target.tv_item_time = null;
    target.tv_item_city = null;
    target.iv_me_sex = null;
    target.tv_me_age = null;
    target.ll_area_sexage = null;
  }
}
