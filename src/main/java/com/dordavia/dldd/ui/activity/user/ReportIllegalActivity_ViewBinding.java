/*
 * Connects ReportIllegalActivity to its layout. The constructor looks up six views by id in the
 * given root, by default the window's decor view, and stores them in the activity's fields. It
 * also routes iv_add_icon clicks to the activity's onClick through a debouncing listener. unbind
 * reverses this by nulling each field and the click listener, and it may run only once.
 */
package com.dordavia.dldd.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class ReportIllegalActivity_ViewBinding implements Unbinder {
  private ReportIllegalActivity target;

  private View view7f090123;

  public ReportIllegalActivity_ViewBinding(ReportIllegalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportIllegalActivity_ViewBinding(final ReportIllegalActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error thrown when the id is missing or has
    // another type.
    target.rl_add_bottom = Utils.findRequiredViewAsType(source, R.id.rl_add_bottom, "field 'rl_add_bottom'", LinearLayout.class);
    target.ll_select_images = Utils.findRequiredViewAsType(source, R.id.ll_select_images, "field 'll_select_images'", LinearLayout.class);
    target.et_add_input = Utils.findRequiredViewAsType(source, R.id.et_add_input, "field 'et_add_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_icon, "field 'iv_add_icon' and method 'onClick'");
    target.iv_add_icon = Utils.castView(view, R.id.iv_add_icon, "field 'iv_add_icon'", ImageView.class);
    // Kept so unbind can remove the listener even after the activity's field is cleared.
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.et_report_phone = Utils.findRequiredViewAsType(source, R.id.et_report_phone, "field 'et_report_phone'", EditText.class);
    target.et_report_email = Utils.findRequiredViewAsType(source, R.id.et_report_email, "field 'et_report_email'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportIllegalActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_add_bottom = null;
    target.ll_select_images = null;
    target.et_add_input = null;
    target.iv_add_icon = null;
    target.et_report_phone = null;
    target.et_report_email = null;

    view7f090123.setOnClickListener(null);
    view7f090123 = null;
  }
}
