/*
 * ButterKnife binding for GiftMoreRankActivity: the constructor looks up the tab layout and view
 * pager in the source view and stores them in the activity's fields, and unbind clears them again.
 */
package com.dordavia.dldd.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class GiftMoreRankActivity_ViewBinding implements Unbinder {
  private GiftMoreRankActivity target;

  @UiThread
  public GiftMoreRankActivity_ViewBinding(GiftMoreRankActivity target) {
    // With no source given, views are searched under the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftMoreRankActivity_ViewBinding(GiftMoreRankActivity target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.vp_top_fragment = Utils.findRequiredViewAsType(source, R.id.vp_top_fragment, "field 'vp_top_fragment'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMoreRankActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.vp_top_fragment = null;
  }
}
