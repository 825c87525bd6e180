/*
 * Declares login with prepared API parameters and login through a ShareSDK Platform, each
 * reporting to a ResponseHandler.
 */
package com.dordavia.dldd.model.user;

import cn.sharesdk.framework.Platform;

import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.IAPIParams;

public interface ILoginModel {

    void login(IAPIParams param, ResponseHandler responseHandler);

    void thirdLogin(Platform platform, ResponseHandler responseHandler);
}
