/*
 * Binds CPFragment's single ActivityView field from the av_pair_activity id and clears it on
 * unbind. The required lookup fails if the view is absent or of another type, and unbinding twice
 * throws.
 */
package com.dordavia.dldd.ui.fragment.other;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;
import com.dordavia.dldd.view.ActivityView;

public class CPFragment_ViewBinding implements Unbinder {
    private CPFragment target;

    public CPFragment_ViewBinding(CPFragment target, View source) {
        this.target = target;

        target.av_pair_activity = Utils.findRequiredViewAsType(source, R.id.av_pair_activity, "field 'av_pair_activity'", ActivityView.class);
    }

    @Override
    public void unbind() {
        CPFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.av_pair_activity = null;
    }
}
