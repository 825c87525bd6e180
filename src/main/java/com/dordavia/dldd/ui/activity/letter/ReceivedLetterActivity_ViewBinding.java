/*
 * ButterKnife binding for ReceivedLetterActivity that sets its single ToggleTopFragmentView field
 * from the source view and clears it on unbind.
 */
package com.dordavia.dldd.ui.activity.letter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.ToggleTopFragmentView;

public class ReceivedLetterActivity_ViewBinding implements Unbinder {
  private ReceivedLetterActivity target;

  @UiThread
  public ReceivedLetterActivity_ViewBinding(ReceivedLetterActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivedLetterActivity_ViewBinding(ReceivedLetterActivity target, View source) {
    this.target = target;

    // The lookup is required: binding fails if the id is missing or does not belong to a
    // ToggleTopFragmentView.
    target.ttf_letter_list = Utils.findRequiredViewAsType(source, R.id.ttf_letter_list, "field 'ttf_letter_list'", ToggleTopFragmentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedLetterActivity target = this.target;
    // Throws on a repeated unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttf_letter_list = null;
  }
}
