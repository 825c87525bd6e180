/*
 * Wires BmobDeleteFileActivity's et_delete_url field to its EditText and clears the field again on
 * unbind; the one-argument constructor uses the activity's decor view as the search root.
 */
package com.dordavia.dldd.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class BmobDeleteFileActivity_ViewBinding implements Unbinder {
  private BmobDeleteFileActivity target;

  public BmobDeleteFileActivity_ViewBinding(BmobDeleteFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BmobDeleteFileActivity_ViewBinding(BmobDeleteFileActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not an EditText.
    target.et_delete_url = Utils.findRequiredViewAsType(source, R.id.et_delete_url, "field 'et_delete_url'", EditText.class);
  }

  @Override
  public void unbind() {
    BmobDeleteFileActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_delete_url = null;
  }
}
