/*
 * Shows a bottom-sheet dialog for choosing a gift and sending it to one user, with gifts paged
 * eight per page in a ViewPager and a row of indicator dots. showSendGiftDialog registers this
 * object on EventBus and starts a wallet query. Each CoinMessageEvent, and each successful send,
 * refreshes the balance text from the wallet that UserUtil holds. Tapping a gift stores it in
 * selectedGift. Sending checks that a gift is chosen and the balance covers its cost before
 * passing a SendGiftParam to SendGiftPresenter, which gets this object as its view.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.CoinMessageEvent;
import com.dordavia.dldd.bean.Gift;
import com.dordavia.dldd.bean.Wallet;
import com.dordavia.dldd.http.parm.SendGiftParam;
import com.dordavia.dldd.presenter.gift.SendGiftPresenter;
import com.dordavia.dldd.presenter.wallet.WalletDetailPresenter;
import com.dordavia.dldd.ui.activity.coin.BuyCoinActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.adapter.gift.GiftViewPageAdapter;
import com.dordavia.dldd.ui.view.gift.ISendGiftView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendGiftAlertDialogUtil implements ISendGiftView {
    private final static String TAG = SendGiftAlertDialogUtil.class.getSimpleName();

    private Context context;
    private OnSendGiftListener onSendGiftListener;

    /**
     * Null until a gift is tapped, and the send button refuses to act while it is null.
     * showSendGiftDialog does not reset it, so a later dialog opened on the same instance starts
     * with the previous choice.
     */
    private Gift selectedGift;
    /**
     * Index of the dot that is currently enabled. onPageScrolled disables this dot before it
     * enables the new one.
     */
    private int previousSelectedPosition = 0;

    /**
     * Balance view, which is null before the dialog is shown and again after the close button.
     * Both onMessageEvent and sendGiftSuccess check for null, so a callback that arrives after
     * closing changes nothing.
     */
    private TextView iv_gift_count;


    /**
     * Runs on the main thread because it writes to a view. It ignores the event's contents and
     * rereads the wallet from UserUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinMessageEvent coinMessageEvent) {
        LogUtil.e(TAG, "onMessageEvent 钱包数据");
        if (iv_gift_count != null) {
            Wallet wallet = UserUtil.getWallet();
            if (wallet != null) {
                iv_gift_count.setText(wallet.getCoin() + "");
            }
        }
    }

    public SendGiftAlertDialogUtil(Context context) {
        this.context = context;
    }

    public void showSendGiftDialog(final String receiveUserId) {

        // Registration happens before the wallet query starts, so an event posted after that query
        // reaches onMessageEvent. The close button's handler unregisters it.
        EventBus.getDefault().register(this);
        new WalletDetailPresenter().queryDetail();
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_show_gift_dailog, null);
        bottomSheetDialog.setContentView(view);

        Window window = bottomSheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置弹出位置
        window.setWindowAnimations(R.style.mystyle);//设置弹出动画
        bottomSheetDialog.show();

        ImageView rl_gift_close = (ImageView) view.findViewById(R.id.rl_gift_close);
        ViewPager vp_gift_page = (ViewPager) view.findViewById(R.id.vp_gift_page);
        final LinearLayout ll_gift_point = (LinearLayout) view.findViewById(R.id.ll_gift_point);
        RelativeLayout iv_gift_pay = (RelativeLayout) view.findViewById(R.id.iv_gift_pay);
        final TextView tv_gift_selecoin = (TextView) view.findViewById(R.id.tv_gift_selecoin);
        TextView tv_gift_send = (TextView) view.findViewById(R.id.tv_gift_send);
        iv_gift_count = (TextView) view.findViewById(R.id.iv_gift_count);

        // Shows the stored balance at once, before any refreshed value arrives.
        Wallet wallet = UserUtil.getWallet();
        if (wallet != null) {
            iv_gift_count.setText(wallet.getCoin() + "");
        }

        //生成礼物
        final List<Gift> giftList = GiftUtil.generateGiftList();

        //计算页数，每页8个礼物
        final int pageSize = giftList.size() / 8 + (giftList.size() % 8 == 0 ? 0 : 1);

        //生成对应的点
        if (pageSize > 1) {
            // Dots are built only when there is more than one page. For example, 20 gifts give
            // 20/8 = 2 plus 1 for the remainder of 4, so 3 dots; 16 gifts give exactly 2. Old
            // children are cleared so that child index equals page index.
            ll_gift_point.removeAllViews();
            for (int i = 0; i < pageSize; i++) {
                View view1 = new View(context);
                view1.setBackgroundResource(R.drawable.selector_bg_point_gift);

                int with = (int) ResourcesUtil.getDimension(R.dimen.x15);
                int height = with;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(with, height);

                if (i != 0) {
                    // A raw 10-pixel gap goes before every dot except the first.
                    layoutParams.leftMargin = 10;
                }
                // All dots start disabled, and onPageScrolled enables the one for the current
                // page.
                view1.setEnabled(false);

                ll_gift_point.addView(view1, layoutParams);

            }
        }

        //设置adapter
        GiftViewPageAdapter giftViewPageAdapter = new GiftViewPageAdapter(giftList, context);
        giftViewPageAdapter.setPageSize(pageSize);
        vp_gift_page.setAdapter(giftViewPageAdapter);

        vp_gift_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // ViewPager passes the index of the leftmost visible page, so during a drag the
                // dot follows that page.
                int newPointAt = position % pageSize;
                View pre_point = ll_gift_point.getChildAt(previousSelectedPosition);
                View point = ll_gift_point.getChildAt(newPointAt);

                // With a single page no dots exist, getChildAt returns null, and both updates are
                // skipped.
                if (pre_point != null) {
                    pre_point.setEnabled(false);
                }

                if (point != null) {
                    point.setEnabled(true);
                }


                previousSelectedPosition = newPointAt;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //选中的monkey事件
        giftViewPageAdapter.setOnGiftOnClickListener(new GiftViewPageAdapter.OnGiftOnClickListener() {
            @Override
            public void onClick(Gift gift) {
                // A new tap replaces the selection and shows that gift's coin cost.
                selectedGift = gift;
                tv_gift_selecoin.setText(gift.coin + "");
            }
        });

        rl_gift_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Clearing the view makes the later balance refreshes do nothing once the dialog
                // is closed.
                iv_gift_count = null;

                EventBus.getDefault().unregister(SendGiftAlertDialogUtil.this);
            }
        });

        iv_gift_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying coins requires login. Without it, the login screen opens instead of the
                // purchase screen.
                if (!UserUtil.isLoginEd()) {
                    IntentUtils.showActivity(context, LoginActivity.class);
                    return;
                }

                IntentUtils.showActivity(context, BuyCoinActivity.class);
            }
        });


        tv_gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedGift == null) {
                    ToastUtil.showToast("请先选择礼物");
                    return;
                }

                // The wallet is read at click time, so the check uses the latest stored balance.
                Wallet wallet = UserUtil.getWallet();
                if (wallet != null) {
                    // When coins are short, for example a balance of 50 against a gift costing
                    // 100, a tip dialog offers a top-up and nothing is sent.
                    if (wallet.getCoin() < selectedGift.coin) {
                        ChooseAlertDialogUtil.showTipDialog(context, "余额不足", "你的金币不足，充值后即可送礼物。", "充值", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showActivity(context, BuyCoinActivity.class);
                            }
                        });
                        return;
                    }

                    SendGiftParam sendGiftParam = new SendGiftParam();
                    sendGiftParam.giftId = selectedGift.id;
                    sendGiftParam.giftCoin = selectedGift.coin;
                    sendGiftParam.sendUserId = UserUtil.getUser().getId();
                    sendGiftParam.receiveUserId = receiveUserId;

                    // A new presenter is made for each send. Its progress, toast and success calls
                    // land on the methods below.
                    new SendGiftPresenter(SendGiftAlertDialogUtil.this).sendGift(sendGiftParam);
                }else {
                    // Without a stored wallet no send is attempted.
                    ToastUtil.showToast("金币余额查询异常");
                }
            }
        });


    }

    /**
     * Tells the optional listener first, then rewrites the balance from UserUtil's wallet if the
     * dialog is still open.
     */
    @Override
    public void sendGiftSuccess() {

        if (onSendGiftListener != null) {
            onSendGiftListener.onSendGiftSuccess();
        }

        if (iv_gift_count != null) {
            Wallet wallet = UserUtil.getWallet();
            if (wallet != null) {
                iv_gift_count.setText(wallet.getCoin() + "");
            }
        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("加载中", context);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(context);
    }

    /**
     * Despite its name, this sets the send-success listener. Leaving it null means success is not
     * forwarded.
     */
    public void setOnGiftOnClickListener(OnSendGiftListener onGiftOnClickListener) {
        this.onSendGiftListener = onGiftOnClickListener;
    }


    public interface OnSendGiftListener {
        void onSendGiftSuccess();
    }
}
