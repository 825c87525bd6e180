/*
 * Sends a letter and reports back through a base view and the owning Activity. sendLetter fills a
 * SendLetterParam from its three arguments and posts it, showing progress between start and
 * completion. A failure shows a toast with a failure label followed by the server message. A
 * success shows a toast, then a dialog whose click finishes the Activity.
 */
package com.dordavia.dldd.presenter.letter.impl;

import android.app.Activity;
import android.view.View;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.SendLetterParam;
import com.dordavia.dldd.presenter.letter.ISendLetterPresenter;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;

public class SendLetterPresenterImpl implements ISendLetterPresenter {

    private IBaseVIew iBaseVIew;
    private Activity activity;

    public SendLetterPresenterImpl(IBaseVIew iBaseVIew, Activity activity) {
        this.iBaseVIew = iBaseVIew;
        this.activity = activity;
    }

    @Override
    public void sendLetter(String receiveUserId, String letterTitle, String letterContent) {
        SendLetterParam sendLetterParam = new SendLetterParam();
        sendLetterParam.text = letterContent;
        sendLetterParam.title = letterTitle;
        sendLetterParam.receiveUserId = receiveUserId;
        new HttpClient().sendPost(sendLetterParam, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iBaseVIew.showToast("信件发送成功");

                // The dialog is shown only while the Activity is alive; if it is finishing or
                // destroyed, the toast is the only feedback.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(activity);
                    chooseAlertDialogUtil.showSendSuccessAlertDialog("信件发送成功", "你的信件已经由飞鸽寄出，期待对方的回信吧~", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click finishes the Activity, closing the letter screen after a
                            // successful send.
                            activity.finish();
                        }
                    });
                }

            }

            @Override
            public void onFailure(String message) {
                // The base handler runs first, and then the message is shown with a prefix.
                super.onFailure(message);
                iBaseVIew.showToast("发送失败：" + message);
            }

            @Override
            public void onStart() {
                super.onStart();
                iBaseVIew.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iBaseVIew.hideProgress();
            }
        });
    }
}
