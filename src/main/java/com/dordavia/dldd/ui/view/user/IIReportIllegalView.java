package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * View for reporting illegal content: supplies the input and is told of success.
 */
public interface IIReportIllegalView extends IBaseVIew {

    void reportSuccess();

    /**
     * The presenter reads the report fields through these getters.
     */
    String getInputContent();

    String[] getSelectImages();

    String getInputPhone();

    String getInputEmail();

}
