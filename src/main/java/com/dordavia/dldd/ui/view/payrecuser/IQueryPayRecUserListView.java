package com.dordavia.dldd.ui.view.payrecuser;

import com.dordavia.dldd.http.entity.PayRecommendUserResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

/**
 * View for the paid recommended user list.
 */
public interface IQueryPayRecUserListView extends IBaseVIew {

    /**
     * Delivers the recommended users.
     */
    void loadListSuccess(List<PayRecommendUserResult> users);

}
