/*
 * Fills the rows of a list of Need entries and turns taps on a row's action buttons into
 * state-change requests. getView inflates view_item_need only for new rows and keeps a bound
 * ViewHolder in the row's tag. setViewHolder then writes the entry's text and poster details, and
 * mFrom together with the entry's state decides which buttons show and what color the state text
 * takes. Each bind attaches a new OnHandleButtonClickListener that holds that row's Need, and its
 * onClick builds a NeedStateChangeParam (sometimes only after a dialog) and passes it to the
 * presenter. The presenter reports back through this adapter as its view, and success is forwarded
 * to the listener set with setOnNeedStateChangeListener.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.NeedType;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.Need;
import com.dordavia.dldd.http.parm.NeedStateChangeParam;
import com.dordavia.dldd.presenter.paidplay.IChangeNeedStatePresenter;
import com.dordavia.dldd.presenter.paidplay.impl.ChangeNeedStatePresenterImpl;
import com.dordavia.dldd.ui.view.paidplay.IChangeNeedStateView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.util.pay.OrderEnum;

import java.util.Date;
import java.util.List;

import org.xutils.x;

public class NeedAdapter extends BaseAdapter implements IChangeNeedStateView {
    /**
     * Mode for the time text, the buttons and the cover. Values 1, 2 and 3 have their own
     * branches; any other value uses the entry timestamp and shows no buttons.
     */
    private int mFrom;
    private Context context;
    /**
     * Kept by reference, and getCount and getView read it live, so whoever changes the list must
     * call notifyDataSetChanged for the rows to follow.
     */
    private List<Need> NeedList;
    private IChangeNeedStatePresenter mIChangeNeedStatePresenter;

    public NeedAdapter(int from, List<Need> NeedList, Context context) {
        mFrom = from;
        this.NeedList = NeedList;
        this.context = context;
        // The presenter receives this adapter as its view, which is how its success callback
        // reaches onChangeNeedStateSuccess.
        mIChangeNeedStatePresenter = new ChangeNeedStatePresenterImpl(this);
    }

    @Override
    public int getCount() {
        // A null list makes this throw a NullPointerException, so the constructor must receive a
        // real list.
        return NeedList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the row data is read straight from NeedList by position
        // in setViewHolder.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // A recycled row already carries its holder in the tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_need, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so setViewHolder must reset anything an earlier
        // entry may have changed.
        setViewHolder(vh, position);
        return convertView;
    }

    private void setViewHolder(ViewHolder vh, int position) {
        final Need need = NeedList.get(position);

        User user = need.user;

        // mFrom: 1 = visit page, 2 = buyer page, 3 = seller page
        if (mFrom == 1) {
            if (user != null) {
                // In mode 1 the time shown is the poster's last login time, not the entry's own
                // timestamp.
                vh.tv_paid_time.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()));
            }
        } else {
            // Date takes the timestamp as milliseconds since the epoch.
            vh.tv_paid_time.setText(FormatUtil.getDynamicsFormatTime(new Date(need.timestamp)));
        }

        // With no poster, these views become INVISIBLE rather than GONE, so the row keeps the same
        // size.
        if (user != null) {
            setUserData(user, vh);
            vh.tv_item_username.setVisibility(View.VISIBLE);
            vh.cv_item_usericon.setVisibility(View.VISIBLE);
            vh.ll_area_sexage.setVisibility(View.VISIBLE);
        } else {
            vh.tv_item_username.setVisibility(View.INVISIBLE);
            vh.cv_item_usericon.setVisibility(View.INVISIBLE);
            vh.ll_area_sexage.setVisibility(View.INVISIBLE);
        }


        // Builds the price text from the price, then the coin-unit text, a slash and the duration;
        // for example, price 50 and duration 2 read as 50, the unit, then /2.
        vh.tv_paid_price.setText("" + need.price + "金币/" + need.duration);
        vh.tv_paid_title.setText(need.title);

        vh.tv_paid_state.setText(need.stateDesc);
        vh.tv_paid_type.setText(NeedType.getNeedType(need.type).desc);

        // A fresh listener per bind carries this row's Need and replaces the one a recycled row
        // held for its previous entry. The id of the tapped view then picks the action.
        OnHandleButtonClickListener clickListener = new OnHandleButtonClickListener(need);

        vh.tv_paid_refund.setOnClickListener(clickListener);
        vh.tv_paid_appeal.setOnClickListener(clickListener);
        vh.tv_paid_confirm.setOnClickListener(clickListener);
        vh.tv_paid_evaluate.setOnClickListener(clickListener);
        vh.tv_paid_seller_finish.setOnClickListener(clickListener);
        vh.tv_paid_seller_delete.setOnClickListener(clickListener);
        vh.tv_paid_seller_take.setOnClickListener(clickListener);
        vh.tv_paid_seller_refuse.setOnClickListener(clickListener);
        vh.tv_paid_seller_canceltake.setOnClickListener(clickListener);
        vh.tv_paid_seller_restart.setOnClickListener(clickListener);
        vh.tv_paid_seller_republish.setOnClickListener(clickListener);
        vh.tv_paid_seller_stop.setOnClickListener(clickListener);

        // Every action button is hidden first so a recycled row never keeps buttons from its
        // previous entry. The switches below then turn on only the ones allowed for this mode and
        // state.
        vh.tv_paid_refund.setVisibility(View.GONE);
        vh.tv_paid_appeal.setVisibility(View.GONE);
        vh.tv_paid_confirm.setVisibility(View.GONE);
        vh.tv_paid_evaluate.setVisibility(View.GONE);
        vh.tv_paid_seller_finish.setVisibility(View.GONE);
        vh.tv_paid_seller_delete.setVisibility(View.GONE);
        vh.tv_paid_seller_take.setVisibility(View.GONE);
        vh.tv_paid_seller_refuse.setVisibility(View.GONE);
        vh.tv_paid_seller_canceltake.setVisibility(View.GONE);
        vh.tv_paid_seller_restart.setVisibility(View.GONE);
        vh.tv_paid_seller_republish.setVisibility(View.GONE);
        vh.tv_paid_seller_stop.setVisibility(View.GONE);

        OrderEnum.NeedState state = OrderEnum.NeedState.getNeedState(need.state);
        // Mode 2: Delivered and Taking share the appeal and confirm buttons, Publish shows stop,
        // Suspend shows restart, and Evaluated, Finished and TakeCancel show republish. Appeal
        // states only recolor the text, and states with no case show no buttons.
        if (mFrom == 2) {
            switch (state) {
                case Delivered:
                case Taking:
                    vh.tv_paid_appeal.setVisibility(View.VISIBLE);
                    vh.tv_paid_confirm.setVisibility(View.VISIBLE);
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Publish:
                    vh.tv_paid_seller_stop.setVisibility(View.VISIBLE);
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.app_main_second_color));
                    break;
                case Evaluated:
                case Finished:
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.blue));
                    vh.tv_paid_seller_republish.setVisibility(View.VISIBLE);
                    break;
                case Suspend:
                    vh.tv_paid_seller_restart.setVisibility(View.VISIBLE);
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case TakeCancel:
                    vh.tv_paid_seller_republish.setVisibility(View.VISIBLE);
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
                case AppealChecking:
                case AppealReChecking:
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;

            }
        } else if (mFrom == 3) {
            // Mode 3 shows a button only for Taking (finish); the other listed states only set the
            // color of the state text.
            switch (state) {
                case Delivered:
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Taking:
                    vh.tv_paid_seller_finish.setVisibility(View.VISIBLE);

                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));

                    break;
                case Evaluated:
                case Finished:
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.blue));
                    break;
                case AppealChecking:
                case AppealReChecking:
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
                case TakeCancel:
                    vh.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
            }
        } else if (mFrom == 1) {
            // Mode 1 offers the take button only while the entry is in the Publish state.
            switch (state) {
                case Publish:
                    vh.tv_paid_seller_take.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Reset to hidden first because the row may be recycled.
        vh.view_cove.setVisibility(View.GONE);
        // This compares the raw state code with 1, so in mode 1 every entry whose code is not 1
        // gets the cover view; in other modes it stays hidden.
        if (need.state != 1 && mFrom == 1) {
            vh.view_cove.setVisibility(View.VISIBLE);
        }
    }

    private void setUserData(User user, ViewHolder vh) {
        // Starts empty and is replaced only when one of the two icon fields has text.
        String iconurl = "";

        // Prefers the smaller icon and falls back to the full one. Double-quote characters are
        // stripped from the chosen value, so a stored "a.jpg" with quotes becomes a.jpg before it
        // goes to UrlUtil.getWholeImageUrl.
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconurl = user.getIconurl_smaller().replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            iconurl = user.getIconurl().replace("\"", "");
        }

        // xUtils loads the resulting image into the icon view.
        x.image().bind(vh.cv_item_usericon, UrlUtil.getWholeImageUrl(iconurl));

        if (!TextUtils.isEmpty(user.getNickname())) {
            vh.tv_item_username.setText(user.getNickname());
        } else {
            // Without a nickname, a fixed prefix followed by the id is shown; for example, id 42
            // gives the prefix then 42.
            vh.tv_item_username.setText("用户" + user.getId());
        }


        // The age text is cleared first and written only for a positive age.
        vh.tv_me_age.setText("");
        if (!TextUtils.isEmpty(user.getBirthday())) {
            // A birthday that yields an age of 0 or less leaves the age text blank.
            int age = UserUtil.getUserAge(user.getBirthday());
            if (age > 0) {
                vh.tv_me_age.setText("" + age);
            }
        }

        // Sex values other than 1 or 2 clear the icon and background and grey the age.
        if (user.getSex() == 1) {
            vh.iv_me_sex.setImageResource(R.drawable.male);
            vh.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            vh.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            vh.iv_me_sex.setImageResource(R.drawable.female);
            vh.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            vh.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            vh.iv_me_sex.setImageDrawable(null);
            vh.ll_area_sexage.setBackground(null);
            vh.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
        }

        // The real-name badge shows only when the flag is exactly 1, while the VIP badge shows for
        // any positive value; for example, 2 shows VIP but would hide the real-name badge.
        if (user.getIsIdCardReal() == 1) {
            vh.tv_paid_realname.setVisibility(View.VISIBLE);
        } else {
            vh.tv_paid_realname.setVisibility(View.GONE);
        }

        if (user.getIsVip() > 0) {
            vh.iv_me_vip.setVisibility(View.VISIBLE);
        } else {
            vh.iv_me_vip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChangeNeedStateSuccess() {
        // With no listener set, a successful change has no visible effect here.
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the generated
     * NeedAdapter$ViewHolder_ViewBinding, which assigns each field by name. Renaming a field or id
     * here must be matched there.
     */
    class ViewHolder {
        @BindView(R.id.rl_item_top)
        RelativeLayout rl_item_top;

        @BindView(R.id.tv_paid_title)
        TextView tv_paid_title;

        @BindView(R.id.tv_paid_price)
        TextView tv_paid_price;

        @BindView(R.id.tv_paid_time)
        TextView tv_paid_time;

        @BindView(R.id.tv_item_username)
        TextView tv_item_username;

        @BindView(R.id.cv_item_usericon)
        ImageView cv_item_usericon;

        @BindView(R.id.tv_me_age)
        TextView tv_me_age;

        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;

        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;

        @BindView(R.id.tv_paid_realname)
        TextView tv_paid_realname;

        @BindView(R.id.iv_me_vip)
        ImageView iv_me_vip;

        @BindView(R.id.tv_paid_state)
        TextView tv_paid_state;

        @BindView(R.id.tv_paid_type)
        TextView tv_paid_type;

        @BindView(R.id.tv_paid_refund)
        TextView tv_paid_refund;

        @BindView(R.id.tv_paid_appeal)
        TextView tv_paid_appeal;

        @BindView(R.id.tv_paid_confirm)
        TextView tv_paid_confirm;

        @BindView(R.id.tv_paid_evaluate)
        TextView tv_paid_evaluate;

        @BindView(R.id.tv_paid_seller_finish)
        TextView tv_paid_seller_finish;

        @BindView(R.id.tv_paid_seller_delete)
        TextView tv_paid_seller_delete;

        @BindView(R.id.tv_paid_seller_take)
        TextView tv_paid_seller_take;

        @BindView(R.id.tv_paid_seller_canceltake)
        TextView tv_paid_seller_canceltake;

        @BindView(R.id.tv_paid_seller_refuse)
        TextView tv_paid_seller_refuse;

        @BindView(R.id.tv_paid_seller_restart)
        TextView tv_paid_seller_restart;

        @BindView(R.id.tv_paid_seller_republish)
        TextView tv_paid_seller_republish;

        @BindView(R.id.tv_paid_seller_stop)
        TextView tv_paid_seller_stop;

        @BindView(R.id.rl_item_state)
        RelativeLayout rl_item_state;

        @BindView(R.id.view_cove)
        View view_cove;

        ViewHolder(View view) {
            // Throws if the inflated row lacks any of the bound ids.
            ButterKnife.bind(this, view);
        }
    }
    //--------------------------------------------------------------------------------------------------------------------------------OnHandleButtonClickListener

    class OnHandleButtonClickListener implements View.OnClickListener {
        /**
         * Row entry captured at bind time; its id is sent as goodsId with every request.
         */
        Need need;

        public OnHandleButtonClickListener(Need need) {
            super();
            this.need = need;
        }

        @Override
        public void onClick(View v) {
            // param is final so the dialog callbacks below can fill in handleType and send it
            // later. In the dialog cases the request goes out from the callback, not on the tap
            // itself.
            final NeedStateChangeParam param = new NeedStateChangeParam();
            param.goodsId = need.id;
            switch (v.getId()) {
                case R.id.tv_paid_seller_stop:
                    // Stop is sent at once with handleType 1, with no confirmation dialog.
                    param.handleType = 1;
                    mIChangeNeedStatePresenter.changeState(param);
                    break;
                case R.id.tv_paid_seller_delete:
                    break;
                case R.id.tv_paid_seller_refuse:
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要拒单吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Refuse is sent with handleType 8 only from the dialog's callback.
                            param.handleType = 8;
                            mIChangeNeedStatePresenter.changeState(param);
                        }
                    });


                    break;
                case R.id.tv_paid_seller_take:
                    // Take does not change state here; it opens the web detail page, passing the
                    // id as text and the current mode.
                    IntentUtils.showH5Activity(context, UrlUtil.getNeedDetailUrl(need.id + "", mFrom));
                    break;
                case R.id.tv_paid_seller_republish:
                    // Republish opens the web publish page for this entry instead of calling the
                    // presenter.
                    IntentUtils.showH5Activity(context, UrlUtil.getPublishNeedUrl(need.id));
                    break;
                case R.id.tv_paid_confirm:
                    ChooseAlertDialogUtil.showTipDialog(context, "确定已经收到服务？", "确认收货后资金将会转入对方账号，无法撤回，请确保在完成服务后进行确认收货", "确认收货", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm sends handleType 8 from the dialog callback after the
                            // warning text is shown.
                            param.handleType = 8;
                            mIChangeNeedStatePresenter.changeState(param);

                        }
                    });

                    break;
                case R.id.tv_paid_appeal:
                    //申诉原因  打开dialog
                    ChooseAlertDialogUtil util = new ChooseAlertDialogUtil(context);
                    util.showOrderNotConfirmAlertDialog(new ChooseAlertDialogUtil.OnOrderNotFinishConfirmClickListener() {
                        @Override
                        public void onConfirm(String leaveMessage, String leaveContact) {
                            // The appeal dialog supplies a message and a contact, which are sent
                            // together with handleType 3.
                            param.handleType = 3;
                            param.leaveMessage = leaveMessage;
                            param.leaveContact = leaveContact;
                            mIChangeNeedStatePresenter.changeState(param);
                        }
                    });


                    break;
                case R.id.tv_paid_refund:

                    ChooseAlertDialogUtil.showTipDialog(context, "确定要申请退款吗？", "如果已完成服务，恶意退款可能封号处理", "申请退款", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Refund sends handleType 3 from the dialog callback and carries no
                            // message or contact.
                            param.handleType = 3;
                            mIChangeNeedStatePresenter.changeState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_seller_restart:
                    // Restart is sent at once with handleType 2, with no dialog.
                    param.handleType = 2;
                    mIChangeNeedStatePresenter.changeState(param);
                    break;
                case R.id.tv_paid_seller_finish:
                    ChooseAlertDialogUtil.showTipDialog(context, "确定您完成该服务？", "已完成", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Finish sends handleType 4 once its dialog is confirmed.
                            param.handleType = 4;
                            mIChangeNeedStatePresenter.changeState(param);
                        }
                    });

                    break;
                case R.id.tv_paid_evaluate:
                    // Evaluate hands control to the listener and sends nothing to the presenter;
                    // with no listener the tap does nothing.
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onGotoEvaluateH5Page();
                    }
                    break;
            }
        }
    }

    /**
     * Optional and null until setOnNeedStateChangeListener is called; both uses check for null
     * first.
     */
    private OnStateChangeListener onStateChangeListener;

    public void setOnNeedStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * onStateChange follows a successful presenter request, and onGotoEvaluateH5Page follows a tap
     * on the evaluate button.
     */
    public interface OnStateChangeListener {
        void onStateChange();

        void onGotoEvaluateH5Page();
    }
}
