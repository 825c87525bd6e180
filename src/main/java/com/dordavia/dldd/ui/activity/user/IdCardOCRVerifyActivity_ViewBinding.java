/*
 * Assigns et_verify_id and et_verify_name to IdCardOCRVerifyActivity through ButterKnife's
 * required lookups, which throw if either view is missing or of another type. unbind clears both
 * and throws if called a second time.
 */
package com.dordavia.dldd.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class IdCardOCRVerifyActivity_ViewBinding implements Unbinder {
  private IdCardOCRVerifyActivity target;

  public IdCardOCRVerifyActivity_ViewBinding(IdCardOCRVerifyActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public IdCardOCRVerifyActivity_ViewBinding(IdCardOCRVerifyActivity target, View source) {
    this.target = target;

    target.et_verify_id = Utils.findRequiredViewAsType(source, R.id.et_verify_id, "field 'et_verify_id'", EditText.class);
    target.et_verify_name = Utils.findRequiredViewAsType(source, R.id.et_verify_name, "field 'et_verify_name'", EditText.class);
  }

  @Override
  public void unbind() {
    IdCardOCRVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_verify_id = null;
    target.et_verify_name = null;
  }
}
