package com.dordavia.dldd.ui.view.other;

/**
 * Result of a third-platform authorization (not an IBaseVIew: implemented by anonymous classes with only these two methods).
 */
public interface IThirdPlatformAuthorizeView {

    /**
     * Gives the open id along with the platform's auth token.
     */
    void onGetOpenIdSuccess(String openId, String authToken);

    /**
     * Carries the platform's error text.
     */
    void onGetOpenIdFail(String errInfo);

}
