/*
 * Confirms an order and takes payment for it. initData reads the order parameter from the intent,
 * shows its name and price, and asks ConfigPresenter which pay channels are enabled. payClick
 * writes the chosen channel into that parameter, asks OrderProxy for a serial number, then starts
 * payment with it, moving mPayState from 0 to Paying and, on client success, to ClientSuccess.
 * When the screen resumes, onResume reads mPayState to query the server for the order state, and
 * onPaySuccess closes the screen with RESULT_OK.
 */
package com.dordavia.dldd.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.PlatformPrice;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.presenter.config.ConfigPresenter;
import com.dordavia.dldd.presenter.order.QueryPayedOrderStatePresenter;
import com.dordavia.dldd.ui.view.config.IConfigVIew;
import com.dordavia.dldd.ui.view.other.IQueryPayedOrderStateView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.pay.OrderEnum;
import com.dordavia.dldd.util.pay.OrderProxy;

public class CheckoutActivity extends BaseActivity implements IQueryPayedOrderStateView, IConfigVIew {
    /**
     * The caller must put a Serializable GetOrderSerialNumberParm under this key in the intent
     * extras.
     */
    public static final String KEY_ORDER_PARAM = "KEY_ORDER_PARAM";
    @BindView(R.id.rg_payway)
    RadioGroup rg_payway;
    @BindView(R.id.rb_way_weixin)
    RadioButton rb_way_weixin;
    @BindView(R.id.rb_way_ali)
    RadioButton rb_way_ali;
    @BindView(R.id.tv_checkout_name)
    TextView tv_checkout_name;
    @BindView(R.id.tv_checkout_money)
    TextView tv_checkout_money;
    @BindView(R.id.rl_pay_alipay)
    RelativeLayout rl_pay_alipay;
    @BindView(R.id.rl_pay_weixin)
    RelativeLayout rl_pay_weixin;
    /**
     * 0 means no payment has started. The payClick listeners move it to PayState.Paying and then
     * ClientSuccess, and onResume picks its query from the current value.
     */
    private int mPayState = 0;
    /**
     * Starts as WeChat. The two radio click handlers and queryConfigSuccess overwrite it, and
     * payClick copies it into param.payWay.
     */
    private int mPayWay = OrderEnum.PayWayType.WeiXin.getValue();
    /**
     * Serial number returned by the first OrderProxy step. It is reused by every status query in
     * onResume.
     */
    private String mSerialNumber;
    private GetOrderSerialNumberParm param;
    private QueryPayedOrderStatePresenter mQueryPayedOrderStatePresenter;
    /**
     * Kept so that onPaySuccess can dismiss the reminder dialog that onResume opens.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void initView() {
        setCenterText("支付确认");
        setLeftImage(R.drawable.back_normal);
        // The back icon goes through onBackPressed, so leaving from the toolbar asks for the same
        // confirmation as the system back key.
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rb_way_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPayWay is set by this click handler, not read from the group's checked state.
                rg_payway.clearCheck();
                rb_way_weixin.setChecked(false);
                mPayWay = OrderEnum.PayWayType.AliPay.getValue();
            }
        });
        rb_way_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rg_payway.clearCheck();
                rb_way_ali.setChecked(false);
                mPayWay = OrderEnum.PayWayType.WeiXin.getValue();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The system back key is overridden too; finish runs only from this dialog's listener.
        ChooseAlertDialogUtil.showTipDialog(CheckoutActivity.this, "提示", "确定要退出支付吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // Name and price are filled only when the extra is present. For example, money 9.9 is
        // shown as "¥9.9".
        param = (GetOrderSerialNumberParm) getIntent().getExtras().getSerializable(KEY_ORDER_PARAM);
        if (param != null) {
            tv_checkout_name.setText(param.name);
            tv_checkout_money.setText("¥" + param.money);
        }

        // Created once here and reused by every status query in onResume.
        mQueryPayedOrderStatePresenter = new QueryPayedOrderStatePresenter(this);
        // Channel availability arrives later, through queryConfigSuccess.
        new ConfigPresenter(this).queryConfig();
    }

    public void payClick(View view) {
        // The channel chosen at click time is stored in the shared param, so the serial-number
        // request carries it.
        param.payWay = mPayWay;

        final OrderProxy mOrderPayProxy = new OrderProxy(this);
        mOrderPayProxy.getOrderSerialNumberWithoutPay(param);
        mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
            @Override
            public void handleSuccess(String data) {//已获取到系列单号
                // Set before gotoPay so that onResume, when the screen comes back into view, knows
                // a payment is under way.
                mPayState=OrderEnum.PayState.Paying.value;
                mSerialNumber=data;
                mOrderPayProxy.gotoPay(data);
                // After gotoPay the proxy's listener is replaced, so later results are about the
                // payment rather than the serial number.
                mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
                    @Override
                    public void handleSuccess(String data) {
                        mPayState=OrderEnum.PayState.ClientSuccess.value;
                    }

                    @Override
                    public void handleFail(String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
            }

            @Override
            public void handleFail(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In the Paying state, one query runs without the flag, and the reminder's confirm button
        // runs another with the flag set to true. In the ClientSuccess state, a single query runs
        // with true. While mPayState is still 0, no query runs.
        if (mPayState==OrderEnum.PayState.Paying.value){//客户端支付中
            mQueryPayedOrderStatePresenter.queryOrderPayStatus(mSerialNumber,false);
            mAlertDialog = ChooseAlertDialogUtil.showTipDialog(this, "支付提示", "支付可能会有延迟，如果支付成功后有问题可以刷新或重启APP查看结果", "支付完成", "支付出现问题", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mQueryPayedOrderStatePresenter.queryOrderPayStatus(mSerialNumber,true);
                }
            });
        }else if (mPayState==OrderEnum.PayState.ClientSuccess.value){
            mQueryPayedOrderStatePresenter.queryOrderPayStatus(mSerialNumber,true);
        }
    }

    @Override
    public void onPaySuccess() {
        LogUtil.e(TAG, "===============onPaySuccess===============");

        // The dialog dismissal and finish run through runOnUiThread, because the callback is not
        // assumed to arrive on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }

                // Returns the caller's own intent, order parameter included, together with
                // RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    public void onPayFail() {
        LogUtil.e(TAG, "===============onPayFail===============");

    }

    @Override
    public void showToast(String format) {
        ToastUtil.showToast(format);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("数据查询中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void queryConfigSuccess(PlatformPrice platformPrice) {
        // A value of -1 marks a disabled channel: its row is hidden and mPayWay switches to the
        // other channel. This is an else-if, so at most one row is hidden; when isPayWx is -1,
        // isPayAlipay is never examined.
        if (platformPrice.isPayWx == -1){
            rl_pay_weixin.setVisibility(View.GONE);
            rb_way_ali.setChecked(false);
            mPayWay = OrderEnum.PayWayType.AliPay.getValue();
        }else if(platformPrice.isPayAlipay == -1){
            rl_pay_alipay.setVisibility(View.GONE);
            rb_way_weixin.setChecked(true);
            mPayWay = OrderEnum.PayWayType.WeiXin.getValue();
        }
    }

}
