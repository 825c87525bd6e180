/*
 * Loads gift ranking lists for one view and reports each result back to it.
 * queryTodayGiftReceiveRankList pages through results, 10 per page, and keeps the page index, an
 * all-loaded flag and the merged list between calls. The other three query methods each post a
 * single request and pass the parsed list straight to the view. All four show progress when a
 * request starts, hide it when it completes and toast the error message on failure.
 */
package com.dordavia.dldd.presenter.gift;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.GiftReceiveRankResult;
import com.dordavia.dldd.http.entity.YesterdayGiftRankResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.ListParam;
import com.dordavia.dldd.ui.view.gift.IQueryGiftRankListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function :查询礼物相关(收礼、送礼)
 */
public class QueryGiftRankListPresenter {

    private IQueryGiftRankListView iQueryGiftRankListView;
    //分页加载的当前页下标
    private int mPageIndex = 0;
    //是否已经加载了全部数据
    private boolean mIsLoadAllData;

    /**
     * Query types for the two-argument constructor; queryGiftReceiveRankList picks its request
     * code from TYPE_YES_AD or TYPE_WEEK_AD only.
     */
    public static final int TYPE_YES_AD = 1;
    public static final int TYPE_WEEK_AD = 2;
    public static final int TYPE_WEEK_NOAD = 3;
    public static final int TYPE_WEEK_SEND = 4;

    /**
     * Stays 0 when the one-argument constructor is used, which matches none of the TYPE_
     * constants.
     */
    private int mQueryType;


    //礼物接收排行榜返回结果
    private List<GiftReceiveRankResult> mGiftReceiveRankList = new ArrayList<>();

    public QueryGiftRankListPresenter(IQueryGiftRankListView iQueryGiftRankListView) {
        this.iQueryGiftRankListView = iQueryGiftRankListView;
    }

    public QueryGiftRankListPresenter(IQueryGiftRankListView iQueryGiftRankListView, int type) {
        this.iQueryGiftRankListView = iQueryGiftRankListView;
        this.mQueryType = type;
    }

    /**
     * Pass false to refresh from page 0 or true to append the next page. Example: after two
     * non-empty pages mPageIndex is 2, so a load-more call requests page 2. If that page comes
     * back empty, the flag is set and later load-more calls return at once without a request until
     * a refresh clears it.
     */
    public void queryTodayGiftReceiveRankList(final boolean isLoadMore) {

        if (!isLoadMore) {
            //不是家在更多，则是刷新
            mPageIndex = 0;
            mIsLoadAllData = false;
        } else {
            //是加载更多
            //数据已经全部加载了，不让再次请求网络
            if (mIsLoadAllData) {
                return;
            }
        }

        ListParam param = new ListParam("CODE0122");
        // mPageIndex is the next page to fetch, not the last one loaded.
        param.pageIndex = mPageIndex;
        param.pageSize = 10;
        new HttpClient().sendPost(param, new ResponseHandler<List<GiftReceiveRankResult>>() {
            @Override
            public void processResponseOkData() {

                List<GiftReceiveRankResult> entity = getEntity(new TypeToken<List<GiftReceiveRankResult>>() {
                });
                // On a null result the stored list is left unchanged, but the view below still
                // receives it.
                if (entity != null) {
                    if (entity.size() > 0) {
                        // Advance only on a non-empty page so the following request asks for the
                        // next page rather than repeating this one.
                        mPageIndex++;
                    } else {
                        iQueryGiftRankListView.showToast("没有更多数据了");
                        mIsLoadAllData = true;
                    }
                    // A refresh replaces the stored list with the returned list object itself, so
                    // later appends go into that object.
                    if (isLoadMore) {
                        //是加载更多，则在原数据后面添加返回的数据
                        mGiftReceiveRankList.addAll(entity);
                    } else {
                        //否则是下拉刷新，重新赋值
                        mGiftReceiveRankList = entity;
                    }
                }

                //加载排行榜成功
                iQueryGiftRankListView.loadGiftRankListSuccess(mGiftReceiveRankList);
            }

            @Override
            public void onStart() {
                super.onStart();

                iQueryGiftRankListView.showProgress();
                // onLoadMoreStart runs only for load-more requests, but onComplete calls
                // onLoadMoreEnd for every request, passing the current all-loaded flag.
                if (isLoadMore) {
                    iQueryGiftRankListView.onLoadMoreStart();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
                iQueryGiftRankListView.onLoadMoreEnd(mIsLoadAllData);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                iQueryGiftRankListView.showToast(errorMsg);
            }
        });
    }


    /**
     * The request code depends on mQueryType, and the type is passed back with the result so the
     * view can tell which ranking it received.
     */
    public void queryGiftReceiveRankList() {

        EmptyParam param = null;
        if (mQueryType == TYPE_YES_AD) {
            param = new EmptyParam("CODE0123");
        } else if (mQueryType == TYPE_WEEK_AD) {
            param = new EmptyParam("CODE0128");
        }

        new HttpClient().sendPost(param, new ResponseHandler<List<YesterdayGiftRankResult>>() {
            @Override
            public void processResponseOkData() {

                List<YesterdayGiftRankResult> entity = getEntity(new TypeToken<List<YesterdayGiftRankResult>>() {
                });
                iQueryGiftRankListView.loadGiftRankListSuccess(entity, mQueryType);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryGiftRankListView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                iQueryGiftRankListView.showToast(errorMsg);
            }
        });
    }


    /**
     * Single request with code "CODE0145"; no paging state is read or changed.
     */
    public void queryGiftReceiveRankNoAdList() {

        EmptyParam param = new EmptyParam("CODE0145");

        new HttpClient().sendPost(param, new ResponseHandler<List<GiftReceiveRankResult>>() {
            @Override
            public void processResponseOkData() {

                List<GiftReceiveRankResult> entity = getEntity(new TypeToken<List<GiftReceiveRankResult>>() {
                });

                iQueryGiftRankListView.loadGiftRankListSuccess(entity);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryGiftRankListView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                iQueryGiftRankListView.showToast(errorMsg);
            }
        });
    }


    /**
     * Single request with code "CODE0131"; the result is parsed into the same
     * GiftReceiveRankResult type as the receive rankings.
     */
    public void queryGiftSendRankList() {
        EmptyParam param = new EmptyParam("CODE0131");
        new HttpClient().sendPost(param, new ResponseHandler<List<GiftReceiveRankResult>>() {
            @Override
            public void processResponseOkData() {

                List<GiftReceiveRankResult> entity = getEntity(new TypeToken<List<GiftReceiveRankResult>>() {
                });
                iQueryGiftRankListView.loadGiftRankListSuccess(entity);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryGiftRankListView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iQueryGiftRankListView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                iQueryGiftRankListView.showToast(errorMsg);
            }
        });
    }
}
