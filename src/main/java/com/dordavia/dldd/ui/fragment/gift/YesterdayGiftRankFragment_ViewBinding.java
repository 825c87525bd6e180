/*
 * Connects the fragment's nine view fields to views in its layout through ButterKnife, then clears
 * them again on unbind. The constructor looks up each id in source and casts the view to the
 * field's type, failing if the view is missing or of another type. unbind drops the target
 * reference first and then nulls every field, so a second call throws instead of running again.
 */
package com.dordavia.dldd.ui.fragment.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class YesterdayGiftRankFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; it becomes null once unbind has run.
   */
  private YesterdayGiftRankFragment target;

  @UiThread
  public YesterdayGiftRankFragment_ViewBinding(YesterdayGiftRankFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name as its description, so a missing or mistyped view is
    // reported by field.
    target.sr_list_refresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'sr_list_refresh'", SwipeRefreshLayout.class);
    target.lv_giftbank_list = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_list, "field 'lv_giftbank_list'", ListView.class);
    target.lv_giftbank_yeslist = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_yeslist, "field 'lv_giftbank_yeslist'", ListView.class);
    target.lv_giftbank_sendlist = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_sendlist, "field 'lv_giftbank_sendlist'", ListView.class);
    target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
    target.rl_tips_week = Utils.findRequiredViewAsType(source, R.id.rl_tips_week, "field 'rl_tips_week'", RelativeLayout.class);
    target.rl_tips_send = Utils.findRequiredViewAsType(source, R.id.rl_tips_send, "field 'rl_tips_send'", RelativeLayout.class);
    target.tv_gift_countdowm = Utils.findRequiredViewAsType(source, R.id.tv_gift_countdowm, "field 'tv_gift_countdowm'", TextView.class);
    target.iv_gift_tips = Utils.findRequiredViewAsType(source, R.id.iv_gift_tips, "field 'iv_gift_tips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YesterdayGiftRankFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.sr_list_refresh = null;
    target.lv_giftbank_list = null;
    target.lv_giftbank_yeslist = null;
    target.lv_giftbank_sendlist = null;
    target.rl_tips = null;
    target.rl_tips_week = null;
    target.rl_tips_send = null;
    target.tv_gift_countdowm = null;
    target.iv_gift_tips = null;
  }
}
