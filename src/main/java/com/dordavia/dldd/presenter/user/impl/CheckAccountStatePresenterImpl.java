/*
 * Asks the server, with CODE0120, for the logged-in account's state. If the returned state
 * differs, it is written into the locally saved user. Then, when the current activity is running,
 * the title and content of the returned abnormal-account notice are shown in a tip dialog. The
 * presenter holds no view; it reaches the screen through the application's current activity.
 */
package com.dordavia.dldd.presenter.user.impl;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.AccountUnnormal;
import com.dordavia.dldd.http.entity.UserAccountResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.user.ICheckAccountStatePresenter;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.CommonUtil;
import com.dordavia.dldd.util.UserUtil;

public class CheckAccountStatePresenterImpl implements ICheckAccountStatePresenter {

    @Override
    public void checkAccountState() {
        // Skipped entirely when no user is logged in.
        if (!UserUtil.isLoginEd()) {
            return;
        }

        EmptyParam param = new EmptyParam("CODE0120");
        new HttpClient().sendPost(param, new ResponseHandler<UserAccountResult>() {
            @Override
            public void processResponseOkData() {
                UserAccountResult userAccountResult = getEntity(new TypeToken<UserAccountResult>() {
                });
                if (userAccountResult != null) {
                    // Only a differing state is written, so an unchanged state causes no save.
                    if (userAccountResult.accountState != UserUtil.getUser().getAccountstate()) {
                        User tempUser = UserUtil.getUser();
                        tempUser.setAccountstate(userAccountResult.accountState);
                        UserUtil.saveUserToLocal(tempUser);
                    }

                    // The dialog attaches to whichever activity is current at response time, not
                    // to a screen owned by this presenter.
                    Activity curRunningActivity = MyApplication.getInstance().getCurRunningActivity();
                    if (CommonUtil.isActivityRunning(curRunningActivity)) {

                        AccountUnnormal accountUnnormal = userAccountResult.accountUnnormal;

                        // Shown whenever a running activity exists, even if the account state did
                        // not change.
                        ChooseAlertDialogUtil.showTipDialog(curRunningActivity, accountUnnormal.getTitle(), accountUnnormal.getContent(), "知道了", null, null);
                    }
                }
            }
        });
    }
}
