/*
 * Fills the list and refresh-layout fields of OtherGiftRankFragment from its layout and clears
 * them on unbind. Each lookup by id throws when the view is missing, so the layout must contain
 * both ids. unbind nulls target first, so calling it twice throws IllegalStateException instead of
 * clearing again.
 */
package com.dordavia.dldd.ui.fragment.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class OtherGiftRankFragment_ViewBinding implements Unbinder {
  private OtherGiftRankFragment target;

  @UiThread
  public OtherGiftRankFragment_ViewBinding(OtherGiftRankFragment target, View source) {
    this.target = target;

    target.lv_giftbank_list = Utils.findRequiredViewAsType(source, R.id.lv_giftbank_list, "field 'lv_giftbank_list'", ListView.class);
    target.sr_list_refresh = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'sr_list_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherGiftRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_giftbank_list = null;
    target.sr_list_refresh = null;
  }
}
