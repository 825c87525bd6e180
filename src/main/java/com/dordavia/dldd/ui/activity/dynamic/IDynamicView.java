/*
 * Post screen contract: receives a loaded post list or a single post, plus message and progress
 * callbacks, without extending IBaseVIew.
 */
package com.dordavia.dldd.ui.activity.dynamic;

import com.dordavia.dldd.http.entity.Dynamics;

import java.util.List;

public interface IDynamicView
{
    public void shotToast(String text);

    public void loadDynamicListSuccess(List<Dynamics> dynamicsList);

    public void loadDynamicDetailSuccess(Dynamics result);

    public void showProgress();

    public void hideProgress();
}
