/*
 * Wires SuggestSelectActivity's three menu rows to its onClick. Each row is found by id in the
 * root view, by default the decor view, and given a debouncing listener that ignores rapid repeat
 * taps. Each row is kept in a field so unbind can detach it. No activity fields are assigned, so
 * unbind only clears listeners and refuses a second call.
 */
package com.dordavia.dldd.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class SuggestSelectActivity_ViewBinding implements Unbinder {
  private SuggestSelectActivity target;

  private View view7f0901bf;

  private View view7f0901c2;

  private View view7f0901c0;

  public SuggestSelectActivity_ViewBinding(SuggestSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestSelectActivity_ViewBinding(final SuggestSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error carrying the "method 'onClick'" description if the row id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.ll_select_breakdown, "method 'onClick'");
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_suggest, "method 'onClick'");
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_chat, "method 'onClick'");
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestSelectActivity target = this.target;
    // target is nulled on the first unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
  }
}
