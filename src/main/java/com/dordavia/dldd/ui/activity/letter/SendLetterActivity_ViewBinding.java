/*
 * Looks up the two edit fields of SendLetterActivity by id under a given root view and assigns
 * them to the activity. It clears them again on unbind. Each binding instance serves one target
 * and can unbind only once.
 */
package com.dordavia.dldd.ui.activity.letter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class SendLetterActivity_ViewBinding implements Unbinder {
  private SendLetterActivity target;

  @UiThread
  public SendLetterActivity_ViewBinding(SendLetterActivity target) {
    // Uses the window's decor view as the search root, so both fields may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendLetterActivity_ViewBinding(SendLetterActivity target, View source) {
    this.target = target;

    target.ed_sendletter_title = Utils.findRequiredViewAsType(source, R.id.ed_sendletter_title, "field 'ed_sendletter_title'", EditText.class);
    target.ed_sendletter_content = Utils.findRequiredViewAsType(source, R.id.ed_sendletter_content, "field 'ed_sendletter_content'", EditText.class);
  }

  @Override
  public void unbind() {
    SendLetterActivity target = this.target;
    // The first unbind nulls the stored target, so a second call finds null here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_sendletter_title = null;
    target.ed_sendletter_content = null;
  }
}
