package com.dordavia.dldd.presenter.dynamic;

import android.content.Context;

/**
 * Presenter for adding and listing the comments of a dynamic.
 */
public interface ICommentPresenter {

    void addComment(Context context, String dynamicsId, String originCommentUserId);

    void getCommentList(String dynamicId, boolean isLoadMore);

}
