/*
 * Lists the gifts a user has received in a grid and pages in more when the scroll view reaches its
 * end. initData picks whose gifts to show and asks QueryReceiveGiftPresenter for the first page.
 * The presenter reports back through the IQueryReceiveGiftView callbacks, which swap in a new
 * adapter and drive the loading footer text. A grid tap uses the list kept from the last success
 * to find the sender of the tapped gift, then offers to open that sender's home page.
 */
package com.dordavia.dldd.ui.activity.gift;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.GiftReceiveRecordResult;
import com.dordavia.dldd.presenter.gift.QueryReceiveGiftPresenter;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.gift.ReceiveGiftAdapter;
import com.dordavia.dldd.ui.view.gift.IQueryReceiveGiftView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CustomScrollView;

import java.util.List;

/**
 * Description:接收礼物ReceiveGiftActivity
 */

public class ReceiveGiftActivity extends BaseActivity implements IQueryReceiveGiftView {

    @BindView(R.id.gv_gift_list)
    GridView gv_gift_list;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;

    /**
     * Created in initData, and the scroll-to-end listener calls into it, so it must exist before
     * any scroll reaches the end.
     */
    private QueryReceiveGiftPresenter mQueryReceiveGiftPresenter;

    /**
     * This is the same list that backs the grid adapter, so a grid position indexes it directly;
     * it stays null until the first successful load.
     */
    private List<GiftReceiveRecordResult> mGiftReceiveRecordResultList;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_receive_gift;
    }

    @Override
    protected void initView() {
        setCenterText("收到礼物");
        setLeftImage(R.drawable.back_normal);
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart(){}

            @Override
            public void onScrollToEnd(){
                // Passes true to request a further page, unlike the first request in initData,
                // which passes false.
                mQueryReceiveGiftPresenter.queryReceiveGift(true);
            }
        });
        gv_gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ChooseAlertDialogUtil.showTipDialog(ReceiveGiftActivity.this, "查看赠送者主页", "去查看", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//confirm,去查看用户主页
                        Bundle bundle = new Bundle();
                        // The sender id goes under the same "userid" key that initData reads from
                        // its own intent.
                        bundle.putString("userid",mGiftReceiveRecordResultList.get(position).sendUserId);
                        IntentUtils.showActivity(ReceiveGiftActivity.this, UserHomepageActivity.class, bundle);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        String userId = getIntent().getStringExtra("userid");
        mQueryReceiveGiftPresenter = new QueryReceiveGiftPresenter(this);
        // An id passed in the intent wins; otherwise the logged-in user's own gifts are shown, and
        // with neither the presenter keeps whatever user id it already had.
        if(!TextUtils.isEmpty(userId)){
            mQueryReceiveGiftPresenter.setmUserId(userId);
        }else if(UserUtil.isLoginEd()){
            mQueryReceiveGiftPresenter.setmUserId(UserUtil.getUser().getId());
        }
        mQueryReceiveGiftPresenter.queryReceiveGift(false);
    }

    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRecordResult> giftReceiveRecordResultList){
        mGiftReceiveRecordResultList = giftReceiveRecordResultList;
        // Each success replaces the adapter with one built on the new list rather than appending
        // to the old one.
        gv_gift_list.setAdapter(new ReceiveGiftAdapter(giftReceiveRecordResultList,this));
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean noMore) {
        // When the presenter reports no more data, the footer stays visible with the
        // reached-bottom text; otherwise it is hidden until the next load starts.
        if(noMore){
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        }else{
            tv_pair_loading.setVisibility(View.GONE);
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
}
