/*
 * Adds to the IBaseVIew methods a single success callback that hands over the SearchContentResult
 * list.
 */
package com.dordavia.dldd.ui.view.other;

import com.dordavia.dldd.http.entity.SearchContentResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for search results.
 */
public interface ISearchView extends IBaseVIew {

    void searchSuccess(List<SearchContentResult> result);

}
