/*
 * Persists app data through SPUtil under fixed string keys: lists are stored whole and read back
 * with Gson TypeTokens, single objects as JSON strings, and flags as booleans. The sign-in,
 * call-price and notice-tips keys embed today's date, so their values only apply on the day they
 * were written. putAllEntryList fills the three split entry lists that the matching getters read.
 * A second group measures, formats and deletes the app's cache directories and clears WebView
 * cookies and storage.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import cn.bmob.v3.helper.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.Article;
import com.dordavia.dldd.bean.CallPrice;
import com.dordavia.dldd.bean.FindLoveFilterConfig;
import com.dordavia.dldd.bean.HomeClassify;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.http.entity.PaidplayType;
import com.dordavia.dldd.http.entity.PublicNotice;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CacheUtil {
    private static final Class<CacheUtil> TAG = CacheUtil.class;

    /**
     * 主人分类标签
     *
     * @param classifyData
     */
    public static void putHomeClassifyToCache(List<HomeClassify> classifyData) {
        SPUtil.putListToSP(classifyData, "homeClassifyCache");
    }

    public static List<HomeClassify> getHomeClassifyFromCache() {
        // The anonymous TypeToken subclass passes the full List<HomeClassify> type to SPUtil; each
        // list getter repeats this with its own element type.
        return SPUtil.getListFromSP("homeClassifyCache", new TypeToken<List<HomeClassify>>() {
        }.getType());
    }

    /**
     * 主人文章
     *
     * @param dynamics
     */
    public static void putHomeArticleToCache(List<Article> dynamics) {
        SPUtil.putListToSP(dynamics, "homeArticle");
    }

    public static List<Article> getHomeArticleFromCache() {
        return SPUtil.getListFromSP("homeArticle", new TypeToken<List<Article>>() {
        }.getType());
    }

    /**
     * 主人动态
     *
     * @param dynamics
     */
    public static void putDynamicsListToCache(List<Dynamics> dynamics) {
        SPUtil.putListToSP(dynamics, "dynamics");
    }

    public static List<Dynamics> getDynamicsListFromCache() {
        return SPUtil.getListFromSP("dynamics", new TypeToken<List<Dynamics>>() {
        }.getType());
    }

    /**
     * 主人首页用户列表
     *
     * @param listData
     */
    public static void putHomeUserListToCache(List<User> listData) {
        SPUtil.putListToSP(listData, "homeUserList");
    }

    public static List<User> getHomeUserListFromCache() {
        return SPUtil.getListFromSP("homeUserList", new TypeToken<List<User>>() {
        }.getType());
    }

    /**
     * 主界面top部分内容缓存
     *
     * @param infos
     */
    public static void putPairTopInfo(List<HomeInfoEntry> infos) {
        SPUtil.putListToSP(infos, "homeinfoList");
    }

    public static List<HomeInfoEntry> getPairTopInfo() {
        return SPUtil.getListFromSP("homeinfoList", new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }


    //********************************会员特权*****************************************

    /**
     * 当前用户今日剩余super数量限制额度
     */
    public static int getRemainSendSuperLikeCounts() {
        // Reads the same MembershipUtil key that putRemainSendSuperLikeCounts writes, passing 5 as
        // the second argument.
        return SPUtil.getIntValueFromSP(MembershipUtil.getCurUserTodaySuperLikeCountLimitSPKey(), 5);
    }

    public static void putRemainSendSuperLikeCounts(int counts) {
        SPUtil.putIntValueToSP(MembershipUtil.getCurUserTodaySuperLikeCountLimitSPKey(), counts);
    }

    /**
     * 保存寻找真爱 the filter config
     *
     * @param findLoveFilterConfig
     */
    public static void saveFindLoveFilterConfig(FindLoveFilterConfig findLoveFilterConfig) {
        // Saved as one JSON string via GsonUtil, which getFindLoveFilterConfig parses back into
        // the same class.
        SPUtil.putStringValueToSP("findLoveFilterConfig", GsonUtil.toJson(findLoveFilterConfig));
    }

    /**
     * 获取寻找真爱 the filter config
     *
     * @return
     */
    public static FindLoveFilterConfig getFindLoveFilterConfig() {
        String config = SPUtil.getStringValueFromSP("findLoveFilterConfig");
        // Returns null when no config has been saved.
        if (!TextUtils.isEmpty(config))
            return (FindLoveFilterConfig) GsonUtil.toObject(config, FindLoveFilterConfig.class);
        return null;
    }

    /**
     * 我的付费陪玩热门列表缓存
     */
    private static final String KEY_MERELATIONSHIP = "mePaidPlayEntryList";

    /**
     * Filled by putAllEntryList with the entries whose type maps to MePaidPlayEntry.
     */
    public static List<HomeInfoEntry> getMePaidPlayEntryList() {
        return SPUtil.getListFromSP(KEY_MERELATIONSHIP, new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    /**
     * 我的CP列表缓存
     */
    private static final String KEY_MECP = "meCpEntryList";

    public static List<HomeInfoEntry> getMeCpEntryList() {
        return SPUtil.getListFromSP(KEY_MECP, new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    /**
     * 首页分页入口
     */
    private static final String KEY_ALLEnTRY = "allEntryList";

    /**
     * Returns the full list last passed to putAllEntryList, including entry types that none of the
     * split lists keep.
     */
    public static List<HomeInfoEntry> getAllEntryList() {
        return SPUtil.getListFromSP(KEY_ALLEnTRY, new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    //保存缓存数据
    //all-->mePaidPlayEntry-->meCpEntry-->godViewPage

    /**
     * 缓存全部入口，并按类型拆分缓存
     */
    public static void putAllEntryList(List<HomeInfoEntry> allEntry) {
        // The full list is saved before splitting, under the key getAllEntryList reads.
        SPUtil.putListToSP(allEntry, KEY_ALLEnTRY);
        List<HomeInfoEntry> mePaidplayEntryList = new ArrayList<>();
        List<HomeInfoEntry> meCpEntryList = new ArrayList<>();
        List<HomeInfoEntry> godViewList = new ArrayList<>();
        // Each entry lands in at most one split list, chosen by its mapped HomeInfoType; any other
        // type stays only in the full list. For example, entries typed paid-play, CP, paid-play
        // give split lists of two, one and zero items.
        for (HomeInfoEntry infoEntry : allEntry) {
            if (HomeInfoEntry.HomeInfoType.getHomeInfoType(infoEntry.getType()) == HomeInfoEntry.HomeInfoType.MePaidPlayEntry) {
                mePaidplayEntryList.add(infoEntry);
            }
            else if (HomeInfoEntry.HomeInfoType.getHomeInfoType(infoEntry.getType()) == HomeInfoEntry.HomeInfoType.MeCpEntry) {
                meCpEntryList.add(infoEntry);
            }
            else if (HomeInfoEntry.HomeInfoType.getHomeInfoType(infoEntry.getType()) == HomeInfoEntry.HomeInfoType.GoodViewPage) {
                godViewList.add(infoEntry);
            }
        }
        // All three lists are written even when empty, so a type missing from the new data
        // replaces its old cached items with an empty list.
        SPUtil.putListToSP(mePaidplayEntryList, KEY_MERELATIONSHIP);
        SPUtil.putListToSP(meCpEntryList, KEY_MECP);
        SPUtil.putListToSP(godViewList, "godViewPageList");
    }

    public static List<HomeInfoEntry> getGodViewPageList() {
        return SPUtil.getListFromSP("godViewPageList", new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    /*********************************************缓存************************************************/

    /**
     * 清除app缓存
     *
     * @param context
     */
    public static void clearAllCache(Context context) {
        // Clears the internal cache first, the external cache only when storage is MEDIA_MOUNTED,
        // then WebView data. deleteDir's result is ignored, so a failed deletion does not stop the
        // later steps.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        clearWebViewCache(context);
    }

    /**
     * Deletes children before their directory, because File.delete fails on a non-empty directory.
     * The first failure returns false at once and leaves the remaining children in place. The
     * directory passed in is deleted too, not only its contents.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取app缓存
     *
     * @param context
     * @return
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;
        try {
            // If anything throws, the total gathered so far is still formatted and returned.
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 循环对子文件夹进行递归
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // Recurses into subdirectories. Any exception, including a null listFiles result, is
            // printed and the partial sum is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换为大小（KB,MB,GB等）
     *
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 per unit and returns at the first value below 1 of the next unit. It
        // rounds half-up to two decimals from Double.toString's digits: 1536 gives "1.50KB", and
        // 5,242,880 gives "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the raw double is concatenated, so 512 yields "512.0B".
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // From 1024 GB upward the unit is TB. Here the BigDecimal is built from the double itself
        // and then gets the same two-decimal half-up rounding.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    /**
     * 清除WebView缓存
     */
    public static void clearWebViewCache(Context context) {
        // createInstance must run before CookieSyncManager.getInstance, which the pre-21 branch
        // calls to sync.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and up, cookies are cleared and the change is persisted with flush.
        // removeSessionCookies gets a null callback, so completion is not reported.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        // Clears WebStorage data for all origins on every API level, whichever cookie branch ran.
        WebStorage webStorage = WebStorage.getInstance();
        webStorage.deleteAllData();

    }

    /**
     * 获取主页顶部公告key
     *
     * @return
     */
    private static String getDynamicListTopPublicTipsKey() {
        // The key ends with today's yyyy/MM/dd date, so the flag from
        // putDynamicListTopPublicTipsValue only matches on that day and the tips show again the
        // next day.
        return "KEY_DYNAMICLIST_TOP_TIPS" + FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date());
    }

    /**
     * 添加主页顶部公告显示flag
     */
    public static void putDynamicListTopPublicTipsValue() {
        SPUtil.putBooleanValueToSP(getDynamicListTopPublicTipsKey(), true);
    }

    /**
     * 是否显示主页公告
     *
     * @return
     */
    public static boolean isNeedShowDynamicListTopPublicTipsView() {
        // True on any day for which no true flag has been stored under today's key.
        return !SPUtil.getBooleanValueFromSP(getDynamicListTopPublicTipsKey());
    }

    /**
     * 保存公告数据
     */
    public static void savePublicNoticeList(List<PublicNotice> publicNotices) {
        SPUtil.putListToSP(publicNotices, "publicNoticeList");
    }

    /**
     * 获取公告数据
     */
    public static List<PublicNotice> getPublicNoticeList() {
        return SPUtil.getListFromSP("publicNoticeList", new TypeToken<List<PublicNotice>>() {
        }.getType());
    }

    /**
     * 获取主页顶部公告
     */
    public static PublicNotice getDynamicTopPublicNoticeList() {
        // Returns the first cached notice whose type equals PublicType.Dynamic's value, or null
        // when nothing is cached or none match.
        List<PublicNotice> publicNotices = getPublicNoticeList();
        if (publicNotices != null) {
            for (PublicNotice notice : publicNotices) {
                if (notice.getType() == PublicNotice.PublicType.Dynamic.value) {
                    return notice;
                }
            }
        }
        return null;
    }

    /**
     * 保存 当前用户签到成功的 日期 key-日期+用户id，val-"1"
     */
    public static void saveCurSignInSuccessDate() {
        // The key is today's date directly followed by the user id, giving one flag per user per
        // day; the value "1" only needs to be non-empty for isTodaySignIned.
        SPUtil.putStringValueToSP(FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + UserUtil.getUser().getId(), "1");
    }

    /**
     * 判断 当前用户今日是否已经签到成功
     */
    public static boolean isTodaySignIned() {
        // Any non-empty value under today's key counts as signed in; on a new day the key changes
        // and this returns false.
        String signInToken = SPUtil.getStringValueFromSP(FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + UserUtil.getUser().getId());
        return !TextUtils.isEmpty(signInToken);
    }

    /**
     * 获取今日通话价格
     *
     * @return
     */
    public static CallPrice getCallPrice() {
        // A price saved by saveCallPrice is only found on the same date; otherwise the method
        // returns null.
        String key = FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + "CallPrice";
        Gson gson = new Gson();
        String signInToken = SPUtil.getStringValueFromSP(key);
        if (!TextUtils.isEmpty(signInToken)) {
            return gson.fromJson(signInToken, CallPrice.class);
        }
        return null;
    }

    /**
     * 保存今日通话价格
     *
     * @param callPrice
     */
    public static void saveCallPrice(CallPrice callPrice) {
        // Must build the same date key as getCallPrice for the two methods to find each other's
        // data.
        String key = FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + "CallPrice";
        Gson gson = new Gson();
        SPUtil.putStringValueToSP(key, gson.toJson(callPrice));
    }

    /**
     * 保存 显示权限说明dialog的click事件
     */
    public static void putIsShowRequestPermissionDialog() {
        // Only ever stores true under this key.
        SPUtil.putBooleanValueToSP("SPKEY_IsShowRequestPermissionDialog", true);
    }

    /**
     * 获取 显示权限说明dialog的click事件
     */
    public static boolean getIsShowRequestPermissionDialog() {
        return SPUtil.getBooleanValueFromSP("SPKEY_IsShowRequestPermissionDialog");
    }

    /****************** paidplay ************************/

    /**
     * 保存付费陪玩类型列表
     */
    public static void savePaidplayTypeList(List<PaidplayType> list) {
        SPUtil.putListToSP(list, "paidplayTypeList");
    }

    public static List<PaidplayType> getPaidplayTypeList() {
        return SPUtil.getListFromSP("paidplayTypeList", new TypeToken<List<PaidplayType>>() {
        }.getType());
    }

    public static void savePaidPlayList(List<PaidPlay> list) {
        SPUtil.putListToSP(list, "paidPlayList");
    }

    public static List<PaidPlay> getPaidPlayList() {
        return SPUtil.getListFromSP("paidPlayList", new TypeToken<List<PaidPlay>>() {
        }.getType());
    }

    /**
     * 保存 push token
     */

    private static final String PUSH_DEVICETOKEN = "pushDeviceToken";

    /**
     * Overwrites any earlier token under the single pushDeviceToken key.
     */
    public static void savePushDeviceToken(String token) {
        SPUtil.putStringValueToSP(PUSH_DEVICETOKEN, token);
    }

    /**
     * 获取 push token
     *
     * @return
     */
    public static String getPushDeviceToken() {
        return SPUtil.getStringValueFromSP(PUSH_DEVICETOKEN);
    }


    private static final String SPKEY_ISMERCHANT = "SPKEY_ISMERCHANT";

    public static void putIsMerchant(boolean isMerchant) {
        SPUtil.putBooleanValueToSP(SPKEY_ISMERCHANT, isMerchant);
    }

    public static boolean getIsMerchant() {
        return SPUtil.getBooleanValueFromSP(SPKEY_ISMERCHANT);
    }
}
