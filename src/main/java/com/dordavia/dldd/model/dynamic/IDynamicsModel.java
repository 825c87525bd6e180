/*
 * Declares loading a dynamics list from prepared parameters and loading one detail by id, both
 * answering through a ResponseHandler.
 */
package com.dordavia.dldd.model.dynamic;

import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.IAPIParams;

public interface IDynamicsModel {

    void loadDynamicList(IAPIParams iapiParams, ResponseHandler responseHandler);

    void loadDynamicDetail(String dynamicId, ResponseHandler handler);
}
