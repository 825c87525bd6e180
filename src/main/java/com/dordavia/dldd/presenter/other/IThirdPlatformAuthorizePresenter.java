/*
 * Contract for starting authorization with an external platform chosen by an AuthorizeType value.
 */
package com.dordavia.dldd.presenter.other;

import com.dordavia.dldd.bean.AuthorizeType;

public interface IThirdPlatformAuthorizePresenter {
    void goToAuthorize(AuthorizeType authorizeType);
}
