/*
 * Connects the seven annotated views of TodayGiftRankFragment to its layout and releases them on
 * unbind. The constructor looks up each view by id in source with findRequiredViewAsType, which
 * throws when a view is missing. The layout must therefore hold every one of these ids.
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
import com.dordavia.dldd.view.CustomScrollView;

public class TodayGiftRankFragment_ViewBinding implements Unbinder {
  private TodayGiftRankFragment target;

  @UiThread
  public TodayGiftRankFragment_ViewBinding(TodayGiftRankFragment target, View source) {
    // Keeping the fragment lets unbind reach the same fields later.
    this.target = target;

    target.sr_list_refresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'sr_list_refresh'", SwipeRefreshLayout.class);
    target.lv_giftbank_list = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_list, "field 'lv_giftbank_list'", ListView.class);
    target.iv_giftbank_zhuanpan = Utils.findRequiredViewAsType(source, R.id.iv_giftbank_zhuanpan, "field 'iv_giftbank_zhuanpan'", ImageView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
    target.rl_rank_more = Utils.findRequiredViewAsType(source, R.id.rl_rank_more, "field 'rl_rank_more'", RelativeLayout.class);
    target.rl_rank_toptips = Utils.findRequiredViewAsType(source, R.id.rl_rank_toptips, "field 'rl_rank_toptips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayGiftRankFragment target = this.target;
    // A null target means unbind already ran; the second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null here, which is why the fragment null-checks tv_pair_loading
    // and sr_list_refresh in its later callbacks.
    target.sr_list_refresh = null;
    target.lv_giftbank_list = null;
    target.iv_giftbank_zhuanpan = null;
    target.tv_pair_loading = null;
    target.sv_pair_all = null;
    target.rl_rank_more = null;
    target.rl_rank_toptips = null;
  }
}
