/*
 * Binds BuyCoinActivity's package list and balance fields to the views with matching ids, and
 * clears them on unbind. Each lookup requires the view to exist and have the declared type. unbind
 * nulls target first, so calling it a second time throws IllegalStateException.
 */
package com.dordavia.dldd.ui.activity.coin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class BuyCoinActivity_ViewBinding implements Unbinder {
  private BuyCoinActivity target;

  public BuyCoinActivity_ViewBinding(BuyCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyCoinActivity_ViewBinding(BuyCoinActivity target, View source) {
    this.target = target;

    // Both fields must be found in the given root; a missing id fails the whole binding.
    target.lv_buy_item = Utils.findRequiredViewAsType(source, R.id.lv_buy_item, "field 'lv_buy_item'", ListView.class);
    target.iv_gift_count = Utils.findRequiredViewAsType(source, R.id.iv_gift_count, "field 'iv_gift_count'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_buy_item = null;
    target.iv_gift_count = null;
  }
}
