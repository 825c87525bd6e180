/*
 * ButterKnife binding for TopExchangeView. The constructor looks up each annotated view by ID in
 * the source tree, assigns it to the matching field, and connects the four clickable ones to
 * target.onClick through debouncing listeners. Those four views are also kept in their own fields,
 * so unbind can detach their listeners after clearing the target's fields.
 */
package com.dordavia.dldd.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class TopExchangeView_ViewBinding implements Unbinder {
  private TopExchangeView target;

  private View viewTvConsultView1;

  private View viewTvConsultView2;

  private View viewRlTopLocation;

  private View viewIvlTopFilter;

  public TopExchangeView_ViewBinding(TopExchangeView target) {
    // When no separate source is given, the view searches its own children, which matches how
    // TopExchangeView binds to the layout it inflated.
    this(target, target);
  }

  public TopExchangeView_ViewBinding(final TopExchangeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the ID is absent, so each of these
    // IDs must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_consult_view1, "field 'tv_consult_view1' and method 'onClick'");
    target.tv_consult_view1 = Utils.castView(view, R.id.tv_consult_view1, "field 'tv_consult_view1'", TextView.class);
    viewTvConsultView1 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consult_view2, "field 'tv_consult_view2' and method 'onClick'");
    target.tv_consult_view2 = Utils.castView(view, R.id.tv_consult_view2, "field 'tv_consult_view2'", TextView.class);
    viewTvConsultView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tv_top_location = Utils.findRequiredViewAsType(source, R.id.tv_top_location, "field 'tv_top_location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_location, "field 'rl_top_location' and method 'onClick'");
    target.rl_top_location = Utils.castView(view, R.id.rl_top_location, "field 'rl_top_location'", RelativeLayout.class);
    viewRlTopLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_base_back = Utils.findRequiredViewAsType(source, R.id.iv_base_back, "field 'iv_base_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivl_top_filter, "field 'ivl_top_filter' and method 'onClick'");
    target.ivl_top_filter = Utils.castView(view, R.id.ivl_top_filter, "field 'ivl_top_filter'", ImageView.class);
    viewIvlTopFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TopExchangeView target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_consult_view1 = null;
    target.tv_consult_view2 = null;
    target.vp_content = null;
    target.tv_top_location = null;
    target.rl_top_location = null;
    target.iv_base_back = null;
    target.ivl_top_filter = null;

    // Removing the listeners stops the views from holding references back to the released target.
    viewTvConsultView1.setOnClickListener(null);
    viewTvConsultView1 = null;
    viewTvConsultView2.setOnClickListener(null);
    viewTvConsultView2 = null;
    viewRlTopLocation.setOnClickListener(null);
    viewRlTopLocation = null;
    viewIvlTopFilter.setOnClickListener(null);
    viewIvlTopFilter = null;
  }
}
