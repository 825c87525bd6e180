/*
 * Callbacks a home presenter uses to deliver top info, a pair activity and an online CP activity
 * to its view, plus a button-click notification, on top of IBaseVIew.
 */
package com.dordavia.dldd.ui.activity.pair;

import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.pair.ActivityResult;
import com.dordavia.dldd.http.entity.OnlineCPHomeActivityResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IPairHomeVIew extends IBaseVIew {
    void onloadTopInfoSuccess(List<HomeInfoEntry> homeInfoEntryList);

    void onloadActivitySuccess(ActivityResult result);

    void onloadOnlineCPActivitySuccess(OnlineCPHomeActivityResult result);

    void onButtonClickPairResult();
}
