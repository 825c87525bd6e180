/*
 * Asks the server whether a paid order, identified by serial number and the user id from UserUtil,
 * has been confirmed, optionally polling until it is. A reply with non-null data counts as paid. A
 * null reply either schedules another query on a new thread after two seconds or reports failure.
 * mQueryTimes counts calls on this instance and caps polling at mMaxQueryTimes.
 */
package com.dordavia.dldd.presenter.order;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.QueryPayedOrderStateParam;
import com.dordavia.dldd.ui.view.other.IQueryPayedOrderStateView;
import com.dordavia.dldd.util.UserUtil;

public class QueryPayedOrderStatePresenter {
    private final int mMaxQueryTimes;
    private int mQueryTimes = 0;
    private IQueryPayedOrderStateView iQueryPayedOrderStateView;


    public QueryPayedOrderStatePresenter(IQueryPayedOrderStateView iQueryPayedOrderStateView) {
        mMaxQueryTimes = 5;
        this.iQueryPayedOrderStateView = iQueryPayedOrderStateView;
    }

    /**
     * get the payed order status
     */
    public void queryOrderPayStatus(final String serialNumber, final boolean isLoopQuery) {
        // The counter is not reset per serial number, so the cap of five covers every call made on
        // this instance.
        mQueryTimes += 1;
        QueryPayedOrderStateParam param = new QueryPayedOrderStateParam();
        param.serialNumber = serialNumber;
        param.userId = UserUtil.getUser().getId();

        new HttpClient().sendPost(param, new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                iQueryPayedOrderStateView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // While polling, progress stays visible between attempts and is hidden here only
                // when the fifth call completes.
                if (!isLoopQuery || mQueryTimes == mMaxQueryTimes) {
                    iQueryPayedOrderStateView.hideProgress();
                }
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);

                iQueryPayedOrderStateView.showToast(s);
                iQueryPayedOrderStateView.hideProgress();
            }

            @Override
            public void processResponseOkData() {

                if (data != null) {
                    iQueryPayedOrderStateView.showToast("支付成功");
                    iQueryPayedOrderStateView.onPaySuccess();
                } else {
                    // 2秒后再循环查询一次该接口
                    if (isLoopQuery && mQueryTimes < mMaxQueryTimes) {
                        // Example: attempts 1 to 4 return null data, and each schedules a retry
                        // after 2000 ms. Attempt 5 also returns null, and since 5 is not below 5,
                        // onPayFail runs after about 8 seconds of waiting.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    queryOrderPayStatus(serialNumber, isLoopQuery);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        iQueryPayedOrderStateView.onPayFail();
                    }

                }
            }
        });
    }
}
