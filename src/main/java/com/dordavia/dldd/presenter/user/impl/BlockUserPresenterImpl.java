/*
 * Blocks a user by posting the target's id together with the current user's id. Progress is shown
 * around the request, and a success callback plus toast follow on success.
 */
package com.dordavia.dldd.presenter.user.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.BlockUserParam;
import com.dordavia.dldd.presenter.user.IBlockUserPresenter;
import com.dordavia.dldd.ui.view.user.IBlockUserView;
import com.dordavia.dldd.util.UserUtil;

public class BlockUserPresenterImpl implements IBlockUserPresenter {

    private IBlockUserView iBlockUserView;

    public BlockUserPresenterImpl(IBlockUserView iBlockUserView) {
        this.iBlockUserView = iBlockUserView;
    }

    @Override
    public void blockUser(String blockUserId) {
        BlockUserParam param = new BlockUserParam();
        param.blockUserId = blockUserId;
        // Needs a current user from UserUtil, because its id is read directly when the call is
        // made.
        param.userId = UserUtil.getUser().getId();
        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // There is no onFailure override, so failures are left to the base handler.
                iBlockUserView.blockSuccess();
                iBlockUserView.showToast("拉黑成功");
            }

            @Override
            public void onStart() {
                super.onStart();

                iBlockUserView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iBlockUserView.hideProgress();
            }
        });
    }
}
