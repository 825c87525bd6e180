/*
 * Looks up the seven views that CheckoutActivity marks with @BindView and assigns them to its
 * fields, and unbind sets them back to null. The one-argument constructor searches the activity's
 * decor view, so the content layout has to be in place before binding. After unbind, the instance
 * keeps no reference to the activity.
 */
package com.dordavia.dldd.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type; the
    // quoted field name is used in that error message.
    target.rg_payway = Utils.findRequiredViewAsType(source, R.id.rg_payway, "field 'rg_payway'", RadioGroup.class);
    target.rb_way_weixin = Utils.findRequiredViewAsType(source, R.id.rb_way_weixin, "field 'rb_way_weixin'", RadioButton.class);
    target.rb_way_ali = Utils.findRequiredViewAsType(source, R.id.rb_way_ali, "field 'rb_way_ali'", RadioButton.class);
    target.tv_checkout_name = Utils.findRequiredViewAsType(source, R.id.tv_checkout_name, "field 'tv_checkout_name'", TextView.class);
    target.tv_checkout_money = Utils.findRequiredViewAsType(source, R.id.tv_checkout_money, "field 'tv_checkout_money'", TextView.class);
    target.rl_pay_alipay = Utils.findRequiredViewAsType(source, R.id.rl_pay_alipay, "field 'rl_pay_alipay'", RelativeLayout.class);
    target.rl_pay_weixin = Utils.findRequiredViewAsType(source, R.id.rl_pay_weixin, "field 'rl_pay_weixin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the guard above rejects any repeat call to
    // unbind.
    this.target = null;

    target.rg_payway = null;
    target.rb_way_weixin = null;
    target.rb_way_ali = null;
    target.tv_checkout_name = null;
    target.tv_checkout_money = null;
    target.rl_pay_alipay = null;
    target.rl_pay_weixin = null;
  }
}
