/*
 * Binds EditUserMoreInfoActivity's views with ButterKnife and routes clicks on two of them to
 * target.onClick. The constructor looks up each required view, assigns it to the activity's
 * package-private field and attaches DebouncingOnClickListeners. unbind reverses this by nulling
 * the fields and detaching the listeners, and it works only once.
 */
package com.dordavia.dldd.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class EditUserMoreInfoActivity_ViewBinding implements Unbinder {
  private EditUserMoreInfoActivity target;

  /**
   * Holds the bt_login_nextstep view so that unbind can remove its click listener.
   */
  private View view2131296333;

  /**
   * Holds the tv_personcenter_copycode view. The activity has no field for it, so this reference
   * exists only to detach its listener in unbind.
   */
  private View view2131297251;

  public EditUserMoreInfoActivity_ViewBinding(EditUserMoreInfoActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserMoreInfoActivity_ViewBinding(final EditUserMoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.et_personcenter_sign = Utils.findRequiredViewAsType(source, R.id.et_personcenter_sign, "field 'et_personcenter_sign'", EditText.class);
    target.et_personcenter_school = Utils.findRequiredViewAsType(source, R.id.et_personcenter_school, "field 'et_personcenter_school'", EditText.class);
    target.et_personcenter_major = Utils.findRequiredViewAsType(source, R.id.et_personcenter_major, "field 'et_personcenter_major'", EditText.class);
    target.et_personcenter_job = Utils.findRequiredViewAsType(source, R.id.et_personcenter_job, "field 'et_personcenter_job'", EditText.class);
    target.tv_personcenter_invitecode = Utils.findRequiredViewAsType(source, R.id.tv_personcenter_invitecode, "field 'tv_personcenter_invitecode'", TextView.class);
    target.tv_personcenter_codedec = Utils.findRequiredViewAsType(source, R.id.tv_personcenter_codedec, "field 'tv_personcenter_codedec'", TextView.class);
    // The same view is fetched once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_login_nextstep, "field 'bt_login_nextstep' and method 'onClick'");
    target.bt_login_nextstep = Utils.castView(view, R.id.bt_login_nextstep, "field 'bt_login_nextstep'", Button.class);
    view2131296333 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after one it has just
    // handled, which keeps a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_personcenter_invitecode = Utils.findRequiredViewAsType(source, R.id.rl_personcenter_invitecode, "field 'rl_personcenter_invitecode'", RelativeLayout.class);
    // Only a listener is bound here, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_personcenter_copycode, "method 'onClick'");
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserMoreInfoActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_personcenter_sign = null;
    target.et_personcenter_school = null;
    target.et_personcenter_major = null;
    target.et_personcenter_job = null;
    target.tv_personcenter_invitecode = null;
    target.tv_personcenter_codedec = null;
    target.bt_login_nextstep = null;
    target.rl_personcenter_invitecode = null;

    // Detaching the listeners leaves the views without the anonymous listeners, which hold a
    // reference to target.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
  }
}
