/*
 * Contract for the add-post screen: it supplies text, images and share settings, and hears when
 * posting succeeds.
 */
package com.dordavia.dldd.ui.activity.dynamic;

import com.dordavia.dldd.bean.MultShareParam;
import com.dordavia.dldd.http.parm.DynamicsParm;

public interface IAddDynamicView extends IBaseVIew
{
    public String getInputContent();

    public String[] getImagesList();

    public MultShareParam getMultShareParam();

    public void addDynamicSuccess(DynamicsParm testStringParam);
}
