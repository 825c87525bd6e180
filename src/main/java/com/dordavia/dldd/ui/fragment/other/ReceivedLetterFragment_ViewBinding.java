/*
 * Connects a ReceivedLetterFragment to its inflated layout. The constructor finds the letter list
 * and the empty-state text by id inside source and writes them into the fragment's fields. unbind
 * clears those fields and drops the held target, so it can succeed only once.
 */
package com.dordavia.dldd.ui.fragment.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.LoadMoreListView;

public class ReceivedLetterFragment_ViewBinding implements Unbinder {
    private ReceivedLetterFragment target;

    public ReceivedLetterFragment_ViewBinding(ReceivedLetterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view has another
        // class. The quoted field name is used in that error.
        target.lv_letter_list = Utils.findRequiredViewAsType(source, R.id.lv_letter_list, "field 'lv_letter_list'", LoadMoreListView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceivedLetterFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_letter_list = null;
        target.empty_view = null;
    }
}
