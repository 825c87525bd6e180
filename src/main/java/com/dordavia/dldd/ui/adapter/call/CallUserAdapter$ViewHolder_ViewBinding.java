/*
 * Connects the views of one CallUserAdapter row to the fields of its ViewHolder, and later
 * disconnects them. ButterKnife.bind in the holder's constructor creates this object with the
 * holder and the inflated row. The constructor then looks up each view by id and assigns it to the
 * matching field. unbind clears the same fields and may run only once.
 */
package com.dordavia.dldd.ui.adapter.call;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class CallUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks the bindings as cleared.
   */
  private CallUserAdapter.ViewHolder target;

  public CallUserAdapter$ViewHolder_ViewBinding(CallUserAdapter.ViewHolder target, View source) {
    this.target = target;
    // Each lookup searches source for the id. It throws if the view is missing or is not of the
    // named class; the quoted field name only labels that error. The row layout
    // view_item_call_user must therefore hold all eleven ids.
    target.iv_findlove_iamge = Utils.findRequiredViewAsType(source, R.id.iv_findlove_iamge, "field 'iv_findlove_iamge'", ImageView.class);
    target.iv_findlove_name = Utils.findRequiredViewAsType(source, R.id.iv_findlove_name, "field 'iv_findlove_name'", TextView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.tv_me_time = Utils.findRequiredViewAsType(source, R.id.tv_me_time, "field 'tv_me_time'", TextView.class);
    target.tv_me_coin = Utils.findRequiredViewAsType(source, R.id.tv_me_coin, "field 'tv_me_coin'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", RelativeLayout.class);
    target.iv_findlove_audio = Utils.findRequiredViewAsType(source, R.id.iv_findlove_audio, "field 'iv_findlove_audio'", Button.class);
    target.iv_findlove_video = Utils.findRequiredViewAsType(source, R.id.iv_findlove_video, "field 'iv_findlove_video'", Button.class);
  }

  @Override
  public void unbind() {
    CallUserAdapter.ViewHolder target = this.target;
    // This guard catches a second unbind call, because the first call has already nulled the
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once every field is nulled, any later use of the holder's views throws NullPointerException
    // until the holder is bound again.
    target.iv_findlove_iamge = null;
    target.iv_findlove_name = null;
    target.tv_me_age = null;
    target.tv_me_time = null;
    target.tv_me_coin = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.ll_call = null;
    target.ll_all = null;
    target.iv_findlove_audio = null;
    target.iv_findlove_video = null;
  }
}
