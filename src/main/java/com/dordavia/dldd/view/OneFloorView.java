/*
 * Builds a titled home-page section from a layout holding a title, an icon grid and a "more" row,
 * and fills it from a list the caller supplies. All three constructors call init, which inflates
 * the layout into this view and keeps the three child views. setData must be called after that,
 * because it uses those kept references. It picks an adapter by the type code. The user code gets
 * a user grid whose "more" row opens the find-love screen. Any other value gets a one-column
 * paid-play list whose items open a goods detail page and whose "more" row opens the paid-play
 * screen.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.ui.activity.findlove.FindLoveActivity;
import com.dordavia.dldd.ui.activity.paidplay.PaidPlayActivity;
import com.dordavia.dldd.ui.adapter.FindLoveListDataAdapter;
import com.dordavia.dldd.ui.adapter.paidplay.PaidPlayAdapter;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

/**
 * 单栏的地方
 * @param <T>
 */
public class OneFloorView<T> extends LinearLayout {
    private static final String TAG = OneFloorView.class.getSimpleName();
    /**
     * 请求接口返回的数据类型
     */
    public static final int FLOORTYPE_USER = 0;
    /**
     * 点餐返回的
     */
    public static final int FLOORTYPE_PAIDPLAY = 1;


    /**
     * Context from construction; setData's adapters and click handlers use it to build their views
     * and start activities.
     */
    private Context mContext;

    private TextView tv_single_title;
    private GridView gv_single_icon;
    private RelativeLayout rl_single_more;

    public OneFloorView(Context context) {
        super(context);
        init(context);
    }

    public OneFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        View view = inflate(context, R.layout.view_home_gift_receive, this);
        tv_single_title = (TextView) view.findViewById(R.id.tv_single_title);
        gv_single_icon = (GridView) view.findViewById(R.id.gv_single_icon);
        rl_single_more = (RelativeLayout) view.findViewById(R.id.rl_single_more);
    }

    /**
     * 设置标题和数据
     *
     * @param title
     * @param data
     * @param FLOORTYPE
     */
    public void setData(String title, final List<T> data, int FLOORTYPE) {
        tv_single_title.setText(title);

        // Only 0 selects the user branch; every other value falls to the paid-play branch. The
        // list is cast to the element type that branch expects, so the caller must pass matching
        // items.
        if (FLOORTYPE == FLOORTYPE_USER) {
            // 首页查找真爱
            FindLoveListDataAdapter dataAdapter = new FindLoveListDataAdapter((List<User>) data, mContext);
            gv_single_icon.setAdapter(dataAdapter);
            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showActivity(mContext, FindLoveActivity.class);
                }
            });
        } else {
            // 首页推荐点餐
            PaidPlayAdapter paidPlayAdapter = new PaidPlayAdapter((List<PaidPlay>) data, mContext);
            gv_single_icon.setAdapter(paidPlayAdapter);
            // Forces a single column, so paid-play items stack vertically whatever column count
            // the layout gives the grid.
            gv_single_icon.setNumColumns(1);
            // 查看更多
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showActivity(mContext, PaidPlayActivity.class);
                }
            });
            // 点击事件
            gv_single_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail page opens only when the account check passes. The handler reads
                    // the list captured at setData time, so tapping the third item (position 2)
                    // reads data.get(2), and that item's id builds the detail URL.
                    if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
                        PaidPlay data1 = (PaidPlay) data.get(position);
                        IntentUtils.showH5Activity(mContext, UrlUtil.getGoodsDetailUrl(data1.id));
                    }
                }
            });
        }
    }
}
