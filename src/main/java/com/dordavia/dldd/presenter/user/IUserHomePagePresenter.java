package com.dordavia.dldd.presenter.user;

import com.dordavia.dldd.bean.User;

/**
 * Actions available on a user's home page, each driven by a view click.
 */
public interface IUserHomePagePresenter {

    /**
     * 扔鸡蛋点击Presenter
     */
    void explosionLightClick();

    /**
     * 崇拜,砸J，天使飞吻,超级崇拜点击Presenter
     */
    void sendSuperLikeClick();

    /**
     * 发送信件点击Presenter
     */
    void sendPigeonLetterClick();

    /***
     * 动态结冻点击方法
     */
    void frozenAccountClick(User user, int type);

    /**
     * 关注
     */
    void addFollowClick();

    /**
     * 发私信
     */
    void sendMsgClick();

    /**
     * 打招呼
     */
    void sendSayHelloClick();

    /**
     * 删除动态回调
     * @param position 删除item position
     * @param dynamicId 要删除的dynamicID
     */
    void deleteDynamicClick(int position, String dynamicId);

    /**
     * 刷新页面数据.
     */
    void refreshPageData();

    /**
     * 获取用户动态列表.
     */
    void getHomeDynamicsList(boolean isLoadMore);

    /**
     * 获取用户信息.
     */
    void getUserInfo();
}
