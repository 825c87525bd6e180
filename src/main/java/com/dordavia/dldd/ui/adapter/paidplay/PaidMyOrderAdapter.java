package com.dordavia.dldd.ui.adapter.paidplay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.MembershipRecord;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.OrderDetailResult;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.http.parm.OrderStateChangeParam;
import com.dordavia.dldd.presenter.paidplay.IChangeOrderStatePresenter;
import com.dordavia.dldd.presenter.paidplay.impl.ChangeOrderStatePresenterImpl;
import com.dordavia.dldd.presenter.paidplay.impl.DeleteOrderPresenterImpl;
import com.dordavia.dldd.ui.view.paidplay.IChangeOrderStateView;
import com.dordavia.dldd.ui.view.paidplay.IDeleteOrderView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.GlideUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.pay.OrderEnum;

import java.util.List;

/**
 * List adapter for the current user's paid-play orders, either as the one who placed them or the
 * one who took them. It also serves as the view for the state-change and delete presenters, so
 * their results come back here.
 */
public class PaidMyOrderAdapter extends BaseAdapter implements IChangeOrderStateView,IDeleteOrderView{

	private List<OrderDetailResult> paidPlayList;
	private Context context;
    /**
     * Only 1 means orderer; every other value gets the taker's buttons in setViewHolder, and only
     * 2 marks a delete as a seller delete.
     */
    private int fragmentFlag;//1下单者，2接单者
    private IChangeOrderStatePresenter mChangeOrderStatePresenter;
    private DeleteOrderPresenterImpl mDeleteOrderPresenter;
    private OnOrderStateChangeListener onOrderStateChangeListener;

    /**
     * The list is kept by reference, so the owner must change it and call notifyDataSetChanged
     * itself; getCount follows its size directly.
     */
    public PaidMyOrderAdapter(List<OrderDetailResult> paidPlayList, Context context, int fragmentFlag) {
		this.paidPlayList = paidPlayList;
		this.context = context;
		this.fragmentFlag = fragmentFlag;
        mChangeOrderStatePresenter = new ChangeOrderStatePresenterImpl(this);
        mDeleteOrderPresenter = new DeleteOrderPresenterImpl(this);
	}
	
	@Override
	public int getCount() {
		return paidPlayList.size();
	} 

	@Override
	public Object getItem(int i) {
		// Always null with id 0, so callers must read rows from their own list rather than through
		// getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// Row views are reused, so every field set in setViewHolder must also be reset on the
		// other branch, or a recycled row shows the last order's state.
		if (view == null) {
			view = View.inflate(context, R.layout.view_item_paid_myorder, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		setViewHolder(viewHolder,i);
		return view;
	}
	
	/**
	 * Fills one row and picks which action buttons it shows from the order state and fragmentFlag.
	 * membershipRecord and paidPlay are dereferenced without checks, so each item must carry both;
	 * user may be null.
	 */
	private void setViewHolder(ViewHolder viewHolder,int i){
        OrderDetailResult orderDetailResult = paidPlayList.get(i);
        final MembershipRecord membershipRecord = orderDetailResult.membershipRecord;
        final PaidPlay paidPlay = orderDetailResult.paidPlay;
        User user = orderDetailResult.user;

        List imgList = GsonUtil.toList(paidPlay.imgList);
        // With no images the ImageView is cleared.
        if (imgList != null && imgList.size() > 0) {
            GlideUtil.loadImage(context, viewHolder.iv_paid_iamge, (String) imgList.get(0));

        } else {
            viewHolder.iv_paid_iamge.setImageDrawable(null);
        }
        viewHolder.tv_paid_title.setText(paidPlay.title);
        viewHolder.tv_paid_price.setText(paidPlay.price + "金币/" + paidPlay.duration);
        viewHolder.tv_paid_time.setText("下单时间：" + membershipRecord.datetime);
        viewHolder.tv_paid_state.setText(membershipRecord.payStateDesc);
        viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.app_main_second_color));
        // Always two decimals, e.g. a money of 12.5 shows as "12.50".
        String moneyValue = String.format("%.2f", membershipRecord.money);
        viewHolder.tv_paid_countmoney.setText(String.format("共%s件商品 合计%s金币", membershipRecord.count, moneyValue));
        // When user is null, the name, icon and badges are not touched and keep whatever a reused
        // row held before.
        if(user != null){
            //优先使用小图，没有时使用原图
            String iconurl = "";
            if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
                // Quote characters are stripped from the stored URL before it is made whole.
                iconurl = user.getIconurl_smaller().replace("\"", "");
            } else if (!TextUtils.isEmpty(user.getIconurl())) {
                iconurl = user.getIconurl().replace("\"", "");
            }
            GlideUtil.loadCircleImage(context, viewHolder.cv_item_usericon, UrlUtil.getWholeImageUrl(iconurl));
            if (!TextUtils.isEmpty(user.getNickname())) {
                viewHolder.tv_item_username.setText(user.getNickname());
            } else {
                // Falls back to the user id, e.g. "用户42", when no nickname is set.
                viewHolder.tv_item_username.setText("用户" + user.getId());
            }
            if(user.getIsIdCardReal() == 1){
                viewHolder.tv_paid_realname.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_paid_realname.setVisibility(View.GONE);
            }
            if(user.getIsVip() > 0){
                viewHolder.iv_me_vip.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_me_vip.setVisibility(View.GONE);
            }
            if(user.getIsGodVip() == 1){
                viewHolder.tv_paid_god.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_paid_god.setVisibility(View.GONE);
            }

        }

        //认证标识
        if (paidPlay.isauthor == 1) {
            viewHolder.iv_paid_auth.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_paid_auth.setVisibility(View.GONE);
        }
        //保证金
        if(!TextUtils.isEmpty(membershipRecord.bond)){
            viewHolder.tv_bond_state.setVisibility(View.VISIBLE);
            // A bondState outside 0 to 3 leaves the text from a reused row in place.
            if(membershipRecord.bondState == 0){
                viewHolder.tv_bond_state.setText("（待打手交保证金"+membershipRecord.bond+"）");
            }else if(membershipRecord.bondState == 1){
                viewHolder.tv_bond_state.setText("（打手已交保证金"+membershipRecord.bond+"）");
            }else if(membershipRecord.bondState == 2){
                viewHolder.tv_bond_state.setText("（保证金已退回打手）");
            }else if(membershipRecord.bondState == 3){
                viewHolder.tv_bond_state.setText("（保证金已扣除,金额为"+membershipRecord.bondDeduct+"）");
            }
        }else{
            viewHolder.tv_bond_state.setVisibility(View.GONE);
        }


        // A new listener per bind holds this row's order, so a recycled view never acts on the
        // order it showed before.
        OnHandleButtonClickListener onHandleButtonClickListener = new OnHandleButtonClickListener(orderDetailResult);
        viewHolder.tv_paid_refund.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_notconfirm.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_confirm.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_evaluate.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_seller_finish.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_seller_delete.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_seller_take.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_seller_refuse.setOnClickListener(onHandleButtonClickListener);
        viewHolder.tv_paid_pay_bond.setOnClickListener(onHandleButtonClickListener);


        //默认都隐藏
        viewHolder.tv_paid_refund.setVisibility(View.GONE);
        // All buttons are hidden first so the switch below only has to turn on the ones this state
        // allows.
        viewHolder.tv_paid_notconfirm.setVisibility(View.GONE);
        viewHolder.tv_paid_confirm.setVisibility(View.GONE);
        viewHolder.tv_paid_evaluate.setVisibility(View.GONE);

        viewHolder.tv_paid_seller_finish.setVisibility(View.GONE);
        viewHolder.tv_paid_seller_delete.setVisibility(View.GONE);
        viewHolder.tv_paid_seller_take.setVisibility(View.GONE);
        viewHolder.tv_paid_seller_refuse.setVisibility(View.GONE);
        viewHolder.tv_paid_pay_bond.setVisibility(View.GONE);

        // States without a case in either switch show no action buttons.
        OrderEnum.OrderState orderState = OrderEnum.OrderState.getOrderState(membershipRecord.payState);
        // The state text colour was already reset to the default above; cases that skip a colour
        // keep it.
        if(fragmentFlag == 1){//下单者
            switch (orderState) {
                case Payed://已经支付
                    //申请退款
                    viewHolder.tv_paid_refund.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Taking://接单者开始服务
                case Delivered://送货上门
                    //未完成服务、确认收货
                    viewHolder.tv_paid_notconfirm.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_confirm.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));

                    break;
                case Refuse://拒绝接单
                    //删除订单
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Finished://已经完成
                    //去评论
                    viewHolder.tv_paid_evaluate.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                case Evaluated://已经评论
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                case Refunded://已经退款
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
                case AppealChecking://申诉中
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
            }
        }else{//接单者
            switch (orderState) {
                case Payed://已经支付
                    //拒绝接单
                    viewHolder.tv_paid_seller_refuse.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    //保证金支付完成 或 非保证金启用的订单  可以点击接单
                    if(TextUtils.isEmpty(membershipRecord.bond) || membershipRecord.bondState == 1){
                        viewHolder.tv_paid_seller_take.setVisibility(View.VISIBLE);
                    }else if(!TextUtils.isEmpty(membershipRecord.bond) && membershipRecord.bondState == 0){
                        //保证金金额不为空/待打手交保证金
                        viewHolder.tv_paid_pay_bond.setVisibility(View.VISIBLE);
                    }
                    break;
                case Delivered://送货上门
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Finished://已经完成
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                case Evaluated://已经评论
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                case Refunded://已经退款
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
                case AppealChecking://申诉中
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
                case Refuse://拒绝接单
                    //删除订单
                    viewHolder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Taking://接单者开始服务
                    //完成服务
                    viewHolder.tv_paid_seller_finish.setVisibility(View.VISIBLE);
                    viewHolder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
            }
        }

	}

    /**
     * Fields are filled by ButterKnife from the row layout; every id listed must exist in
     * view_item_paid_myorder or binding throws.
     */
    class ViewHolder {
        @BindView(R.id.iv_paid_iamge)
        ImageView iv_paid_iamge;
        @BindView(R.id.tv_paid_title)
        TextView tv_paid_title;
        @BindView(R.id.tv_paid_price)
        TextView tv_paid_price;
        @BindView(R.id.tv_paid_time)
        TextView tv_paid_time;
        @BindView(R.id.tv_paid_countmoney)
        TextView tv_paid_countmoney;
        @BindView(R.id.tv_paid_state)
        TextView tv_paid_state;

        //下单者
        @BindView(R.id.tv_paid_refund)
        TextView tv_paid_refund;//申请退款
        @BindView(R.id.tv_paid_notconfirm)
        TextView tv_paid_notconfirm;
        @BindView(R.id.tv_paid_confirm)
        TextView tv_paid_confirm;
        @BindView(R.id.tv_paid_evaluate)
        TextView tv_paid_evaluate;

        //接单者
        @BindView(R.id.tv_paid_seller_finish)
        TextView tv_paid_seller_finish;//完成服务
        @BindView(R.id.tv_paid_seller_delete)
        TextView tv_paid_seller_delete;//删除订单
        @BindView(R.id.tv_paid_seller_take)
        TextView tv_paid_seller_take;//接单按钮
        @BindView(R.id.tv_paid_seller_refuse)
        TextView tv_paid_seller_refuse;//拒绝接单


        @BindView(R.id.iv_paid_auth)
        ImageView iv_paid_auth;
        @BindView(R.id.tv_paid_realname)
        TextView tv_paid_realname;
        @BindView(R.id.tv_paid_god)
        TextView tv_paid_god;
        @BindView(R.id.iv_me_vip)
        ImageView iv_me_vip;
        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.cv_item_usericon)
        ImageView cv_item_usericon;
        @BindView(R.id.tv_bond_state)
        TextView tv_bond_state;
        @BindView(R.id.tv_paid_pay_bond)
        TextView tv_paid_pay_bond;//交保证金按钮


        ViewHolder(View view) {
            ButterKnife.bind(ViewHolder.this, view);
        }
	}


    class OnHandleButtonClickListener implements View.OnClickListener {

        OrderDetailResult result;
        public OnHandleButtonClickListener(OrderDetailResult result) {
            this.result = result;
        }

        @Override
        public void onClick(View view) {
            // A fresh param per click holds this row's order id; each dialog sets its own
            // handleType just before the request, so the confirm callbacks never share state.
            final OrderStateChangeParam param = new OrderStateChangeParam();
            param.orderId = result.membershipRecord.id;
            switch (view.getId()) {
                case R.id.tv_paid_notconfirm:// 确认未完成服务
                    ChooseAlertDialogUtil notConfirmDialog = new ChooseAlertDialogUtil(context);
                    notConfirmDialog.showOrderNotConfirmAlertDialog(new ChooseAlertDialogUtil.OnOrderNotFinishConfirmClickListener() {
                        @Override
                        public void onConfirm(String message, String contact) {
                            // handleType codes sent here are 1 refund, 2 not finished, 3 confirm
                            // receipt, 4 finish, 7 take, 8 refuse and 11 pay bond; the server
                            // reads them, so they must not be renumbered.
                            param.handleType = 2;
                            param.leaveMessage = message;
                            param.leaveContact = contact;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_confirm:// 确认已经收到服务
                    ChooseAlertDialogUtil.showTipDialog(context, "确定已经收到服务？", "确认收货后资金将会转入对方账号，无法撤回，请确保在完成服务后进行确认收货", "确认收货", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            param.handleType = 3;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;

                case R.id.tv_paid_seller_finish:// 完成服务
                    ChooseAlertDialogUtil.showTipDialog(context, "确定您完成该服务？", "已完成", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            param.handleType = 4;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_evaluate:// 去评论
                    // The listener is told before the page opens, so the owner can prepare to
                    // refresh when it comes back.
                    if (onOrderStateChangeListener != null) {
                        onOrderStateChangeListener.onGotoEvaluateH5Page();
                    }
                    String goodsEvaluateUrl = UrlUtil.getGoodsEvaluateUrl(result.paidPlay.id, result.membershipRecord.userid, result.membershipRecord.id);
                    IntentUtils.showH5Activity(context, goodsEvaluateUrl);
                    break;
                case R.id.tv_paid_seller_delete://确定要删除该订单吗？
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要删除该订单吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The same delete button serves both sides; the flag tells the
                            // presenter which side removed the order.
                            boolean isSellerDelete = fragmentFlag == 2;
                            mDeleteOrderPresenter.deleteOrder(result.membershipRecord.id, isSellerDelete);
                        }
                    });
                    break;
                case R.id.tv_paid_seller_take://确定要接单吗？接单后要尽快去联系用户完成陪玩
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要接单吗？接单后要尽快去联系用户完成陪玩", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            param.handleType = 7;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_seller_refuse://确定要拒单吗？
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要拒单吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            param.handleType = 8;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_refund:// 退款
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要申请退款吗？", "如果已完成服务，恶意退款可能封号处理", "申请退款", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            param.handleType = 1;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_pay_bond://接单前交保证金
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要交保证金吗？", "保证金金额为"+result.membershipRecord.bond+
                            "，保证金将会从钱包余额里扣除，作为服务的保证，在订单完成时将全额退回", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            param.handleType = 11;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Success only informs the owner; the list itself is not changed here and shows the old state
     * until the owner reloads it.
     */
    @Override
    public void onChangeOrderStateSuccess() {
        if(onOrderStateChangeListener != null){
            onOrderStateChangeListener.onOrderStateChange();
        }
    }

    @Override
    public void deleteSuccess() {
        if(onOrderStateChangeListener != null){
            onOrderStateChangeListener.onOrderStateChange();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);

    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("处理中", context);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(context);

    }

    public void setOnOrderStateChangeListener(OnOrderStateChangeListener onOrderStateChangeListener) {
        this.onOrderStateChangeListener = onOrderStateChangeListener;
    }

    //通知activity刷新数据
    public interface OnOrderStateChangeListener {
        void onOrderStateChange();
        void onGotoEvaluateH5Page();
    }
}
