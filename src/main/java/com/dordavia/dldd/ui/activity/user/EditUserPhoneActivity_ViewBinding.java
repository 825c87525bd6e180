/*
 * Looks up et_login_phone, et_login_code and bt_login_getcode with ButterKnife's required lookups
 * and assigns them to EditUserPhoneActivity. It binds no click listeners. unbind nulls the three
 * fields and throws if called a second time.
 */
package com.dordavia.dldd.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class EditUserPhoneActivity_ViewBinding implements Unbinder {
  private EditUserPhoneActivity target;

  public EditUserPhoneActivity_ViewBinding(EditUserPhoneActivity target) {
    // Searches the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserPhoneActivity_ViewBinding(EditUserPhoneActivity target, View source) {
    this.target = target;

    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
    target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", EditText.class);
    target.bt_login_getcode = Utils.findRequiredViewAsType(source, R.id.bt_login_getcode, "field 'bt_login_getcode'", Button.class);
  }

  @Override
  public void unbind() {
    EditUserPhoneActivity target = this.target;
    // target is cleared on the first unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_phone = null;
    target.et_login_code = null;
    target.bt_login_getcode = null;
  }
}
