/*
 * Holds app-wide switches, ad placement ids, an SDK app key, the local file root folder and a few
 * numeric defaults as static fields. Most are final constants, but isADOpen_XiaoMi,
 * localFileFolderPath and isInnerUpdateAllowed are not final, so any code can reassign them at
 * runtime.
 */
package com.dordavia.dldd.global;

import android.os.Environment;

public class ConfigUtil {
    public final static boolean isShowLog = false;//是否显示Log 日志
    /**
     * Not final, unlike the other switches, so ad display can be turned on at runtime.
     */
    public static boolean isADOpen_XiaoMi = false;//开启小米广告
    //小米进入，启动，关闭屏广告 位置id
    public static final String XiaoMiAD_CLOSE_SCREEN_POS_ID = "YOUR_XIAOMI_AD_CLOSE_SCREEN_POS_ID";
    public static final String XiaoMiAD_START_SCREEN_POS_ID = "YOUR_XIAOMI_AD_START_SCREEN_POS_ID";
    public static final String XiaoMiAD_BANNER_POS_ID = "YOUR_XIAOMI_AD_BANNER_POS_ID";
    public static final String XIAOMIAD_INFO_STREAM_POS_ID = "YOUR_XIAOMI_AD_INFO_STREAM_POS_ID"; // 信息流广告
    public static final String LIGHT_IM_APPKEY = "YOUR_LIGHT_IM_APPKEY";//lightim

    public static final boolean isUserExtraInfoOpen = false;//是否开启用户附加信息

    /**
     * Evaluated once, when the class is first loaded, so it reflects the external storage root at
     * that moment. The trailing slash lets callers append a file name directly.
     */
    public static String localFileFolderPath = Environment.getExternalStorageDirectory().getPath() + "/stcp/file/";//文件根目录

    public static final String PaidPlayUnitDesc = "金币";//付费玩乐的单位名称

    public static boolean isInnerUpdateAllowed=true;//是否允许软件内更新apk完成installapp

    public static final int defaultRemainSendSuperLikeCounts = 5;//默认每天可发送超级喜欢的条数显示

    public static final boolean isUserSayHi = false;//动态滑动跳过的时候是否默认发送一个招呼语 给对方

    public static final boolean isOpenChatFree = true;//是否开启免费聊天

    public static final int sendExplosionLightCoinCount = 10;//穿透光芒 需要花费金币

    public static final int onlineCPTimeClock = 18;//点亮每日首次戳一戳扣除金币的时间节点

    public static final int giftRankStartTimeClock = 20;//点亮礼物钻石榜的起始时间
}
