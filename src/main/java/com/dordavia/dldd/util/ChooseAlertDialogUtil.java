/*
 * Builds and shows the app's dialogs: a centered contact-details card, bottom-sheet choice menus,
 * stock platform tip boxes, a payment-method sheet, and confirmation or profile cards for super
 * likes, explosion lights, order requests and the privacy agreement. Instance methods inflate a
 * layout with the stored context, fill its views, then pass it to showDialog, which centers it
 * with a transparent background at a fraction of the screen width, or to showBottomDialog, which
 * anchors it to the bottom and needs a running Activity. Static methods take their own context and
 * build platform AlertDialogs or a BottomSheetDialog directly. The width fraction is instance
 * state that the two-argument showDialog overwrites before each card. Click listeners are attached
 * after the dialog is shown, and most handlers dismiss the dialog before calling back.
 */
package com.dordavia.dldd.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.Apk;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.util.pay.OrderEnum;
import com.dordavia.dldd.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * Instance methods depend on the context passed in; the static methods ignore it and use their own
 * argument.
 */
public class ChooseAlertDialogUtil {

    /**
     * Used for inflation, resources, dialog building and opening pages; showBottomDialog casts it
     * to Activity, so an instance used for the payment sheet must be built with an Activity.
     */
    Context context;

    //设置屏幕的宽度占比
    private float mScreenWithPercent = 0.85f;
    //设置Dialog在屏幕中显示的位置
    private int mGravity = Gravity.CENTER;

    /**
     * The context is kept for the object's lifetime; nothing here replaces it later.
     */
    public ChooseAlertDialogUtil(Context context) {
        this.context = context;
    }
    //复制客服信息Dialog
    public void showCustomerServiceAlertDialog() {
        // The layout's rows are only made visible below when their value is non-empty, so this
        // dialog shows just the contact channels that have data.
        View dialogView = View.inflate(context, R.layout.copy_contactinfo_dialog, null);
        ImageView ivDialogClose = dialogView.findViewById(R.id.iv_dialog_close);
        TextView tvDialogQQ = dialogView.findViewById(R.id.tv_dialog_qq);
        TextView btChooseCopyQQ = dialogView.findViewById(R.id.bt_choose_copyqq);
        TextView tvDialogWeixin = dialogView.findViewById(R.id.tv_dialog_weixin);
        TextView tvDialogKefuQQ = dialogView.findViewById(R.id.tv_dialog_kefuqq);
        TextView tvDialogPhone = dialogView.findViewById(R.id.tv_dialog_phone);
        TextView btChooseCopyWeixin = dialogView.findViewById(R.id.bt_choose_copyweixin);
        TextView tvDialogGongzhonghao = dialogView.findViewById(R.id.tv_dialog_gongzhonghao);
        TextView btChooseCopyGongzhonghao = dialogView.findViewById(R.id.bt_choose_copygongzhonghao);
        TextView btChooseCopyKefuQQ = dialogView.findViewById(R.id.bt_choose_copykefuqq);
        TextView btChooseCopyPhone = dialogView.findViewById(R.id.bt_choose_copyphone);

        LinearLayout mLLQQ = dialogView.findViewById(R.id.ll_dialog_qq);
        LinearLayout mLLWeixin = dialogView.findViewById(R.id.ll_dialog_weixin);
        LinearLayout mLLGongzhonghao = dialogView.findViewById(R.id.ll_dialog_gzh);
        LinearLayout mLLKefuqq = dialogView.findViewById(R.id.ll_dialog_kefuqq);
        LinearLayout mLLPhone = dialogView.findViewById(R.id.ll_dialog_phone);

        // Contact details come from the stored Apk; when none is stored, QQ group, WeChat and
        // official-account values fall back to string resources, while customer-service QQ and
        // phone stay unset, so those two rows are never made visible in that case.
        Apk apk = ApkUtil.getApkFromSP();
        String qqContanct = context.getResources().getString(R.string.contanct_qq);
        String weixinContanct = context.getResources().getString(R.string.contanct_weixin);
        String gongzhonghaoContanct = context.getResources().getString(R.string.contanct_gongzhonghao);
        if (apk == null) {
            apk = new Apk();
            apk.setQqContactInfo(qqContanct);
            apk.setWeixinContactInfo(weixinContanct);
            apk.setWeixinGZHContactInfo(gongzhonghaoContanct);
        }
        // Every label ends with a full-width colon "：" followed by the value; the copy handlers
        // below split on that same character to recover the value.
        if (!TextUtils.isEmpty(apk.getQqContactInfo())) {
            tvDialogQQ.setText("qq群：" + apk.getQqContactInfo());
            mLLQQ.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getWeixinContactInfo())) {
            tvDialogWeixin.setText("客服微信：" + apk.getWeixinContactInfo());
            mLLWeixin.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getWeixinGZHContactInfo())) {
            tvDialogGongzhonghao.setText("公众号：" + apk.getWeixinGZHContactInfo());
            mLLGongzhonghao.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getKefuQQContactInfo())) {
            tvDialogKefuQQ.setText("客服QQ：" + apk.getKefuQQContactInfo());
            mLLKefuqq.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getPhoneContactInfo())) {
            tvDialogPhone.setText("客服电话：" + apk.getPhoneContactInfo());
            mLLPhone.setVisibility(View.VISIBLE);
        }
        // Built the same way as showDialog, but with a fixed 0.85 width instead of the shared
        // fraction and without showDialog's exception handling.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.myCorDialog).setView(dialogView).create();
        // Touching outside does not close the card; the back key still can, since setCancelable is
        // left at its default.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window dialogWindow = alertDialog.getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn
        // instead of the default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The cast truncates; for example, a 1080-pixel-wide screen gives (int)(1080 × 0.85) = 918
        // pixels.
        lp.width = (int) (d.widthPixels * 0.85);
        lp.gravity = mGravity;
        // Window attributes are applied after show(), once the window exists, so the width and
        // gravity replace the defaults.
        dialogWindow.setAttributes(lp);

        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btChooseCopyQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制成功");
                // split("：")[1] keeps the text between the first and second full-width colon; for
                // "qq群：12345" it copies "12345". The toast is shown before the copy happens.
                CopyUtil.copyText(tvDialogQQ.getText().toString().split("：")[1],context);
            }
        });
        btChooseCopyWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制微信号号成功");
                // Same recovery as the QQ row: the WeChat ID is the text after the "客服微信：" prefix.
                CopyUtil.copyText(tvDialogWeixin.getText().toString().split("：")[1],context);
            }
        });
        btChooseCopyGongzhonghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制公众号成功");
                // Copies the text after the "公众号：" prefix.
                CopyUtil.copyText(tvDialogGongzhonghao.getText().toString().split("：")[1],context);
            }
        });
        //复制客服qq
        btChooseCopyKefuQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制客服QQ成功");
                // Copies the text after the "客服QQ：" prefix.
                CopyUtil.copyText(tvDialogKefuQQ.getText().toString().split("：")[1],context);
            }
        });
        //复制客服电话
        btChooseCopyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制电话号码成功");
                // Copies the text after the "客服电话：" prefix.
                CopyUtil.copyText(tvDialogPhone.getText().toString().split("：")[1],context);
            }
        });

    }

    /**
     * 通用的底部弹出三个文本的选择菜单
     *
     * @param context
     */
    public static void alertDialogBottom(Context context, String firstContent, String secondContent, View.OnClickListener firstOnClickListener, View.OnClickListener secondOnClickListener) {
        // Passes null for the third text and listener, so the third button is hidden and only two
        // choices plus cancel appear.
        alertDialogBottom(context, firstContent, secondContent, null, firstOnClickListener, secondOnClickListener, null);
    }

    /**
     * 通用的底部弹出三个文本的选择菜单
     *
     * @param context
     */
    public static void alertDialogBottom(Context context, String firstContent, String secondContent, String thirdContent, View.OnClickListener firstOnClickListener, View.OnClickListener secondOnClickListener, View.OnClickListener thirdOnClickListener) {
        // The sheet is local to this call; each button's handler captures it so it can dismiss it.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_bottom_dailog, null);
        bottomSheetDialog.setContentView(view);
        Window dialogWindow = bottomSheetDialog.getWindow();
        // Bottom gravity plus the mystyle window animation give the slide-up menu; both are set
        // before show() so the first appearance uses them.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        bottomSheetDialog.show();
        Button btDialogFirst = view.findViewById(R.id.bt_dialog_first);
        Button btDialogSecned = view.findViewById(R.id.bt_dialog_secned);
        Button btDialogThird = view.findViewById(R.id.bt_dialog_third);
        Button btDialogCancel = view.findViewById(R.id.bt_dialog_cancel);
        // An empty first text keeps the button's layout text; unlike the second and third, the
        // first button is never hidden.
        if (!TextUtils.isEmpty(firstContent)) {
            btDialogFirst.setText(firstContent);
        }
        // An empty or null second or third text hides that button with GONE, so it takes no space
        // in the menu.
        if (!TextUtils.isEmpty(secondContent)) {
            btDialogSecned.setText(secondContent);
        } else {
            btDialogSecned.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(thirdContent)) {
            btDialogThird.setText(thirdContent);
        } else {
            btDialogThird.setVisibility(View.GONE);
        }
        btDialogFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are optional. The sheet is dismissed after the callback runs, whether or
                // not a listener was given.
                if (firstOnClickListener != null) {
                    firstOnClickListener.onClick(v);
                }
                // dismiss() closes the sheet and removes its window.
                bottomSheetDialog.dismiss();
            }
        });
        // Same order as the first button: optional callback first, dismiss afterwards.
        btDialogSecned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondOnClickListener != null) {
                    secondOnClickListener.onClick(v);
                }
                bottomSheetDialog.dismiss();
            }
        });
        // Only reachable when a third text was given, since the button is otherwise GONE.
        btDialogThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdOnClickListener != null) {
                    thirdOnClickListener.onClick(v);
                }
                bottomSheetDialog.dismiss();
            }
        });
        // Cancel closes the sheet without calling any of the caller's listeners.
        btDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * 显示自定义布局的Dialog，出错时返回null
     *
     * @param dialogView
     * @return
     */

    private AlertDialog showDialog(final View dialogView) {
        // Builds, shows and sizes a centered card at the current width fraction; any exception
        // thrown while building or showing is logged and the method returns null instead of a
        // dialog.
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.myCorDialog).setView(dialogView).create();
            // Outside taps are ignored, but the back key can still close the card because
            // setCancelable is not changed.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

            Window dialogWindow = alertDialog.getWindow();
            // Transparent window background so the inflated layout draws its own shape.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is screen width times the shared fraction, truncated; for example, 1080 × 0.8
            // = 864 pixels. Gravity comes from mGravity, which stays CENTER because nothing here
            // changes it.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * mScreenWithPercent);
            lp.gravity = mGravity;
            dialogWindow.setAttributes(lp);
            return alertDialog;
        } catch (Exception e) {
            e.printStackTrace();
            // TAG is declared further down, but as a static final field it is initialized before
            // any instance method runs.
            Log.i(TAG, "Exception:" + e);
        }
        return null;
    }

    private BottomSheetDialog showBottomDialog(final View dialogView) {
        // Precondition: context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        LogUtil.e(TAG, "activity.isFinishing():" + activity.isFinishing() + ",activity.isDestroyed():" + activity.isDestroyed());
        LogUtil.e(TAG, "isActivityRunning:" + CommonUtil.isActivityRunning(activity));
        // When the Activity is finishing or destroyed, the user gets a toast asking them to reopen
        // the page and no sheet is created; the method returns null.
        if (!CommonUtil.isActivityRunning(activity)) {
            ToastUtil.showToast("页面数据加载异常，请返回重新打开");
            return null;
        }
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(dialogView);
        Window dialogWindow = bottomSheetDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Same bottom gravity and animation as the static menu, applied before show().
        dialogWindow.setWindowAnimations(R.style.mystyle);

        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * Log tag for this class's messages, taken from the class's simple name.
     */
    private static final String TAG = ChooseAlertDialogUtil.class.getSimpleName();

    /**
     * Overwrites the shared fraction before delegating, so the value stays in effect for later
     * showDialog calls on the same instance; every card in this class calls this overload, passing
     * its own fraction.
     */
    private AlertDialog showDialog(final View dialogView, float mScreenPercent) {
        mScreenWithPercent = mScreenPercent;
        return showDialog(dialogView);
    }
    OnConfirmClickListener onConfirmClickListener;
    OnCancelClickListener onCancelClickListener;

    // 定义确定按钮的监听，外部类可以将事件传递到对话框中
    public interface OnConfirmClickListener {
        public void onConfirmClick(int type);
    }

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    // 定义取消按钮的监听，外部类可以将事件传递到对话框中
    public interface OnCancelClickListener {
        public void onCancelClick();
    }

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public static void showTipDialog(Context context, String message, String sureText, String cancelText, DialogInterface.OnClickListener onClickListener) {
        // Uses the fixed title "提示" and discards the returned dialog.
        showTipDialog(context, "提示", message, sureText, cancelText, onClickListener);
    }

    /**
     * 自定义提示框
     *
     * @param context
     * @param title
     * @param message
     * @param sureText
     * @param cancelText
     */
    public static android.app.AlertDialog showTipDialog(Context context, String title, String message, String sureText, String cancelText, DialogInterface.OnClickListener onClickListener) {
        // Returns null without showing anything when context is null; otherwise returns the dialog
        // that is already showing.
        android.app.AlertDialog alertDialog = null;
        if (context != null) {
            alertDialog = new android.app.AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(sureText, onClickListener)
                    .setNegativeButton(cancelText, null)
                    .create();
            // Not cancelable, so neither the back key nor an outside tap can close it; only the
            // two buttons can.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        return alertDialog;
    }

    /**
     * 自定义提示框
     *
     * @param context
     * @param message
     * @param sureText
     */
    public static void showTipDialog(Context context, String message, String sureText, DialogInterface.OnClickListener onClickListener) {
        // A null context returns silently. This single-button version leaves the dialog
        // cancelable, so the back key closes it without calling onClickListener.
        if (context == null) return;
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(sureText, onClickListener)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public static void showTipDialog(Activity activity, String message, String sureText) {
        // Skips showing when the activity is not running, so no dialog is attached to a window
        // that is finishing or destroyed.
        if (!ActivityUtil.isActivityRunning(activity)) return;
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(sureText, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void choosePayWayAlertDialog(View.OnClickListener weixinOnClickListener, View.OnClickListener alipayOnClickListener) {
        // The All pay-way type leaves both payment rows visible.
        choosePayWayAlertDialog(OrderEnum.PayWayType.All.getValue(), weixinOnClickListener, alipayOnClickListener);
    }

    /**
     * 根据支付方式类型，控制如何显示支付方式
     *
     * @param type
     * @param weixinOnClickListener
     * @param alipayOnClickListener
     */
    public void choosePayWayAlertDialog(int type, View.OnClickListener weixinOnClickListener, View.OnClickListener alipayOnClickListener) {
        View dialogView = View.inflate(context, R.layout.view_dailog_choose_payway, null);
        TextView tvChooseCancel = dialogView.findViewById(R.id.tv_choose_cancel);
        RelativeLayout rlPayWeixin = dialogView.findViewById(R.id.rl_pay_weixin);
        RelativeLayout rlPayAlipay = dialogView.findViewById(R.id.rl_pay_alipay);

        // The int is mapped to a PayWayType; All keeps both rows, WeiXin hides the Alipay row,
        // AliPay hides the WeChat row, and any other case leaves both rows as laid out.
        switch (OrderEnum.PayWayType.getPayWayType(type)) {
            case All: {
                break;
            }
            case WeiXin: {
                rlPayAlipay.setVisibility(View.GONE);
                break;
            }
            case AliPay: {
                rlPayWeixin.setVisibility(View.GONE);
                break;
            }
            default: {
            }
        }

        // The sheet is shown before the listeners are attached; each handler captures the returned
        // sheet to dismiss it.
        BottomSheetDialog alertDialog = showBottomDialog(dialogView);
        tvChooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        rlPayWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The sheet closes before the caller's listener runs. Neither payment listener is
                // null-checked, so the caller must supply one for every row that can be tapped.
                weixinOnClickListener.onClick(v);
            }
        });
        rlPayAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Same order as the WeChat row: dismiss, then hand the click to the caller.
                alipayOnClickListener.onClick(v);


            }
        });
    }

    public void showSendSuperLikeAlertDialog(int superlikepurchaselimit, String iconurl, String nickname, View.OnClickListener listener) {
        View dialogView = View.inflate(context, R.layout.view_superlike_confirm, null);
        TextView tvSuperlikeTimes = dialogView.findViewById(R.id.tv_superlike_times);
        CircleImageView civIcon = dialogView.findViewById(R.id.civ_superlike_icon);
        TextView tvNickname = dialogView.findViewById(R.id.tv_superlike_nickname);
        TextView tvSend = dialogView.findViewById(R.id.tv_superlike_send);
        ImageView ivDialogClose = dialogView.findViewById(R.id.iv_dialog_close);
        RelativeLayout rlIndro = dialogView.findViewById(R.id.rl_superlike_indro);

        // xUtils loads the image at iconurl into the circular view; the URL is used exactly as
        // passed.
        x.image().bind(civIcon, iconurl);
        // Html.fromHtml renders the remaining count in bold red; for example, 3 shows as "今日剩余次数 :
        // 3" with the 3 highlighted.
        tvSuperlikeTimes.setText(Html.fromHtml("今日剩余次数 : <font color='#FF0000'><b>" + superlikepurchaselimit + "</b></font> "));
        tvNickname.setText(nickname);
        // This card is sized at 0.8 of the screen width, and the fraction stays at 0.8 for later
        // cards on this instance.
        AlertDialog alertDialog = showDialog(dialogView, 0.8f);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Send closes the card first, then runs the caller's listener when one was given.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // The introduction row opens a web page and leaves the card open.
        rlIndro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showH5Activity(context, UrlUtil.getSuperLikeIntroduceUrl());
            }
        });
    }

    public void showUnreadReceiveAlertDialog(User toUser, View.OnClickListener listener) {
        View dialogView = View.inflate(context, R.layout.view_dialog_receive_superlike, null);
        CircleImageView civIcon = dialogView.findViewById(R.id.civ_superlike_icon);
        TextView tvNickname = dialogView.findViewById(R.id.tv_superlike_nickname);
        Button btCancelButton = dialogView.findViewById(R.id.cancelButton);
        Button btOkButton = dialogView.findViewById(R.id.okButton);

        TextView tvMeCity = dialogView.findViewById(R.id.tv_me_city);
        TextView tvMeAge = dialogView.findViewById(R.id.tv_me_age);
        ImageView ivMeSex = dialogView.findViewById(R.id.iv_me_sex);
        LinearLayout ll_area_sexage = dialogView.findViewById(R.id.ll_area_sexage);
        // Prefers the smaller icon URL and falls back to the full one when the smaller is empty or
        // null.
        String iconurl = "";
        if (TextUtils.isEmpty(toUser.getIconurl_smaller())) {
            iconurl = toUser.getIconurl();
        } else {
            iconurl = toUser.getIconurl_smaller();
        }
        if (!TextUtils.isEmpty(iconurl)) {
            // Double quotes are stripped before UrlUtil turns the value into a complete image URL;
            // when both icon fields are empty no image is loaded.
            iconurl = iconurl.replace("\"", "");
            iconurl = UrlUtil.getWholeImageUrl(iconurl);
            //头像加载
            x.image().bind(civIcon, iconurl);
        }
        tvNickname.setText(toUser.getNickname());

        // Age is shown only when a birthday exists and the computed age is positive; otherwise the
        // view keeps its layout text.
        if (!TextUtils.isEmpty(toUser.getBirthday())) {
            int userAge = UserUtil.getUserAge(toUser.getBirthday());
            if (userAge > 0) {
                tvMeAge.setText(userAge + "");
            }
        }
        // A non-empty loc_city shows "province city" joined by a space; otherwise the plain city
        // is used; with neither, the view keeps its layout text.
        if (!TextUtils.isEmpty(toUser.getLoc_city())) {
            tvMeCity.setText(toUser.getLoc_province() + " " + toUser.getLoc_city());
        } else if (!TextUtils.isEmpty(toUser.getCity())) {
            tvMeCity.setText(toUser.getCity());
        }

        // Sex 1 gets the male icon, blue background and male age color; 2 gets the female set; any
        // other value keeps the layout's defaults.
        if (toUser.getSex() == 1) {
            ivMeSex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tvMeAge.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (toUser.getSex() == 2) {
            ivMeSex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tvMeAge.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }

        AlertDialog alertDialog = showDialog(dialogView, 0.8f);
        // Cancel only closes the card; the caller's listener is not told.
        btCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // OK closes the card, then calls the listener when present.
        btOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void showExplosionLightAlertDialog(String iconurl, String nickname, View.OnClickListener listener) {
        // Mirrors the super-like confirmation card without the remaining-count line.
        View dialogView = View.inflate(context, R.layout.view_explosion_light_confirm, null);
        CircleImageView civIcon = dialogView.findViewById(R.id.civ_superlike_icon);
        TextView tvNickname = dialogView.findViewById(R.id.tv_superlike_nickname);
        TextView tvSend = dialogView.findViewById(R.id.tv_send);
        ImageView ivDialogClose = dialogView.findViewById(R.id.iv_dialog_close);
        RelativeLayout rlIndro = dialogView.findViewById(R.id.rl_superlike_indro);

        // The icon URL and nickname are used exactly as given, with no quote stripping or URL
        // completion.
        x.image().bind(civIcon, iconurl);
        tvNickname.setText(nickname);
        AlertDialog alertDialog = showDialog(dialogView, 0.8f);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Opens the same introduction page as the super-like card, and the dialog stays open.
        rlIndro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showH5Activity(context, UrlUtil.getSuperLikeIntroduceUrl());
            }
        });
    }

    /**
     * 收到对方发来的爆灯，弹出提示框，同意或者拒绝
     *
     * @param toUser
     * @param listener
     */
    public void showReceiveExplosionLightAlertDialog(User toUser, View.OnClickListener listener) {
        // Profile filling repeats the unread-receive dialog: icon fallback and cleanup, age,
        // location and sex styling.
        View dialogView = View.inflate(context, R.layout.view_dialog_receive_explosion, null);
        CircleImageView civIcon = dialogView.findViewById(R.id.civ_superlike_icon);
        TextView tvNickname = dialogView.findViewById(R.id.tv_superlike_nickname);
        Button btCancelButton = dialogView.findViewById(R.id.cancelButton);
        Button btOkButton = dialogView.findViewById(R.id.okButton);

        TextView tvMeCity = dialogView.findViewById(R.id.tv_me_city);
        TextView tvMeAge = dialogView.findViewById(R.id.tv_me_age);
        ImageView ivMeSex = dialogView.findViewById(R.id.iv_me_sex);
        LinearLayout ll_area_sexage = dialogView.findViewById(R.id.ll_area_sexage);
        String iconurl = "";
        if (TextUtils.isEmpty(toUser.getIconurl_smaller())) {
            iconurl = toUser.getIconurl();
        } else {
            iconurl = toUser.getIconurl_smaller();
        }
        if (!TextUtils.isEmpty(iconurl)) {
            iconurl = iconurl.replace("\"", "");
            iconurl = UrlUtil.getWholeImageUrl(iconurl);
            //头像加载
            x.image().bind(civIcon, iconurl);
        }
        tvNickname.setText(toUser.getNickname());

        if (!TextUtils.isEmpty(toUser.getBirthday())) {
            int userAge = UserUtil.getUserAge(toUser.getBirthday());
            if (userAge > 0) {
                tvMeAge.setText(userAge + "");
            }
        }
        if (!TextUtils.isEmpty(toUser.getLoc_city())) {
            tvMeCity.setText(toUser.getLoc_province() + " " + toUser.getLoc_city());
        } else if (!TextUtils.isEmpty(toUser.getCity())) {
            tvMeCity.setText(toUser.getCity());
        }

        if (toUser.getSex() == 1) {
            ivMeSex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tvMeAge.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (toUser.getSex() == 2) {
            ivMeSex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tvMeAge.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }

        // Uses the same 0.8 width fraction, which stays set on the instance afterwards.
        AlertDialog alertDialog = showDialog(dialogView, 0.8f);
        btCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Both buttons send their click to the same listener and tag the view to tell them
                // apart: 0 means declined and 1 means accepted. The caller reads v.getTag() to
                // choose the branch.
                v.setTag(0);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        btOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                v.setTag(1);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /***
     *发送爆灯、超赞消息成功，提示框
     */
    public void showSendSuccessAlertDialog(String title, String content, View.OnClickListener listener) {
        View dialogView = View.inflate(context, R.layout.view_send_success_confirm, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_sendsuccess_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_sendsuccess_tips);
        TextView tvKnowit = dialogView.findViewById(R.id.tv_sendsuccess_knowit);

        tvTitle.setText(title);
        // Empty or null content hides the tips view entirely instead of showing a blank line.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        // Narrower than the other cards: 0.7 of the screen width, which stays set on the instance
        // afterwards.
        AlertDialog alertDialog = showDialog(dialogView, 0.7f);

        tvKnowit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs after the card is gone.
                alertDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }


    /****
     * 订单不能立即同意时，填写申请原因和联系方式的提示框
     * @param listener
     */
    public void showOrderNotConfirmAlertDialog(final OnOrderNotFinishConfirmClickListener listener) {
        View dialogView = View.inflate(context, R.layout.view_order_confirm_input, null);
        RadioGroup rb_confirm_contact = dialogView.findViewById(R.id.rb_confirm_contact);
        EditText et_confirm_phone = dialogView.findViewById(R.id.et_confirm_phone);
        EditText et_confirm_reason = dialogView.findViewById(R.id.et_confirm_reason);
        EditText et_confirm_other = dialogView.findViewById(R.id.et_confirm_other);
        Button bt_choose_cancel = dialogView.findViewById(R.id.bt_choose_cancel);
        Button bt_choose_ok = dialogView.findViewById(R.id.bt_choose_ok);
        // Shown at 0.85 width before listeners are attached; the OK handler reads the fields only
        // when tapped.
        AlertDialog alertDialog = showDialog(dialogView, 0.85f);
        bt_choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the card without calling the listener.
                alertDialog.dismiss();
            }
        });
        bt_choose_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = et_confirm_reason.getText().toString();
                String phone = et_confirm_phone.getText().toString();
                String contact = et_confirm_other.getText().toString();

                // Checked in order: reason, phone, then the other contact. The first empty field
                // shows a toast and returns, leaving the dialog open for correction.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast("请输入申请原因");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入联系到您的电话号码");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.showToast("请输入一个其他的联系方式");
                    return;
                }
                // The map always holds "phone"; the other contact goes under "weixin", "qq" or
                // "email" depending on the checked radio button. With none checked, or any other
                // ID, the typed contact is left out.
                Map<String, String> contactMap = new HashMap();
                contactMap.put("phone", phone);

                int radioId = rb_confirm_contact.getCheckedRadioButtonId();
                switch (radioId) {
                    case R.id.rb_confirm_weixin: {
                        contactMap.put("weixin", contact);
                        break;
                    }
                    case R.id.rb_confirm_qq: {
                        contactMap.put("qq", contact);
                        break;
                    }
                    case R.id.rb_confirm_email: {
                        contactMap.put("email", contact);
                        break;
                    }
                }

                // For example, phone "123" with QQ checked and contact "456" gives a JSON object
                // holding phone "123" and qq "456".
                String contactInfo = GsonUtil.mapToJson(contactMap);
                if (listener != null) {
                    // The card is dismissed only when a listener exists, so with a null listener a
                    // valid OK tap leaves the dialog open.
                    alertDialog.dismiss();
                    listener.onConfirm(reason, contactInfo);
                }
            }
        });
    }

    public interface OnOrderNotFinishConfirmClickListener {
        /**
         * Receives the reason text and the JSON contact string built from the phone and the chosen
         * second contact.
         */
        public void onConfirm(String reason, String contactInfo);
    }

    /**
     * 显示隐私协议提示框框
     *
     * @param agreeOnClickListener
     */
    public void showPrivacyAgreementAlertDialog(View.OnClickListener agreeOnClickListener) {
        View dialogView = View.inflate(context, R.layout.view_dialog_privacyagree, null);
        TextView tvContent = dialogView.findViewById(R.id.tv_agree_content);
        TextView tvCancelButton = dialogView.findViewById(R.id.cancelButton);
        TextView tvOkButton = dialogView.findViewById(R.id.okButton);
        TextView tvUseragreement = dialogView.findViewById(R.id.tv_agree_useragreement);
        TextView tvUserPrivacyPolicy = dialogView.findViewById(R.id.tv_agree_userprivacypolicy);

        // Shown at 0.8 width; the agreement and policy links below open pages without closing it.
        AlertDialog alertDialog = showDialog(dialogView, 0.8f);
        tvCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the card, shows a toast saying the app will exit, then calls
                // the application's exit().
                alertDialog.dismiss();
                ToastUtil.showToast("APP即将退出");
                MyApplication.getInstance().exit();
            }
        });
        tvOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing closes the card, then calls the caller's listener when present.
                alertDialog.dismiss();
                if (agreeOnClickListener != null) {
                    agreeOnClickListener.onClick(v);
                }
            }
        });
        tvUseragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement page in the web view activity while the dialog stays
                // up.
                IntentUtils.showH5Activity(context, UrlUtil.getUserAgreementUrl());
            }
        });
        tvUserPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy page the same way.
                IntentUtils.showH5Activity(context, UrlUtil.getUserPrivacyPolicyUrl());
            }
        });

    }

    /**
     * 带有取消监听和确认监听的Dialog框
     *
     * @param context
     * @param message
     * @param sureText
     * @param cancelText
     * @param onPositionListener
     * @param onCancelLisntener
     * @return
     */
    public static android.app.AlertDialog showTipDialog(Context context, String title, String message, String sureText, String cancelText, DialogInterface.OnClickListener onPositionListener, DialogInterface.OnClickListener onCancelLisntener) {
        // Like the six-argument tip dialog, but the negative button also gets the caller's
        // listener. It returns null when context is null, and the dialog is not cancelable, so a
        // button press is the only way to close it.
        android.app.AlertDialog alertDialog = null;
        if (context != null) {
            alertDialog = new android.app.AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(sureText, onPositionListener)
                    .setNegativeButton(cancelText, onCancelLisntener)
                    .create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        return alertDialog;
    }

    /**
     * 自定义提示框
     *
     * @param context
     * @param message
     * @param sureText
     */
    public static void showTipDialogNoTitle(Context context, String message, String sureText, DialogInterface.OnClickListener onClickListener) {
        // A null context returns silently. Without a title the message alone is shown, and the
        // dialog stays cancelable by the back key without calling the listener.
        if (context == null) return;
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(sureText, onClickListener)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
