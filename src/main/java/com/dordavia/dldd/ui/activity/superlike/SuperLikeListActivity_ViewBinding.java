/*
 * Finds the toggle view in the activity's layout and stores it in the activity's field; unbind
 * clears that field again. The one-argument constructor searches the window's decor view. unbind
 * works only once, because a second call finds target null and throws.
 */
package com.dordavia.dldd.ui.activity.superlike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.ToggleTopFragmentView;

public class SuperLikeListActivity_ViewBinding implements Unbinder {
  private SuperLikeListActivity target;

  @UiThread
  public SuperLikeListActivity_ViewBinding(SuperLikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperLikeListActivity_ViewBinding(SuperLikeListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with the field name in the error
    // message.
    target.ttf_letter_list = Utils.findRequiredViewAsType(source, R.id.ttf_letter_list, "field 'ttf_letter_list'", ToggleTopFragmentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperLikeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttf_letter_list = null;
  }
}
