/*
 * Binds ReceiveSuperLikeFragment's list and empty-text view from the lv_letter_list and empty_view
 * ids and nulls both on unbind. Each lookup fails if the view is missing or of another type. A
 * second unbind throws, because the first clears target.
 */
package com.dordavia.dldd.ui.fragment.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.LoadMoreListView;

public class ReceiveSuperLikeFragment_ViewBinding implements Unbinder {
    private ReceiveSuperLikeFragment target;

    public ReceiveSuperLikeFragment_ViewBinding(ReceiveSuperLikeFragment target, View source) {
        this.target = target;

        target.lv_letter_list = Utils.findRequiredViewAsType(source, R.id.lv_letter_list, "field 'lv_letter_list'", LoadMoreListView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiveSuperLikeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_letter_list = null;
        target.empty_view = null;
    }
}
