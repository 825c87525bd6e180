/*
 * Contract the pair home screen calls into: loading the latest pair activity, top info and online
 * CP activity, reacting to button clicks with a Context for navigation, and loading a banner ad
 * into a container.
 */
package com.dordavia.dldd.presenter.pair;

import android.content.Context;
import android.view.ViewGroup;

import com.dordavia.dldd.bean.pair.PairActivity;

public interface IPairHomePresent {
    void loadLastPairActivity();

    void loadTopInfo();

    void performActionClick(Context context);

    /**
     * 首页的配对活动的不同状态时的按钮点击
     *
     * @param state   活动状态
     */
    void onPairViewActionClick(PairActivity.ActivityJoinState state, Context context);

    void loadLastOnlineCPActivity();

    void onDayPairViewActionClick(Context context);

    /**
     * 加载小米广告
     *
     * @param container 广告父容器
     */
    void loadXiaoMiBannerAD(Context context, ViewGroup container);
}
