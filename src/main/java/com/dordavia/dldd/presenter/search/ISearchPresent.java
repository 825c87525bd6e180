package com.dordavia.dldd.presenter.search;

/**
 * Keyword search contract.
 */
public interface ISearchPresent {
    /**
     *搜索关键字搜索
     * @param text 搜索关键字
     */
    void search(String text);
}
