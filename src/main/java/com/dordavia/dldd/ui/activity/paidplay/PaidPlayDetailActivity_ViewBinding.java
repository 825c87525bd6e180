/*
 * Binds the single image view of PaidPlayDetailActivity by id and nulls it on unbind, per
 * ButterKnife's Unbinder contract. The lookup throws if the view is missing or is not an
 * ImageView.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class PaidPlayDetailActivity_ViewBinding implements Unbinder {
    private PaidPlayDetailActivity target;

    public PaidPlayDetailActivity_ViewBinding(PaidPlayDetailActivity target) {
        // Delegates to the two-argument constructor with the decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public PaidPlayDetailActivity_ViewBinding(PaidPlayDetailActivity target, View source) {
        this.target = target;

        target.iv_item_rightimg = Utils.findRequiredViewAsType(source, R.id.iv_item_rightimg, "field 'iv_item_rightimg'", ImageView.class);
    }

    @Override
    public void unbind() {
        PaidPlayDetailActivity target = this.target;
        // Clearing target first lets the null check above reject a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_item_rightimg = null;
    }
}
