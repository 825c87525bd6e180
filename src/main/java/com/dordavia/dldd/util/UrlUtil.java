/*
 * Builds the server, H5 page, instant-messaging and image addresses the app uses. init must run
 * before any other member: it picks an environment from the "serverType" preference, or from the
 * manifest meta-data entry URL_TYPE when the preference is empty, and fills the static base
 * fields. Every page getter then joins BASE_H5_URL or LightIM_URL with a fixed relative path and
 * formats query parameters into it. Called before init, those bases are still null, so string
 * concatenation yields addresses starting with "null". The remaining helpers read manifest
 * meta-data, append the logged-in user's id, test whether a URL lies on the app's own H5 or IM
 * servers, and complete relative image paths.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.User;

/**
 * 关于网址拼接的工具类
 */
public class UrlUtil {
    private static final String TAG = UrlUtil.class.getSimpleName();
    /**
     * Only init assigns this prefix. It is an empty string in the custom environment, so
     * getWholeImageUrl returns relative paths unchanged there.
     */
    private static String FILE_IMAGE_URL ;

    /**
     * Mutable statics assigned by init. Calling init again after the environment preference
     * changes re-points every getter, because each getter reads these fields on every call.
     */
    public static String BASE_URL;
    public static String BASE_H5_URL;
    public static String LightIM_URL;
    /**
     * Fixed image base that init does not switch per environment, unlike FILE_IMAGE_URL.
     */
    public static final String BASE_IMAGE_URL = "http://203.0.113.10/upload/imgs/";

    // 活动界面，配对申请界面，都使用这个H5地址
    public static final String activityUrl = "page/app/activity.html";
    public static final String pairApplyUrl = "page/app/activity.html";
    public static final String pairResultDetailUrl = "page/app/result.html";
    public static final String membershipUrl = "page/app/membership.html";
    public static final String payChatUrl = "page/app/payChat.html";
    public static final String userAgreementUrl = "page/app/userAgreement-dll.html";
    public static final String userPrivacyPolicyUrl = "page/app/privacyPolicy-dll.html";
    public static final String superLikeIntroduceUrl = "page/app/superLikeIntroduce.html";
    public static final String sendLetterUrl = "page/app/sendLetterUrl.html";
    public static final String aboutUsUrl = "page/app/about-us-dldd.html";
    //needDetailUrl 需求详情 goodsDetailUrl 商品详情
    public static final String needDetailUrl = "page/app/need/need-detail.html";
    public static final String goodsDetailUrl = "page/app/paidplay/paid-detail.html";
    public static final String orderDetailUrl = "page/app/paidplay/paid-order-detail.html";
    public static final String goodsAuthenticateUrl = "page/app/paidplay/paid-authenticate.html";
    public static final String goodsEvaluateUrl = "page/app/paidplay/evaluate.html";
    public static final String goodsPublishUrl = "page/app/paidplay/paid-publish-type.html";
    public static final String publishNeedUrl = "page/app/need/need-publish.html";
    public static final String walletUrl = "page/app/paidplay/wallet.html";
    public static final String lotteryUrl = "page/app/activity/lottery.html";
    public static final String giftRandAdAddUrl = "page/app/paidplay/gift-rand-ad-add.html";
    public static final String helpListUrl = "page/app/help/help-list.html";
    public static final String deblockAppealUrl = "page/app/help/deblock-appeal.html";
    public static final String payrecUserDetailUrl = "page/app/payrecuser/payrec-user-detail.html";
    public static final String daShenUrl = "page/app/god-vip.html";
    /**
     * Name of the manifest meta-data entry that getServiceType falls back to when no environment
     * is stored in preferences.
     */
    public static final String URL_TYPE = "URL_TYPE";
    // 每日一起CP
    public static final String dayOnlineCPUrl = "page/app/extra/onlineCP.html";


    /**
     * The switch has a case for each of the four ServerType constants, and getServerType never
     * returns null, so every call assigns all four address fields.
     */
    public static void init(Context context) {
        ServerType serverType = getServiceType(context);
        // toString returns the descriptive text of the environment, not the stored value, so the
        // log shows the readable description.
        LogUtil.e(TAG, "init urls, type:" + serverType.toString());
        switch (serverType) {
            case PRODUCT_ENVIRONMENT:
                BASE_URL = "https://www.app-server.example/" + "dategirls/";
                BASE_H5_URL = "https://www.app-server.example/" + "tridDate/";
                FILE_IMAGE_URL = "http://resource.app-server.example/app/dategirls/upload/imgs/";
                LightIM_URL = "https://im.app-server.example/LightIMWeb/";
                break;
            case UAT_ENVIRONMENT:
                BASE_URL = "http://203.0.113.20:8080/" + "dategirls/";
                BASE_H5_URL = "http://203.0.113.20/" + "tridDate/";
                FILE_IMAGE_URL = "http://203.0.113.20/app/dategirls/upload/imgs/";
                LightIM_URL = "http://203.0.113.20/LightIMWeb/";
                break;
            case SIT_ENVIRONMENT:
                BASE_URL = "http://192.168.43.108:8080/";
                BASE_H5_URL = "http://192.168.43.108:8081/tridDate/";
                FILE_IMAGE_URL = "http://192.168.43.108/app/im/upload/imgs/";
                LightIM_URL = "http://192.168.43.108:8081/LightIMWeb/";
                break;

            case CUSTOM_ENVIRONMENT:
                // the custom environment's server comes from SP "customServerUrl" (e.g. a local stand-in)
                String customUrl = SPUtil.getStringValueFromSP(CUSTOM_SERVER_URL);
                // With no stored custom address, this case falls back to the same hosts as the SIT
                // case. Otherwise customUrl is used as is for BASE_URL and gets the other suffixes
                // appended directly, so it needs a trailing slash: a base ending in "/" yields
                // base + "tridDate/".
                BASE_URL = TextUtils.isEmpty(customUrl) ? "http://192.168.43.108:8080/" : customUrl;
                BASE_H5_URL = TextUtils.isEmpty(customUrl) ? "http://192.168.43.108:8081/tridDate/" : customUrl + "tridDate/";
                LightIM_URL = TextUtils.isEmpty(customUrl) ? "http://192.168.43.108:8081/LightIMWeb/" : customUrl + "LightIMWeb/";
                FILE_IMAGE_URL = "";
                break;
        }
        LogUtil.e(TAG, "服务器地址url: " + BASE_URL);
    }

    /**
     * Reads a string from this app's own manifest meta-data. It returns null when the package
     * lookup fails or when the key is absent, because Bundle.getString returns null for a missing
     * key.
     */
    public static String getAppStringMetaData(Context context, String key) {
        try {
            // The package name comes from getPackageInfo. If that lookup has failed, the name is
            // "", this call throws NameNotFoundException, and the method returns null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String stringValue = bundle.getString(key);
            return stringValue;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Requests package info with no extra flags. It returns null when the lookup throws instead of
     * propagating the exception.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }


    /**
     * Returns "" rather than null when package info is unavailable, so callers can pass the result
     * on without a null check.
     */
    public static String getPackageName(Context context) {
        PackageInfo pi = getPackageInfo(context);
        if (pi != null) {
            return pi.packageName;
        } else {
            return "";
        }
    }

    /**
     * Preference keys read through SPUtil: the chosen environment's value string and, for the
     * custom environment, its base address.
     */
    private static final String SERVER_TYPE = "serverType";
    private static final String CUSTOM_SERVER_URL = "customServerUrl";

    /**
     * A stored preference takes precedence over the manifest entry. An empty or null preference
     * falls back to meta-data, and an unknown or null result from either maps to SIT through
     * getServerType.
     */
    private static ServerType getServiceType(Context context) {
        String value = SPUtil.getStringValueFromSP(SERVER_TYPE);
        if (TextUtils.isEmpty(value)) {
            value = getAppStringMetaData(context, URL_TYPE);
        }
        LogUtil.d(TAG, value + "******************");
        return ServerType.getServerType(value);
    }

    /**
     * value is the string stored in preferences or meta-data and matched by getServerType. desc is
     * only the human-readable text returned by toString.
     */
    public enum ServerType {
        SIT_ENVIRONMENT("sit", "SIT测试环境"), UAT_ENVIRONMENT("uat", "UAT测试环境"), PRODUCT_ENVIRONMENT("production", "生产环境"), CUSTOM_ENVIRONMENT("custom", "自定义环境");
        final String value;
        final String desc;

        ServerType(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Matching is exact and case-sensitive, and a null argument is handled because equals is
         * called on the constant's value. For example, "production" gives PRODUCT_ENVIRONMENT,
         * while "Production", null or "" all give SIT_ENVIRONMENT.
         */
        public static ServerType getServerType(String value) {
            for (ServerType serverType : values()) {
                if (serverType.value.equals(value)) {
                    return serverType;
                }
            }
            return SIT_ENVIRONMENT;
        }

        @Override
        public String toString() {
            return desc;
        }

        /**
         * Returns the string that getServerType maps back to this constant, suitable for storing
         * under the "serverType" preference.
         */
        public String getValue() {
            return value;
        }
    }


    /**
     * The arguments are inserted with %s and are not URL-encoded. A null id therefore appears
     * literally as "null" in the query.
     */
    public static String getActivityUrl(String userId, String activityId) {
        return String.format("%s" + "?userid=%s&activityid=%s", BASE_H5_URL + activityUrl, userId, activityId);
    }

    /**
     * The sender id is passed under the activityid parameter of the shared activity page.
     */
    public static String getPairApplyUrl(String userId, String sendUserId) {
        return String.format("%s" + "?userid=%s&activityid=%s", BASE_H5_URL + pairApplyUrl, userId, sendUserId);
    }

    public static String getPairResultDetailUrl(String userId, String resultId) {
        return String.format("%s" + "?userid=%s&resultid=%s", BASE_H5_URL + pairResultDetailUrl, userId, resultId);
    }

    /**
     * A format string of only "%s" returns the concatenation unchanged.
     */
    public static String getMembershipUrl() {
        return String.format("%s", BASE_H5_URL + membershipUrl);
    }

    public static String getPayChatUrlUrl() {
        return String.format("%s", BASE_H5_URL + membershipUrl);
    }

    public static String getUserAgreementUrl() {
        return String.format("%s", BASE_H5_URL + userAgreementUrl);
    }

    public static String getUserPrivacyPolicyUrl() {
        return String.format("%s", BASE_H5_URL + userPrivacyPolicyUrl);
    }

    public static String getSuperLikeIntroduceUrl() {
        return String.format("%s", BASE_H5_URL + superLikeIntroduceUrl);
    }

    public static String sendLetterUrlUrl() {
        return String.format("%s", BASE_H5_URL + sendLetterUrl);
    }

    public static String getAboutUsUrl() {
        return String.format("%s", BASE_H5_URL + aboutUsUrl);
    }


    public static String getGoodsDetailUrl(String goodsId) {
        return String.format("%s" + "?goodsId=%s", BASE_H5_URL + goodsDetailUrl, goodsId);
    }

    /**
     * The int from parameter is printed as decimal text by %s, so goodsId "9" and from 2 give
     * "...need-detail.html?goodsId=9&from=2".
     */
    public static String getNeedDetailUrl(String goodsId, int from) {
        return String.format("%s" + "?goodsId=%s&from=%s", BASE_H5_URL + needDetailUrl, goodsId, from);
    }

    /**
     * isRePublish is always true here. For example, goodsId 15 gives
     * "...need-publish.html?goodsId=15&isRePublish=true". Unlike the no-argument overload, this
     * one targets the need-publish page.
     */
    public static String getPublishNeedUrl(int goodsId) {
        return String.format("%s" + "?goodsId=%s&isRePublish=%s", BASE_H5_URL + publishNeedUrl, goodsId, true);
    }

    public static String getWalletUrl(String userId) {
        return String.format("%s" + "?userId=%s", BASE_H5_URL + walletUrl, userId);
    }

    public static String getOrderDetailUrl(String orderId) {
        return String.format("%s" + "?orderId=%s", BASE_H5_URL + orderDetailUrl, orderId);
    }

    public static String getGoodsAuthenticateUrl(String goodsId, String goodsName, String goodsIconUrl) {
        return String.format("%s" + "?goodsId=%s&title=%s&userId=%s", BASE_H5_URL + goodsAuthenticateUrl, goodsId, goodsName, goodsIconUrl);
    }

    public static String getGoodsEvaluateUrl(String userId, String otherId, String orderId) {
        return String.format("%s" + "?goodsId=%s&userId=%s&orderId=%s", BASE_H5_URL + goodsEvaluateUrl, userId, otherId, orderId);
    }

    public static String getGoodsPublishUrl() {
        return String.format("%s", BASE_H5_URL + goodsPublishUrl);
    }

    /**
     * Opens the goods publish page rather than the need-publish page, with isPublicNeed fixed to
     * true.
     */
    public static String getPublishNeedUrl() {
        return String.format("%s" + "?isPublicNeed=%s", BASE_H5_URL + goodsPublishUrl, true);
    }

    public static String getLotteryUrl(String userId) {
        return String.format("%s" + "?userId=%s", BASE_H5_URL + lotteryUrl, userId);
    }

    public static String getAddGiftRankAdUrl(String userId) {
        return String.format("%s" + "?userId=%s", BASE_H5_URL + giftRandAdAddUrl, userId);
    }

    /**
     * Plain concatenation with no query string. The same holds for the deblock-appeal and daily CP
     * getters.
     */
    public static String getHelpListUrl() {
        return BASE_H5_URL + helpListUrl;
    }

    public static String getDeblockAppealUrl() {
        return BASE_H5_URL + deblockAppealUrl;
    }

    public static String getPayrecUserDetailUrl(String userId) {
        return String.format("%s" + "?userId=%s", BASE_H5_URL + payrecUserDetailUrl, userId);
    }

    public static String getDaShenUrl(String userId) {
        return String.format("%s" + "?userId=%s", BASE_H5_URL + daShenUrl, userId);
    }

    // 已登录时在链接上加上当前用户的id
    public static String addUserInfoToUrl(String url) {
        if (UserUtil.isLoginEd()) {
            User user = UserUtil.getUser();
            String userId = user.getId();
            // The separator depends on whether a query already exists. With user id 7, "a.html"
            // becomes "a.html?userId=7" and "a.html?x=1" becomes "a.html?x=1&userId=7".
            if (url.contains("?")) {
                url = url + "&userId=" + userId;
            } else {
                url = url + "?userId=" + userId;
            }
        }
        return url;
    }

    /**
     * Manifest meta-data key holding the distribution channel name. The two channel checks below
     * read it.
     */
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * Reads the channel from meta-data on every call through the application instance. It returns
     * true only for one exact, case-sensitive channel name, and false when the entry is missing or
     * empty.
     */
    public static boolean isHideLookUpButton() {
        String umeng_channel = getAppStringMetaData(MyApplication.getInstance().getApplicationContext(), UMENG_CHANNEL);
        if (!TextUtils.isEmpty(umeng_channel) && umeng_channel.equals("oppo")) {
            return true;
        }
        return false;
    }

    public static String getDayOnlineCPUrl() {
        return BASE_H5_URL + dayOnlineCPUrl;
    }

    /**
     * Same lookup as isHideLookUpButton but compared against a different channel string. Any other
     * or missing channel returns false.
     */
    public static boolean isHideSearchView() {
        String umeng_channel = getAppStringMetaData(MyApplication.getInstance().getApplicationContext(), UMENG_CHANNEL);
        if (!TextUtils.isEmpty(umeng_channel) && umeng_channel.equals("hauwei")) {
            return true;
        }
        return false;
    }

    /**
     * When nobody is logged in, userId stays "" and the URL ends with an empty "&userId="
     * parameter instead of omitting it.
     */
    public static String getConversationUrl() {
        String userId = "";
        if (UserUtil.isLoginEd()) {
            userId = UserUtil.getUser().getId();
        }
        return LightIM_URL + "page/" + "conversation.html" + "?appKey=" + "YOUR_APP_KEY" + "&userId=" + userId;
    }

    /**
     * Returns "" when nobody is logged in, so callers must handle an empty URL. Nicknames are URL
     * encoded; icon URLs are concatenated raw, with no URL encoding.
     */
    public static String getMessageUrl(User otherUser) {
        // On the logged-in branch, otherUser is dereferenced, so it must be non-null there.
        if (UserUtil.isLoginEd()) {
            User user = UserUtil.getUser();
            return LightIM_URL + "page/" + "message.html" + "?appKey=" + "YOUR_APP_KEY"
                    + "&fromUserId=" + user.getId() + "&fromNickname=" + Uri.encode(user.getNickname()) + "&fromIconUrl=" + user.getUserIconUrl()
                    + "&toUserId=" + otherUser.getId() + "&toNickname=" + Uri.encode(otherUser.getNickname()) + "&toIconUrl=" + otherUser.getUserIconUrl();
        } else {
            return "";
        }

    }


    // 只有本应用的H5页面（H5服务器和LightIM服务器上的页面）才能取得用户信息
    public static boolean isAppH5Url(String url) {
        // The check is a plain string prefix test. A URL only matches if it uses exactly the
        // scheme, host, port and path prefix of the configured base. In the custom environment the
        // H5 base is customUrl + "tridDate/".
        return url != null && (url.startsWith(BASE_H5_URL) || url.startsWith(LightIM_URL));
    }

    // 以http开头的视为完整地址直接返回，否则拼接上图片服务器前缀
    public static String getWholeImageUrl(String urlWithoutPrefix) {
        // Null and empty input both return "" without touching the prefix.
        if (TextUtils.isEmpty(urlWithoutPrefix)) {
            return "";
        }
        String wholeUrl;
        // Because the test is startsWith("http"), https addresses are also returned unchanged. A
        // relative "a/b.jpg" becomes FILE_IMAGE_URL + "a/b.jpg", and in the custom environment
        // stays "a/b.jpg".
        if (urlWithoutPrefix.startsWith("http")) {
            wholeUrl = urlWithoutPrefix;
        } else {
            wholeUrl = FILE_IMAGE_URL + urlWithoutPrefix;
        }
        return wholeUrl;
    }
}
