/*
 * Contract for a presenter that loads the home screen's entry list.
 */
package com.dordavia.dldd.presenter.home;

public interface IHomeEntryPresenter {

    void loadEntryData();
}
