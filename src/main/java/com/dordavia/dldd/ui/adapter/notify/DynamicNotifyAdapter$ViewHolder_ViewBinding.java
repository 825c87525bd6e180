/*
 * Binds each view field of the dynamic-notification row holder to its view in an inflated row, and
 * clears those fields again. The constructor looks every field up by resource ID under the given
 * row root and casts it to the declared type, and unbind drops the holder and nulls the same
 * fields. DynamicNotifyAdapter.ViewHolder reaches this class through ButterKnife.bind, so the
 * field names and IDs here must match the @BindView annotations on that holder.
 */
package com.dordavia.dldd.ui.adapter.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CircleImageView;

public class DynamicNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private DynamicNotifyAdapter.ViewHolder target;

  public DynamicNotifyAdapter$ViewHolder_ViewBinding(DynamicNotifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent from the row layout or the view is
    // not of the given type, so every view listed here must exist in that layout.
    target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", CircleImageView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.tv_item_city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'tv_item_city'", TextView.class);
    target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
    target.tv_item_replay = Utils.findRequiredViewAsType(source, R.id.tv_item_replay, "field 'tv_item_replay'", TextView.class);
    target.iv_item_centent = Utils.findRequiredViewAsType(source, R.id.iv_item_centent, "field 'iv_item_centent'", TextView.class);
    target.iv_item_dyimg = Utils.findRequiredViewAsType(source, R.id.iv_item_dyimg, "field 'iv_item_dyimg'", ImageView.class);
    target.tv_item_comment = Utils.findRequiredViewAsType(source, R.id.tv_item_comment, "field 'tv_item_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicNotifyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_item_usericon = null;
    target.tv_item_username = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.tv_me_age = null;
    target.tv_item_city = null;
    target.tv_item_time = null;
    target.tv_item_replay = null;
    target.iv_item_centent = null;
    target.iv_item_dyimg = null;
    target.tv_item_comment = null;
  }
}
