/*
 * Contract for loading a close-screen advertisement using an Android context.
 */
package com.dordavia.dldd.presenter.ad;

import android.content.Context;

public interface IXiaomiAdPresenter {
    /**
     * 加载广告
     */
    void loadCloseScreenAd(Context context);
}
