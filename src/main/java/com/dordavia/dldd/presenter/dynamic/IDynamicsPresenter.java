package com.dordavia.dldd.presenter.dynamic;

/**
 * Presenter for the dynamic list (dynamicType: 1 follow, 2 all, 3 city).
 */
public interface IDynamicsPresenter {

    void loadDynamicList(boolean isLoadMore, int dynamicType);

}
