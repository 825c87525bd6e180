/*
 * Contract for paged and home-page paid play queries, plus the filter settings.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IQueryPaidPlayPresenter {
    void queryPaidPlayList(boolean isLoadMore);

    void queryHomePaidPlayList();

    void setFilterParam(int mGameType, int mPriceRange, int mSearchType);
}
