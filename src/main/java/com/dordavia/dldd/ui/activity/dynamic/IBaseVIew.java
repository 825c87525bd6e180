/*
 * Callbacks shared by the view interfaces: show a message, and show or hide progress.
 */
package com.dordavia.dldd.ui.activity.dynamic;

public abstract interface IBaseVIew
{


    public void showToast(String msg);

    public void showProgress();

    public void hideProgress();

}
