/*
 * Sends dynamics requests through the inherited HttpClient.sendPost, with results going to the
 * caller's handler. The list call forwards caller-built parameters unchanged, while the detail
 * call first wraps the id in a DynamicsDetailParam.
 */
package com.dordavia.dldd.model.dynamic;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.DynamicsDetailParam;
import com.dordavia.dldd.http.parm.IAPIParams;

public class DynamicsModelImpl extends HttpClient implements IDynamicsModel {


    @Override
    public void loadDynamicList(IAPIParams iapiParams, ResponseHandler responseHandler) {
        sendPost(iapiParams, responseHandler);
    }

    @Override
    public void loadDynamicDetail(String dynamicId, ResponseHandler handler) {
        DynamicsDetailParam param = new DynamicsDetailParam();
        param.dynamicsid = dynamicId;
        sendPost(param, handler);
    }
}
