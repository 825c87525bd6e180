package com.dordavia.dldd.presenter.pair;

/**
 * Contract for paged loading of pair history; a fresh load restarts paging, a load-more continues
 * it.
 */
public interface IPairHistoryPresent {
    /**
     * 按条件查询配对记录
     *
     * @param isLoadMore 是否是加载更多
     */
    void loadPairHistory(boolean isLoadMore);
}
