/*
 * Loads the list of paid recommended users for a view, sending the logged-in user's sex and age
 * with the request. Progress is shown at request start and hidden on completion. A failure message
 * goes to the view as a toast after the base handler's own handling, and a non-null list is passed
 * on as it is.
 */
package com.dordavia.dldd.presenter.payrecuser;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.PayRecommendUserResult;
import com.dordavia.dldd.http.parm.PayRecommendUserListParam;
import com.dordavia.dldd.ui.view.payrecuser.IQueryPayRecUserListView;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class PayRecUserListPresenter {
    private IQueryPayRecUserListView iQueryPayRecUserListView;
    private List<PayRecommendUserResult> mPayRecommendUserList = new ArrayList<>();

    public PayRecUserListPresenter(IQueryPayRecUserListView iQueryPayRecUserListView) {
        this.iQueryPayRecUserListView = iQueryPayRecUserListView;
    }

    public void queryPayRecUserList() {
        PayRecommendUserListParam parm = new PayRecommendUserListParam();
        // A guest sends the parameter object with sex and age left at their defaults.
        if (UserUtil.isLoginEd()) {
            parm.sex = UserUtil.getUser().getSex();
            // Age is computed by UserUtil from the stored birthday rather than read as a field of
            // the user.
            parm.age = UserUtil.getUserAge(UserUtil.getUser().getBirthday());
        }

        new HttpClient().sendPost(parm, new ResponseHandler<List<PayRecommendUserResult>>() {
            @Override
            public void processResponseOkData() {
                final List<PayRecommendUserResult> entity = getEntity(new TypeToken<List<PayRecommendUserResult>>() {
                });

                // A null reply is dropped, and the view gets no list callback.
                if (entity != null) iQueryPayRecUserListView.loadListSuccess(entity);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryPayRecUserListView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iQueryPayRecUserListView.hideProgress();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                iQueryPayRecUserListView.showToast(message);
            }
        });
    }
}
