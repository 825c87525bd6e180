/*
 * Queries and toggles whether the current user has joined calls, reporting results to an
 * ICallUserJoinStateView. judgeIsJoinedCall posts CODE0148 and reports true when a CallUserResult
 * parses, false otherwise. changeCallUserState sends the opposite of the given state and, on
 * success, returns the new state to the view.
 */
package com.dordavia.dldd.presenter.call;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.CallUserResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.UpdateCallUserOnLineStateParam;
import com.dordavia.dldd.ui.view.call.ICallUserJoinStateView;

public class CallUserJoinStatePresenter {

    private ICallUserJoinStateView iCallUserJoinStateView;

    public CallUserJoinStatePresenter(ICallUserJoinStateView iCallUserJoinStateView){
        this.iCallUserJoinStateView = iCallUserJoinStateView;
    }

    public void judgeIsJoinedCall() {
        EmptyParam param = new EmptyParam("CODE0148");
        HttpClient httpClient = new HttpClient();

        httpClient.sendPost(param, new ResponseHandler<CallUserResult>() {
            @Override
            public void processResponseOkData() {
                CallUserResult entity = getEntity(new TypeToken<CallUserResult>() {
                });

                // Only whether the result parses decides the answer; none of its fields are read.
                if (entity != null){
                    iCallUserJoinStateView.queryCallUserJoinStateSuccess(true);
                }else {
                    iCallUserJoinStateView.queryCallUserJoinStateSuccess(false);
                }
            }

        });
    }

    public void changeCallUserState(final int state) {
        // Toggle rule: a state of 1 becomes 0, and any other value, such as 0 or 2, becomes 1.
        int changeState = 1;
        if (state == 1){
            changeState = 0;
        }
        // A final copy lets the anonymous handler report the state that was actually sent.
        final int changeState2 = changeState;

        UpdateCallUserOnLineStateParam param = new UpdateCallUserOnLineStateParam();
        param.state = changeState2;

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<CallUserResult>() {
            @Override
            public void processResponseOkData() {

                iCallUserJoinStateView.changeCallUserStateSuccess(changeState2);
            }

            @Override
            public void onStart() {
                super.onStart();
                // A progress indicator is shown when the request starts and hidden in onComplete.
                iCallUserJoinStateView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iCallUserJoinStateView.hideProgress();
            }
        });
    }

}
