/*
 * Contract for a presenter that runs home-screen startup work for an Activity.
 */
package com.dordavia.dldd.presenter.home;

import android.app.Activity;

public interface IInitHomePresenter {

    void initData(Activity activity);
}
