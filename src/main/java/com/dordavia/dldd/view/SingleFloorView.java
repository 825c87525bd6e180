/*
 * Builds a titled home-page section whose layout holds a title, a "more" row with a label, a grid,
 * a horizontal list and an empty-state text, and fills it from a list the caller supplies. All
 * three constructors call init, which inflates the layout and keeps those children, so setData
 * must come after it. setData uses a type code to choose the adapter, which of the two list views
 * shows, the column count, and what the "more" row and item taps open. Each branch casts the list
 * to the element type it expects. At the end the empty-state text is hidden once the list holds at
 * least one item.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.GiftReceiveRecordResult;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.ui.activity.call.CallUserActivity;
import com.dordavia.dldd.ui.activity.findlove.FindLoveActivity;
import com.dordavia.dldd.ui.activity.gift.ReceiveGiftActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidMyPublishActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidPlayActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.FindLoveListDataAdapter;
import com.dordavia.dldd.ui.adapter.call.CallUserAdapter;
import com.dordavia.dldd.ui.adapter.gift.ReceiveGiftAdapter;
import com.dordavia.dldd.ui.adapter.paidplay.HomePaidPlayAdapter;
import com.dordavia.dldd.ui.adapter.paidplay.HomePgaePaidPlayAdapter;
import com.dordavia.dldd.ui.adapter.payuser.PayRecUserAdapter;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

/**
 * 单栏楼层视图
 *
 * @param <T>
 */
public class SingleFloorView<T> extends LinearLayout {
    
    private static final String TAG = SingleFloorView.class.getSimpleName();
    /**
     * 请求接口返回的数据类型
     */
    public static final int FLOORTYPE_USER = 0;
    /**
     * 点餐返回的
     */
    public static final int FLOORTYPE_PAIDPLAY = 1;
    /**
     * 收礼物返回的
     */
    public static final int FLOORTYPE_GIFT = 2;
    /**
     * 推荐周边 栏使用
     */
    public static final int FLOORTYPE_GOODS = 3;
    /**
     * 打电话使用
     */
    public static final int FLOORTYPE_CALLUSER = 4;
    /**
     * 有偿倒追使用
     */
    public static final int FLOORTYPE_PAYUSER = 5;
    
    /**
     * Context from construction; the adapters and click handlers use it to start activities.
     */
    private Context mContext;
    
    private TextView tv_single_title;
    private TextView empty_view;
    private TextView tv_single_more;
    private GridView gv_single_icon;
    /**
     * Horizontal list that the paid-play and call-user branches show in place of the grid,
     * switching the visibility of the two.
     */
    private HorizontalListView hlv_single_icon;
    private RelativeLayout rl_single_more;
    
    public SingleFloorView(Context context) {
        super(context);
        init(context);
    }
    
    public SingleFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public SingleFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * 初始化界面
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the root attaches the layout as its children, so the lookups
        // below search inside it.
        View view = inflate(context, R.layout.layout_single_floor, this);
        tv_single_title = (TextView) view.findViewById(R.id.tv_single_title);
        tv_single_more = (TextView) view.findViewById(R.id.tv_single_more);
        gv_single_icon = (GridView) view.findViewById(R.id.gv_single_icon);
        hlv_single_icon = (HorizontalListView) view.findViewById(R.id.hlv_single_icon);
        rl_single_more = (RelativeLayout) view.findViewById(R.id.rl_single_more);
        empty_view = (TextView) view.findViewById(R.id.empty_view);
    }
    
    /**
     * 设置标题和数据
     *
     * @param title
     * @param data
     * @param type
     */
    public void setData(String title, final List<T> data, int type) {
        tv_single_title.setText(title);


        // The codes are compared in turn; FLOORTYPE_GOODS and any value that matches none of them
        // fall into the final branch.
        if (type == FLOORTYPE_USER) {// 首页查找真爱

            FindLoveListDataAdapter dataAdapter = new FindLoveListDataAdapter((List<User>) data, mContext);
            gv_single_icon.setAdapter(dataAdapter);
            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showActivity(mContext, FindLoveActivity.class);
                }
            });

        } else if (type == FLOORTYPE_PAIDPLAY) {// 首页推荐点餐
            HomePaidPlayAdapter dataAdapter = new HomePaidPlayAdapter((List<PaidPlay>) data, mContext);
            hlv_single_icon.setAdapter(dataAdapter);

            // Shows the horizontal list and hides the grid. The branches that use the grid leave
            // both visibilities unchanged.
            hlv_single_icon.setVisibility(VISIBLE);
            gv_single_icon.setVisibility(GONE);

            hlv_single_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail page opens only after the account check. The position indexes the
                    // list captured here, so position 0 reads the first PaidPlay, and its id
                    // builds the goods URL.
                    if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
                        PaidPlay paidPlay = (PaidPlay) data.get(position);
                        IntentUtils.showH5Activity(mContext, UrlUtil.getGoodsDetailUrl(paidPlay.id));
                    }
                }
            });


            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category passed on is read from the first item, so a tap on an empty
                    // list does nothing. For example, a first item whose type is 2 sends the
                    // string "2" under EXTRA_KEY_TYPE.
                    if (data.size() > 0) {
                        Bundle bundle = new Bundle();
                        PaidPlay paidPlay = (PaidPlay) data.get(0);
                        bundle.putString("EXTRA_KEY_TYPE", "" + paidPlay.type);
                        IntentUtils.showActivity(mContext, PaidPlayActivity.class, bundle);
                    }
                }
            });

            // 调整高度
            LinearLayout.LayoutParams params = (LayoutParams) hlv_single_icon.getLayoutParams();
            // The params are cast to LinearLayout.LayoutParams, which requires the list's parent
            // to be a LinearLayout. The height is replaced with the x370 dimension and set back,
            // so only this branch gets the taller list.
            params.height = (int) ResourcesUtil.getDimension(R.dimen.x370);
            hlv_single_icon.setLayoutParams(params);

        } else if (type == FLOORTYPE_GIFT) {// 首页收到的礼物
            // Message for an empty gift list. The check at the end of setData hides it only when
            // records exist.
            empty_view.setText("还没有收到礼物哦");
            ReceiveGiftAdapter dataAdapter = new ReceiveGiftAdapter((List<GiftReceiveRecordResult>) data, mContext);
            gv_single_icon.setAdapter(dataAdapter);
            // Five records per row.
            gv_single_icon.setNumColumns(5);
            // Makes the grid unable to take focus, so it does not pull focus away from the views
            // around it.
            gv_single_icon.setFocusable(false);
            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in goes to the login screen. Otherwise the
                    // receiving user's id is taken from the first record, or stays empty when
                    // there are no records, and is passed under "userid".
                    if (!UserUtil.isLoginEd()) {
                        IntentUtils.showActivity(mContext, LoginActivity.class);
                    } else {
                        String userId = "";
                        if (data != null && data.size() > 0) {
                            userId = ((GiftReceiveRecordResult) data.get(0)).receiveUserId;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        IntentUtils.showActivity(mContext, ReceiveGiftActivity.class, bundle);
                    }
                }
            });
        } else if (type == FLOORTYPE_CALLUSER) {// 打电话 最近访问
            CallUserAdapter dataAdapter = new CallUserAdapter((List<User>) data, getContext());
            // Tells the call-user adapter that it feeds a horizontal list rather than a grid.
            dataAdapter.setHorizontalList(true);
            hlv_single_icon.setAdapter(dataAdapter);
            hlv_single_icon.setVisibility(VISIBLE);
            gv_single_icon.setVisibility(GONE);
            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showActivity(mContext, CallUserActivity.class);
                }
            });

            hlv_single_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the homepage of the user at the tapped index, with that user's id
                    // under "userid". Unlike the paid-play taps, there is no account check here.
                    final User user = (User) data.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", user.getId());
                    IntentUtils.showActivity(mContext, UserHomepageActivity.class, bundle);
                }
            });
        } else if (type == FLOORTYPE_PAYUSER) {// 有偿倒追最近访问
            // Replaces the "more" row's label for this section only.
            tv_single_more.setText("我要上墙");
            PayRecUserAdapter dataAdapter = new PayRecUserAdapter((List) data, getContext());
            // Three columns per row for the paid-user grid; the list is passed to the adapter as a
            // raw List.
            gv_single_icon.setNumColumns(3);
            gv_single_icon.setAdapter(dataAdapter);
            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the account check, opens a web page built from the current user's id,
                    // not from any item in the list.
                    if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
                        IntentUtils.showH5Activity(mContext, UrlUtil.getPayrecUserDetailUrl(UserUtil.getUser().getId()));
                    }
                }
            });
        } else { // 推荐周边
            // Goods recommendations shown three per row in the grid.
            HomePgaePaidPlayAdapter dataAdapter = new HomePgaePaidPlayAdapter((List<PaidPlay>) data, mContext);
            gv_single_icon.setAdapter(dataAdapter);
            gv_single_icon.setNumColumns(3);
            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The owner id comes from the first item's userId and stays empty when the
                    // list is null or empty; that user's published items screen opens with it
                    // under "userid".
                    String userId = "";
                    if (data != null && data.size() > 0) {
                        PaidPlay paidPlay = (PaidPlay) data.get(0);
                        userId = paidPlay.userId;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("userid", userId);
                    IntentUtils.showActivity(mContext, PaidMyPublishActivity.class, bundle);

                }
            });

            gv_single_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail page opens only after the account check; the tapped position
                    // selects the PaidPlay whose id builds the goods URL.
                    if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
                        PaidPlay paidPlay = (PaidPlay) data.get(position);
                        IntentUtils.showH5Activity(mContext, UrlUtil.getGoodsDetailUrl(paidPlay.id));
                    }
                }
            });
        }


        // Hides the empty-state text once there is at least one item. With an empty list its
        // visibility is not changed here.
        if (data.size() > 0) {
            empty_view.setVisibility(GONE);
        }


    }
}
