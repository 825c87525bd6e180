/*
 * Binds CallUserActivity's four annotated view fields to the views with matching ids, and clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. unbind works only once: it nulls target, so a second
 * call throws IllegalStateException.
 */
package com.dordavia.dldd.ui.activity.call;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.CustomScrollView;

public class CallUserActivity_ViewBinding implements Unbinder {
  private CallUserActivity target;

  public CallUserActivity_ViewBinding(CallUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallUserActivity_ViewBinding(CallUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the field if the id is missing or the view has
    // another type.
    target.gv_call_list = Utils.findRequiredViewAsType(source, R.id.gv_call_list, "field 'gv_call_list'", GridView.class);
    target.tv_pair_loading = Utils.findRequiredViewAsType(source, R.id.tv_pair_loading, "field 'tv_pair_loading'", TextView.class);
    target.tv_pair_tops = Utils.findRequiredViewAsType(source, R.id.tv_pair_tops, "field 'tv_pair_tops'", TextView.class);
    target.sv_pair_all = Utils.findRequiredViewAsType(source, R.id.sv_pair_all, "field 'sv_pair_all'", CustomScrollView.class);
  }

  @Override
  public void unbind() {
    CallUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at once instead of silently
    // running again.
    this.target = null;

    target.gv_call_list = null;
    target.tv_pair_loading = null;
    target.tv_pair_tops = null;
    target.sv_pair_all = null;
  }
}
