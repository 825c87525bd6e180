/*
 * Shows the user's coin balance and a list of coin packages, and sends a chosen package to
 * checkout. initData shows the cached wallet balance and asks the presenter for prices.
 * loadCoinPriceSuccess fills the list and routes each recharge click through an ID-card account
 * check to reCharge. reCharge remembers the package and starts CheckoutActivity with request code
 * 100. On a successful result, onActivityResult adds that package's coins to the cached wallet,
 * refreshes the balance and posts a CoinMessageEvent on EventBus.
 */
package com.dordavia.dldd.ui.activity.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.CoinMessageEvent;
import com.dordavia.dldd.bean.CoinPrice;
import com.dordavia.dldd.bean.Wallet;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.presenter.gift.QueryCoinPriceListPresenter;
import com.dordavia.dldd.ui.activity.CheckoutActivity;
import com.dordavia.dldd.ui.adapter.coin.CoinPriceAdapter;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.util.pay.OrderEnum;
import com.dordavia.dldd.view.IQueryCoinPriceView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyCoinActivity extends BaseActivity implements IQueryCoinPriceView {

    private static final String TAG = BuyCoinActivity.class.getSimpleName();

    @BindView(R.id.lv_buy_item)
    ListView lv_buy_item;
    @BindView(R.id.iv_gift_count)
    TextView iv_gift_count;

    /**
     * This is the package last sent to checkout; onActivityResult credits its count, so it is set
     * in reCharge before checkout starts.
     */
    private CoinPrice mClickCoinPrice;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_buy_coin;
    }

    @Override
    protected void initView() {
        setCenterText("充值金币");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {
        Wallet wallet = UserUtil.getWallet();
        // With no cached wallet the balance view keeps its layout text.
        if (wallet != null) {
            iv_gift_count.setText(wallet.getCoin() + "");
        }
        QueryCoinPriceListPresenter presenter = new QueryCoinPriceListPresenter(this);
        presenter.queryCoinPrice();
    }

    private void reCharge(CoinPrice coinPrice) {
        mClickCoinPrice = coinPrice;
        GetOrderSerialNumberParm getOrderSerialNumberParm = new GetOrderSerialNumberParm();
        // Float.parseFloat throws NumberFormatException if the package's money string is not
        // numeric.
        getOrderSerialNumberParm.money = Float.parseFloat(coinPrice.money);
        getOrderSerialNumberParm.type = OrderEnum.OrderType.BuyCoin.getValue();
        // For a 100-coin package the name becomes the order type's description followed by
        // "(100金币)".
        getOrderSerialNumberParm.name = OrderEnum.OrderType.BuyCoin.getDesc() +
                "(" + coinPrice.count + "金币" + ")";
        // The whole package travels as JSON in the leaveContact field, alongside its count and id.
        getOrderSerialNumberParm.leaveContact = GsonUtil.toJson(coinPrice);
        getOrderSerialNumberParm.count = coinPrice.count;
        getOrderSerialNumberParm.goodsId = coinPrice.id + "";

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ORDER_PARAM", getOrderSerialNumberParm);
        // Request code 100 must match the check in onActivityResult, or the coins are never
        // credited.
        IntentUtils.showActivityForResult(this, CheckoutActivity.class, bundle, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e(TAG, "onActivityResult 支付结果");
        // Only an OK result for request 100 credits coins; a cancel or any other code only logs.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(this);
            chooseAlertDialogUtil.showSendSuccessAlertDialog("支付成功", "金币充值成功", null);
            //更新钱包
            Wallet wallet = UserUtil.getWallet();
            // The credit is applied locally: a balance of 50 plus a 100-coin package is saved and
            // shown as 150.
            wallet.setCoin(wallet.getCoin() + mClickCoinPrice.count);
            UserUtil.saveWallet(wallet);
            iv_gift_count.setText(wallet.getCoin() + "");
            //通知金币变化
            EventBus.getDefault().post(new CoinMessageEvent());
        }
    }

    /**
     * Progress and messages from the price presenter are not shown on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void loadCoinPriceSuccess(List<CoinPrice> results) {
        final CoinPriceAdapter adapter = new CoinPriceAdapter(results, this);
        lv_buy_item.setAdapter(adapter);
        adapter.setOnGiftOnClickListener(new CoinPriceAdapter.OnRechargeOnClickListener() {
            @Override
            public void onRechargeClick(CoinPrice coinPrice) {
                // Recharging uses the ID-card variant of the account check; when it fails, no
                // order is built.
                if (UserUtil.isAccountCanDoHandleNeedIdCard(BuyCoinActivity.this)) {
                    reCharge(coinPrice);
                }
            }
        });
    }
}
