/*
 * Implements ButterKnife's binding for MeEntryView: it looks up the four view fields by id in a
 * source view and clears them again on unbind.
 */
package com.dordavia.dldd.view;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class MeEntryView_ViewBinding implements Unbinder {
  private MeEntryView target;

  public MeEntryView_ViewBinding(MeEntryView target) {
    // Uses the view itself as the source for the id lookups.
    this(target, target);
  }

  public MeEntryView_ViewBinding(MeEntryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.gv_entry_list = Utils.findRequiredViewAsType(source, R.id.gv_entry_list, "field 'gv_entry_list'", GridView.class);
    target.tv_entry_title = Utils.findRequiredViewAsType(source, R.id.tv_entry_title, "field 'tv_entry_title'", TextView.class);
    target.tv_entry_button = Utils.findRequiredViewAsType(source, R.id.tv_entry_button, "field 'tv_entry_button'", TextView.class);
    target.rl_entry_more = Utils.findRequiredViewAsType(source, R.id.rl_entry_more, "field 'rl_entry_more'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeEntryView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_entry_list = null;
    target.tv_entry_title = null;
    target.tv_entry_button = null;
    target.rl_entry_more = null;
  }
}
