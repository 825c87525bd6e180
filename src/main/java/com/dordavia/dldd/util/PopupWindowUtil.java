/*
 * Shows two kinds of popup windows. showAllTaskTypePopWindow lists strings in a drop-down under an
 * anchor view, and getPopupWindow handles the dimming: it sets the activity background to alpha
 * 0.5 while the popup is open and back to 1.0 when it closes. A tapped row dismisses the popup and
 * hands its position to a plain OnClickListener through the row view's tag. showPushNotifyWindow
 * runs its own thread, which builds a banner for the currently running BaseActivity and posts it
 * to the UI thread at the top of the screen. The thread then sleeps three seconds and posts a
 * dismiss; tapping the banner first opens the screen for the push type.
 */
package com.dordavia.dldd.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.PushType;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.nouse.util.ScreenUtil;

import java.util.List;

public class PopupWindowUtil {

    private static final String TAG = PopupWindowUtil.class.getSimpleName();

    /**
     * The context must be an Activity, because getPopupWindow casts it to dim the background; any
     * other Context throws ClassCastException.
     */
    public static void showAllTaskTypePopWindow(Context context, List<String> typeList, View anchor, View.OnClickListener clickListener) {
        View popViewLayout = View.inflate(context, R.layout.layout_popup_filter, null);
        ListView gv_item_type = popViewLayout.findViewById(R.id.gv_item_type);
        // getItem returns null and getItemId returns 0, so the click handler below identifies a
        // row only by its position.
        gv_item_type.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return typeList.size();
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
                // A new row is inflated for every position and convertView is ignored, so rows are
                // never recycled.
                View view = View.inflate(context, R.layout.view_item_task_name, null);
                TextView tv_icon_name = (TextView) view.findViewById(R.id.tv_icon_name);
                tv_icon_name.setText(typeList.get(position));
                return view;
            }
        });
        // The popup is already on screen when this returns, and the item listener is attached
        // afterwards; taps can only arrive later, so none are lost.
        PopupWindow popupWindow = PopupWindowUtil.getPopupWindow(context, popViewLayout, anchor);
        gv_item_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // With a null listener the tap still dismisses the popup but reports nothing.
                if (clickListener!=null) {
                    // The position travels as the row view's tag; for example, tapping the third
                    // entry delivers a view whose tag is Integer 2.
                    view.setTag(position);
                    clickListener.onClick(view);
                }
            }
        });
    }

    private static PopupWindow getPopupWindow(Context context, View popViewLayout, View anchorView) {
        // Dims the whole activity window; the dismiss listener below is the only thing that
        // restores full opacity.
        ScreenUtil.backgroundAlpha(0.5f, (Activity) context);//设置需要显示的背景透明度
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        PopupWindow popupWindow = new PopupWindow(popViewLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one wrapping a null bitmap, is what lets outside
        // touches dismiss the popup on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap) null));
        popupWindow.showAsDropDown(anchorView);
        LogUtil.e(TAG, "PopupWindow.showAtLocation:");
        //pop窗口关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtil.backgroundAlpha(1.0f, (Activity) context);
            }
        });
        return popupWindow;
    }

    /**
     * Returns at once; all work runs on a new thread, and that thread stays alive about three
     * seconds for the auto-dismiss.
     */
    public static void showPushNotifyWindow(PushType type, String body) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                View popViewLayout;
                // Nothing is shown if no activity is current or it is finishing or destroyed; the
                // cast requires the current activity to be a BaseActivity.
                BaseActivity activity = (BaseActivity) MyApplication.getInstance().getCurRunningActivity();
                LogUtil.e(TAG, "activity:" + activity);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    popViewLayout = View.inflate(activity, R.layout.layout_push_notify, null);
                    ImageView iv_pop_icon = popViewLayout.findViewById(R.id.iv_pop_icon);
                    TextView tv_pop_title = popViewLayout.findViewById(R.id.tv_pop_title);
                    String title = "";

                    // The type must be non-null, because switching on a null enum throws
                    // NullPointerException; any other push type keeps an empty title, so only the
                    // body is shown.
                    switch (type) {
                        case LightIM:
                            title = "新聊天消息：";
                            break;
                        case Letter:
                            title = "新信件：";
                            break;
                        case PaidPlay:
                            title = "新用户下单：";
                            break;
                    }
                    tv_pop_title.setText(title + body);
                    PopupWindow mPopupWindow = new PopupWindow(popViewLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
                    // A tap opens the screen for this push type, then posts a dismiss to the UI
                    // thread if the activity is still alive.
                    popViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.showActivityByPushType(activity, type);
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    //在UI线程中显示，3秒后自动消失
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The checks are repeated on the UI thread because the user may have
                            // left the activity since the background thread checked; the banner
                            // also stays hidden if it is already showing.
                            if (!activity.isFinishing() && !activity.isDestroyed()
                                    && activity == MyApplication.getInstance().getCurRunningActivity()
                                    && !mPopupWindow.isShowing()) {
                                TextView tv_base_rightText = activity.getTv_base_rightText();
                                if (tv_base_rightText != null) {
                                    // The anchor only supplies the window to attach to;
                                    // Gravity.TOP with offsets 0,0 pins the banner to the top edge
                                    // of that window.
                                    mPopupWindow.showAtLocation(tv_base_rightText, Gravity.TOP, 0, 0);
                                    Log.i(TAG, "PopupWindow.showAtLocation:");
                                }
                            }
                        }
                    });
                    //3秒后自动消失
                    try {
                        // The sleep blocks only this background thread; the isShowing check in the
                        // posted dismiss avoids a second dismiss if a tap already closed the
                        // banner.
                        Thread.sleep(3000);
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPopupWindow.isShowing()) {
                                        mPopupWindow.dismiss();
                                    }
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        // If the thread is interrupted, no auto-dismiss is posted, and the banner
                        // stays until it is tapped or touched outside.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
