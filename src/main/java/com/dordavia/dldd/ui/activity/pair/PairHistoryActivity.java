/*
 * Lists past pair results in a load-more list and opens a tapped one as a web detail page.
 * initData creates the presenter and asks for the first page, and reaching the end of the list
 * asks again with the load-more flag set. Each result replaces the shown list, creating the
 * adapter on the first delivery and only refreshing it afterwards, and the size of the result
 * decides whether load-more stays open.
 */
package com.dordavia.dldd.ui.activity.pair;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.PairResultItem;
import com.dordavia.dldd.presenter.pair.PairHistoryPresentImpl;
import com.dordavia.dldd.ui.adapter.PairHistoryAdapter;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class PairHistoryActivity extends BaseActivity implements IPairHistoryView {

  private static final String TAG = "PairHistoryActivity";

  @BindView(R.id.lv_pairhistory_friend)
  LoadMoreListView lv_pairhistory_friend;

  /**
   * Backs the adapter; it is refilled in place on every result, and then the adapter is notified.
   */
  private List<PairResultItem> mPairResultList = new ArrayList<>();

  private PairHistoryAdapter friendRelationAdapter;

  private PairHistoryPresentImpl mPairHistoryPresent;

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_pair_history;
  }

  @Override
  protected void initView() {
    setCenterText("历史配对");
    setLeftImage(R.drawable.back_normal);
    lv_pairhistory_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's position indexes straight into mPairResultList, and that item's id
        // builds the detail URL.
        PairResultItem pairResult = mPairResultList.get(position);
        String url = UrlUtil.getPairResultDetailUrl("", pairResult.getId());
        IntentUtils.showH5Activity(PairHistoryActivity.this, url);
      }
    });

    lv_pairhistory_friend.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
      @Override
      public void loadMore() {
        // Uses the presenter built in initData, so a load-more before initData has run would find
        // it null.
        mPairHistoryPresent.loadPairHistory(true);
      }
    });

  }

  @Override
  protected void initData() {
    mPairHistoryPresent = new PairHistoryPresentImpl(this);
    mPairHistoryPresent.loadPairHistory(false);
  }

  @Override
  public void loadPairHistorySuccess(List<PairResultItem> result) {
    if (null != result) {
      // Fewer than 10 items closes load-more, since a short page is read as the end: 7 items
      // closes it and 10 keeps it open. A null result changes nothing and leaves the list's
      // loading state as it was.
      if (result.size() < 10)
        lv_pairhistory_friend.setLoadMoreOpened(false);
      else
        lv_pairhistory_friend.setLoadMoreOpened(true);
      mPairResultList.clear();
      mPairResultList.addAll(result);
      if (friendRelationAdapter == null) {
        friendRelationAdapter = new PairHistoryAdapter(mPairResultList, this);
        lv_pairhistory_friend.setAdapter(friendRelationAdapter);
      } else {
        friendRelationAdapter.notifyDataSetChanged();
      }
      if (result.size() < 10) {
        lv_pairhistory_friend.setLoadMoreOpened(false);
      }
      lv_pairhistory_friend.onLoadMoreSuccess();
    }
  }

  @Override
  public void showToast(String message) {
    ToastUtil.showToast(message);
  }

  @Override
  public void showProgress() {
    DialogUtil.showDialog("正在加载", this);
  }

  @Override
  public void hideProgress() {
    DialogUtil.hideDialog(this);
  }
}
