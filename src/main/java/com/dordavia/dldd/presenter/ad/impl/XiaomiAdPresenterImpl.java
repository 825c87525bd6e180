/*
 * Implements the close-screen ad contract with an empty method, so loading does nothing.
 */
package com.dordavia.dldd.presenter.ad.impl;

import android.content.Context;

import com.dordavia.dldd.presenter.ad.IXiaomiAdPresenter;

public class XiaomiAdPresenterImpl implements IXiaomiAdPresenter {
    @Override
    public void loadCloseScreenAd(Context context) {
    }
}
