/*
 * Connects AccountAuthorizedActivity to its layout. It finds the six views the activity keeps in
 * fields, and it routes clicks on the two radio buttons and the next-step button to the activity's
 * onClick through debouncing listeners. It keeps its own references to those three clickable
 * views, so unbind can detach their listeners after nulling the activity's fields.
 */
package com.dordavia.dldd.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class AccountAuthorizedActivity_ViewBinding implements Unbinder {
  private AccountAuthorizedActivity target;

  private View view2131296812;

  private View view2131296811;

  private View view2131296314;

  @UiThread
  public AccountAuthorizedActivity_ViewBinding(AccountAuthorizedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAuthorizedActivity_ViewBinding(final AccountAuthorizedActivity target,
      View source) {
    // target is stored first; unbind uses a null target to detect that bindings were already
    // cleared.
    this.target = target;

    View view;
    target.radioGroup_way = Utils.findRequiredViewAsType(source, R.id.radioGroup_way, "field 'radioGroup_way'", RadioGroup.class);
    target.et_authorize_invite = Utils.findRequiredViewAsType(source, R.id.et_authorize_invite, "field 'et_authorize_invite'", TextView.class);
    // A view that is both a field and a click source is fetched once, cast for the field, and then
    // kept for listener removal. The description names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rb_authorize_pay, "field 'rb_authorize_pay' and method 'onClick'");
    target.rb_authorize_pay = Utils.castView(view, R.id.rb_authorize_pay, "field 'rb_authorize_pay'", RadioButton.class);
    view2131296812 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick, which forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_authorize_invite, "field 'rb_authorize_invite' and method 'onClick'");
    target.rb_authorize_invite = Utils.castView(view, R.id.rb_authorize_invite, "field 'rb_authorize_invite'", RadioButton.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_authorize_money = Utils.findRequiredViewAsType(source, R.id.tv_authorize_money, "field 'tv_authorize_money'", TextView.class);
    target.tv_authorize_desc = Utils.findRequiredViewAsType(source, R.id.tv_authorize_desc, "field 'tv_authorize_desc'", TextView.class);
    // The next-step button has no field in the activity, so it is fetched only as a plain View to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.bt_authorize_nextstep, "method 'onClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAuthorizedActivity target = this.target;
    // A second unbind call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup_way = null;
    target.et_authorize_invite = null;
    target.rb_authorize_pay = null;
    target.rb_authorize_invite = null;
    target.tv_authorize_money = null;
    target.tv_authorize_desc = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
