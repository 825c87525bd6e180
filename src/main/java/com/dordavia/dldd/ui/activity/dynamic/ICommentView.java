/*
 * Comment screen contract: supplies the typed text and receives a newly added comment or a loaded
 * comment page.
 */
package com.dordavia.dldd.ui.activity.dynamic;

import com.dordavia.dldd.http.entity.Comment;

import java.util.List;

public interface ICommentView extends IBaseVIew
{

    public String getInputContent();

    void addCommentSuccess(Comment comment);

    void loadCommentListSuccess(List<Comment> result);
}
