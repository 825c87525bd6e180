/*
 * A single callback through which a loaded PlatformPrice configuration is handed to the view.
 */
package com.dordavia.dldd.ui.view.config;

import com.dordavia.dldd.http.entity.PlatformPrice;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

public interface IConfigVIew extends IBaseVIew {
    void queryConfigSuccess(PlatformPrice platformPrice);
}
