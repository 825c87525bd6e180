package com.dordavia.dldd.presenter.dynamic;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.parm.QueryDynamicListParm;
import com.dordavia.dldd.model.dynamic.DynamicsModelImpl;
import com.dordavia.dldd.model.dynamic.IDynamicsModel;
import com.dordavia.dldd.ui.activity.dynamic.IDynamicView;
import com.dordavia.dldd.ui.fragment.dynamic.DynamicListFragment;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.LocationUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表 (CODE0001) 与动态详情 (CODE0033)
 */
public class DynamicsPresenterImpl implements IDynamicsPresenter {

    private static final int PAGE_SIZE = 10;

    private IDynamicView iDynamicView;
    private IDynamicsModel iDynamicsModel;
    /**
     * The page to request next. It is reset to 0 on refresh and moves up by one only after a
     * non-empty page.
     */
    private int mPageIndex = 0;
    private List<Dynamics> mDynamicsList = new ArrayList<>();

    public DynamicsPresenterImpl(IDynamicView iDynamicView) {
        this.iDynamicView = iDynamicView;
        iDynamicsModel = new DynamicsModelImpl();
    }

    @Override
    public void loadDynamicList(final boolean isLoadMore, int dynamicType) {
        if (!isLoadMore) {
            mPageIndex = 0;
        }
        QueryDynamicListParm param = new QueryDynamicListParm("CODE0001");
        param.dynamicType = dynamicType;
        param.pageIndex = mPageIndex;
        param.pageSize = PAGE_SIZE;
        if (UserUtil.isLoginEd()) {
            param.myUserid = UserUtil.getUser().getId();
        }
        if (dynamicType == DynamicListFragment.dynamicTypeCity) {
            param.province = LocationUtil.getInstance().getProvince();
            param.city = LocationUtil.getInstance().getCity();
        }
        iDynamicsModel.loadDynamicList(param, new ResponseHandler<List<Dynamics>>() {
            @Override
            public void onStart() {
                iDynamicView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<Dynamics> dynamicsList = getEntity(new TypeToken<List<Dynamics>>() {
                });
                if (dynamicsList != null) {
                    if (dynamicsList.size() > 0) {
                        mPageIndex++;
                    }
                    if (isLoadMore) {
                        mDynamicsList.addAll(dynamicsList);
                        if (dynamicsList.size() == 0) {
                            iDynamicView.shotToast("没有更多数据了");
                        }
                    } else {
                        mDynamicsList = dynamicsList;
                        CacheUtil.putDynamicsListToCache(dynamicsList);
                    }
                    // The view replaces its list, so it always gets the full accumulated list.
                    iDynamicView.loadDynamicListSuccess(mDynamicsList);
                }
            }

            @Override
            public void onFailure(String msg) {
                iDynamicView.shotToast(msg);
            }

            @Override
            public void onComplete() {
                iDynamicView.hideProgress();
            }
        });
    }

    public void loadDynamicDetailById(String dynamicId) {
        iDynamicsModel.loadDynamicDetail(dynamicId, new ResponseHandler<Dynamics>() {
            @Override
            public void onStart() {
                iDynamicView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                Dynamics dynamics = getEntity(new TypeToken<Dynamics>() {
                });
                if (dynamics != null) {
                    iDynamicView.loadDynamicDetailSuccess(dynamics);
                }
            }

            @Override
            public void onFailure(String msg) {
                iDynamicView.shotToast(msg);
            }

            @Override
            public void onComplete() {
                iDynamicView.hideProgress();
            }
        });
    }
}
