/*
 * Fetches the platform price configuration for a logged-in user and passes it to an IConfigVIew.
 * When no user is logged in, or the CODE0186 response does not parse into a PlatformPrice, the
 * view is never called back, so it must not depend on a reply.
 */
package com.dordavia.dldd.presenter.config;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.PlatformPrice;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.ui.view.config.IConfigVIew;
import com.dordavia.dldd.util.UserUtil;

public class ConfigPresenter {
    private IConfigVIew iConfigVIew;

    public ConfigPresenter(IConfigVIew iConfigVIew){
        this.iConfigVIew = iConfigVIew;
    }

    public void queryConfig(){
        if (UserUtil.isLoginEd()){
            EmptyParam param = new EmptyParam("CODE0186");
            HttpClient httpClient = new HttpClient();

            httpClient.sendPost(param, new ResponseHandler<PlatformPrice>() {

                @Override
                public void processResponseOkData() {
                    PlatformPrice platformPrice = getEntity(new TypeToken<PlatformPrice>() {
                    });

                    // A null result is dropped without notifying the view.
                    if (platformPrice != null){
                        iConfigVIew.queryConfigSuccess(platformPrice);
                    }
                }
            });
        }
    }
}
