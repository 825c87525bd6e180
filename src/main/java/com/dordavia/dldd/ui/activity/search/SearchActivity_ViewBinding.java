/*
 * Connects the search activity's bound fields to views under a root view and routes clicks on the
 * back icon and the search label to the activity's onClick. The one-argument constructor uses the
 * window's decor view as root. Those two clickable views are also kept in fields of their own,
 * because unbind must detach their listeners after nulling the activity's fields. unbind may run
 * only once.
 */
package com.dordavia.dldd.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View leftImageView;

  private View pairSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first and cast separately, because the raw view is also needed for the
    // click listener. If the id is missing, the description string names both the field and the
    // method in the error.
    view = Utils.findRequiredView(source, R.id.iv_search_leftimage, "field 'iv_search_leftimage' and method 'onClick'");
    target.iv_search_leftimage = Utils.castView(view, R.id.iv_search_leftimage, "field 'iv_search_leftimage'", ImageView.class);
    leftImageView = view;
    // ButterKnife's debouncing listener drops a second click that arrives in quick succession,
    // then forwards to onClick with the clicked view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pair_search, "field 'tv_pair_search' and method 'onClick'");
    target.tv_pair_search = Utils.castView(view, R.id.tv_pair_search, "field 'tv_pair_search'", TextView.class);
    pairSearchView = view;
    // Same routing as the back icon, and onClick tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining fields have no listeners and are bound in one step each, failing with the
    // field name if a view is missing or of the wrong type.
    target.et_search_input = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'et_search_input'", EditText.class);
    target.lv_search_user = Utils.findRequiredViewAsType(source, R.id.lv_search_user, "field 'lv_search_user'", ListView.class);
    target.lv_search_dynamic = Utils.findRequiredViewAsType(source, R.id.lv_search_dynamic, "field 'lv_search_dynamic'", ListView.class);
    target.lv_search_medium = Utils.findRequiredViewAsType(source, R.id.lv_search_medium, "field 'lv_search_medium'", ListView.class);
    target.tv_search_type1 = Utils.findRequiredViewAsType(source, R.id.tv_search_type1, "field 'tv_search_type1'", TextView.class);
    target.tv_search_type2 = Utils.findRequiredViewAsType(source, R.id.tv_search_type2, "field 'tv_search_type2'", TextView.class);
    target.tv_search_type3 = Utils.findRequiredViewAsType(source, R.id.tv_search_type3, "field 'tv_search_type3'", TextView.class);
    target.tv_search_empty1 = Utils.findRequiredViewAsType(source, R.id.tv_search_empty1, "field 'tv_search_empty1'", TextView.class);
    target.tv_search_empty2 = Utils.findRequiredViewAsType(source, R.id.tv_search_empty2, "field 'tv_search_empty2'", TextView.class);
    target.tv_search_empty3 = Utils.findRequiredViewAsType(source, R.id.tv_search_empty3, "field 'tv_search_empty3'", TextView.class);
    target.ll_search_result = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'll_search_result'", LinearLayout.class);
    target.tv_search_user_more = Utils.findRequiredViewAsType(source, R.id.tv_search_user_more, "field 'tv_search_user_more'", TextView.class);
    target.tv_search_dynamic_more = Utils.findRequiredViewAsType(source, R.id.tv_search_dynamic_more, "field 'tv_search_dynamic_more'", TextView.class);
    target.tv_search_medium_more = Utils.findRequiredViewAsType(source, R.id.tv_search_medium_more, "field 'tv_search_medium_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search_leftimage = null;
    target.tv_pair_search = null;
    target.et_search_input = null;
    target.lv_search_user = null;
    target.lv_search_dynamic = null;
    target.lv_search_medium = null;
    target.tv_search_type1 = null;
    target.tv_search_type2 = null;
    target.tv_search_type3 = null;
    target.tv_search_empty1 = null;
    target.tv_search_empty2 = null;
    target.tv_search_empty3 = null;
    target.ll_search_result = null;
    target.tv_search_user_more = null;
    target.tv_search_dynamic_more = null;
    target.tv_search_medium_more = null;

    // The anonymous listeners hold the activity, so detaching them keeps the views from
    // referencing it after unbind.
    leftImageView.setOnClickListener(null);
    leftImageView = null;
    pairSearchView.setOnClickListener(null);
    pairSearchView = null;
  }
}
