/*
 * Builds the home header from a layout holding an icon grid, an ad ViewPager with indicator dots,
 * a topic list and a pairing card. setData splits the entries by type and binds each group to its
 * widget; icon taps open an intent action or an H5 page. Card clicks go to a presenter, which
 * setCPViewData supplies; until then they do nothing. When there is more than one ad page, a
 * background thread advances the pager every four seconds on the UI thread until the host activity
 * is finishing. The context must be an Activity.
 */
package com.dordavia.dldd.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.bean.pair.PairActivity;
import com.dordavia.dldd.presenter.pair.PairHomePresentImpl;
import com.dordavia.dldd.ui.adapter.HomeIconAdapter;
import com.dordavia.dldd.ui.adapter.HomeTopicListDataAdapter;
import com.dordavia.dldd.ui.adapter.HomeViewpageAdapter;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTopView extends LinearLayout {
    private static final String TAG = HomeTopView.class.getSimpleName() ;
    private GridView gv_home_icon;
    private ViewPager vp_home_msg;
    private LinearLayout ll_home_point;
    private ListView lv_home_topic;
    private RelativeLayout rl_home_content;
    private CPView cv_pair_cp;

    /**
     * Makes sure only one auto-advance thread starts, however often setData runs.
     */
    private boolean isViewPageInited= false;
    /**
     * Index of the dot that is currently enabled, so the next scroll callback can disable it.
     */
    private int previousSelectedPosition = 0;

    private Activity activity ;
    private Context mContext;

    public HomeTopView(Context context) {
        super(context);
        init(context);
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // A non-Activity context throws ClassCastException here; the auto-advance thread needs the
        // activity for isFinishing and runOnUiThread.
        this.activity = (Activity) context;
        // With this view as the root, the layout's children are attached directly, so the lookups
        // below find them.
        final View view = LinearLayout.inflate(context, R.layout.layout_home_top_view, this);
        gv_home_icon = (GridView) view.findViewById(R.id.gv_home_icon);
        vp_home_msg = (ViewPager) view.findViewById(R.id.vp_home_msg);
        ll_home_point = (LinearLayout) view.findViewById(R.id.ll_home_point);
        rl_home_content = (RelativeLayout) view.findViewById(R.id.rl_home_content);
        cv_pair_cp = (CPView) view.findViewById(R.id.cv_pair_cp);
        lv_home_topic = (ListView) view.findViewById(R.id.lv_home_topic);
        initCPView();
    }

    /**
     * Null until setCPViewData runs; both card click handlers check it.
     */
    private PairHomePresentImpl mPairHomePresentImpl;

    /**
     * Entries whose type matches none of the three groups are dropped. An ad group or icon group
     * that is empty leaves its widget's visibility and adapter unchanged, but the topic list
     * adapter is always replaced, even when its list is empty.
     */
    private void showHomeInfoData(List<HomeInfoEntry> data) {

        //取得viewPage的图片集
        final List<HomeInfoEntry> viewpageListData = new ArrayList<>();
        //取得HomeIcon的数据
        final List<HomeInfoEntry> iconListData = new ArrayList<>();
        //取得水平的底部长图片
        final List<HomeInfoEntry> horizontalEntryData = new ArrayList<>();

        //返回的数据分类
        for (HomeInfoEntry homeInfoEntry : data) {
            if (homeInfoEntry.getType() == HomeInfoEntry.HomeInfoType.ViewPageAd.getValue()) {
                viewpageListData.add(homeInfoEntry);
            }else if(homeInfoEntry.getType() == HomeInfoEntry.HomeInfoType.Icon.getValue() ){
                iconListData.add(homeInfoEntry);
            }else if(homeInfoEntry.getType() == HomeInfoEntry.HomeInfoType.HorizontalEntry.getValue()){
                horizontalEntryData.add(homeInfoEntry);
            }
        }

        //viewpageListData 不为空的情况处理
        if (viewpageListData.size() > 0) {
            //首页显示 viewPage
            rl_home_content.setVisibility(View.VISIBLE);

            HomeViewpageAdapter homeViewpageAdapter = new HomeViewpageAdapter(viewpageListData,getContext());
            vp_home_msg.setAdapter(homeViewpageAdapter);
            //指示点初始化
            initViewPage(viewpageListData.size());
        }
                //iconListData 不为空的情况处理
                if(iconListData.size() > 0) {
                    //首页显示gv_home_icon
                    gv_home_icon.setVisibility(View.VISIBLE);
                    HomeIconAdapter homeIconAdapter = new HomeIconAdapter(iconListData,getContext());
                    gv_home_icon.setAdapter(homeIconAdapter);
                    // The column count is capped at four, so 3 icons give 3 columns and 6 icons
                    // give 4 columns over two rows.
                    int num = iconListData.size() <= 4 ? iconListData.size() : 4;
                    gv_home_icon.setNumColumns(num);
                    gv_home_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes iconListData directly, because that is the same
                            // list given to the grid adapter.
                            HomeInfoEntry homeInfoEntry =  iconListData.get(position);
                            // A non-empty code takes precedence and is used as an intent action;
                            // if no activity handles it, a toast asks the user to update the app.
                            // The URL is used only when code is empty.
                            if (!TextUtils.isEmpty(homeInfoEntry.getCode())){
                                try {
                                    Intent mIntent = new Intent(homeInfoEntry.getCode());
                                    getContext().startActivity(mIntent);
                                }catch (ActivityNotFoundException e){
                                    ToastUtil.showToast("APP版本太低，请先更新版本");
                                }
                            }else if (!TextUtils.isEmpty(homeInfoEntry.getUrl())){

                                /**
                                 * 是否需要实名认证
                                 */
                                if (homeInfoEntry.getUrl().contains("isNeedPhoneAuth=true")){
                                    // A URL carrying isNeedPhoneAuth=true opens only when this
                                    // UserUtil check passes; otherwise the tap does nothing here.
                                    if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)){
                                        IntentUtils.showH5Activity(getContext(),homeInfoEntry.getUrl());
                                    }
                                }else {
                                    IntentUtils.showH5Activity(getContext(),homeInfoEntry.getUrl());
                                }
                            }

                        }
                    });
                }
                LogUtil.e(TAG,"iconListData:"+iconListData.size());
                LogUtil.e(TAG,"viewpageListData:"+viewpageListData.size());
                LogUtil.e(TAG,"horizontalEntryData:"+horizontalEntryData.size());

                //底部listView 数据处理
                HomeTopicListDataAdapter homeTopicListDataAdapter = new HomeTopicListDataAdapter(horizontalEntryData,mContext);
                lv_home_topic.setAdapter(homeTopicListDataAdapter);
        }

    /**
     * The card's action button passes the join state it reports, while a tap anywhere on the card
     * reads the current join type from the card; both routes reach the same presenter call.
     */
    private void initCPView() {
        cv_pair_cp.setOnActionButtonClick(new CPView.OnActionButtonClick() {
            @Override
            public void onClick(PairActivity.ActivityJoinState activityJinState) {
                if (mPairHomePresentImpl != null) {
                    mPairHomePresentImpl.onPairViewActionClick(activityJinState, mContext);
                }
            }
        });
        cv_pair_cp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPairHomePresentImpl != null) {
                    mPairHomePresentImpl.onPairViewActionClick(cv_pair_cp.getCurActivityJonType(), mContext);
                }
            }
        });
    }
    /**
     * The presenter is stored before the card gets its data, so clicks are wired to it as soon as
     * the card shows the activity.
     */
    public void setCPViewData(ActivityResult data, Activity activity, PairHomePresentImpl presenter) {
        mPairHomePresentImpl = presenter;
        cv_pair_cp.setActivityInfo(data,activity);
    }


    /**
     * Dots are built only for more than one page; each is 30 by 30 raw pixels with a 10 pixel gap
     * after the first, and each starts disabled so the selector background shows the unselected
     * state.
     */
    private void initViewPage(final int size) {
        if(size > 1) {
            ll_home_point.removeAllViews();
            for (int i = 0; i < size; i++) {
                View view = new View(this.getContext());
                view.setBackgroundResource(R.drawable.selector_bg_point);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                if (i != 0) {
                    params.leftMargin = 10;
                }
                view.setEnabled(false);
                ll_home_point.addView(view, params);
            }
        }
        vp_home_msg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Maps the pager position onto a dot: with 3 dots, position 4 enables dot 1. With
                // a single page no dots exist, so getChildAt returns null and the checks skip the
                // update.
                int i = position % size;
                View pre = ll_home_point.getChildAt(previousSelectedPosition);
                View cur = ll_home_point.getChildAt(i);
                if (pre != null)
                    pre.setEnabled(false);
                if (cur != null) {
                    cur.setEnabled(true);
                }
                previousSelectedPosition = i;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The size check means a single ad never starts the thread; the flag stops a second thread
        // on later setData calls.
        if (!isViewPageInited&&size>1){
            isViewPageInited = true;
            new Thread(){
                @Override
                public void run() {
                    // The loop ends once the activity is finishing, so the thread exits instead of
                    // sleeping and looping for the process lifetime.
                    while (activity != null && !activity.isFinishing()) {
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed, and the loop carries on.
                            e.printStackTrace();
                        }
                        // Anything thrown while posting is swallowed, so the loop keeps running.
                        try {
                            // Checked again after the sleep, because the activity may have started
                            // finishing during those four seconds.
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the UI thread, because the pager must only be
                                        // changed there; from item 2 it moves to item 3.
                                        int currentItem = vp_home_msg.getCurrentItem();
                                        int pagerCount = currentItem + 1;
                                        vp_home_msg.setCurrentItem(pagerCount);
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }.start();
        }

    }

    /**
     * Each call rebuilds the adapters and registers a new page listener; the auto-advance thread
     * still starts only once.
     */
    public void setData(List<HomeInfoEntry> data) {
        showHomeInfoData(data);
    }
}
