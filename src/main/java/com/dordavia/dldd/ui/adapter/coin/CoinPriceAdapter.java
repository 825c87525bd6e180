/*
 * Shows coin packages as rows, each with its coin count and a price button. A button tap passes
 * that row's CoinPrice to a listener the caller registers.
 */
package com.dordavia.dldd.ui.adapter.coin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.CoinPrice;

import java.util.List;

public class CoinPriceAdapter extends BaseAdapter {
    private Context mContext;

    private List<CoinPrice> mCoinPriceList;

    public CoinPriceAdapter(List<CoinPrice> coinPriceList, Context context) {
        super();
        this.mCoinPriceList = coinPriceList;
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return mCoinPriceList.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row instead of reusing convertView, so nothing left over from
        // an earlier position needs resetting.
        final CoinPrice coinPrice =mCoinPriceList.get(position);
        View view = View.inflate(mContext, R.layout.view_item_coin_price, null);
        TextView tv_buy_coin =(TextView)view.findViewById(R.id.tv_buy_coin);
        Button bt_buy_money =(Button)view.findViewById(R.id.bt_buy_money);
        // For example, a count of 60 and money of 6 show as 60 and ¥6.
        tv_buy_coin.setText(coinPrice.count+"");
        bt_buy_money.setText("¥"+coinPrice.money);
        // button item 点击事件
        bt_buy_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one registered after the rows are drawn
                // still receives taps. With none set, a tap does nothing.
                if (onRechargeOnClickListener != null) {
                    onRechargeOnClickListener.onRechargeClick(coinPrice);
                }
            }
        });
        return view;
    }

    private OnRechargeOnClickListener onRechargeOnClickListener;
    /**初始化GiftOnClick*/
    public void setOnGiftOnClickListener(OnRechargeOnClickListener onRechargeOnClickListener) {
        // A later call replaces the earlier listener, since only one is held.
        this.onRechargeOnClickListener = onRechargeOnClickListener;
    }
    public interface OnRechargeOnClickListener {
        void onRechargeClick(CoinPrice coinPrice);
    }


}
