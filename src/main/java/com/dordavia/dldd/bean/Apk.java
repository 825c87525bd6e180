/*
 * Bmob row describing one distribution channel: the latest version and the forced-update version,
 * the download URL, the API and H5 base addresses, share text and customer-contact details. Every
 * numeric value is a String, so callers must parse the version fields before comparing them. Only
 * the QQ, WeChat and WeChat official-account contact fields have setters; every other field has
 * only a getter.
 */
package com.dordavia.dldd.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob 表 Apk: 每个渠道(platform)一行, 含最新版本信息、服务地址、分享文案和客服联系方式.
 * 也以 Gson JSON 缓存在 SP "apk" 中. 版本号等数值以字符串保存.
 */
public class Apk extends BmobObject {

    /**
     * 渠道, 查询条件列 (BmobQuery addWhereEqualTo("platform", channel))
     */
    private String platform;
    /**
     * Parse before comparing, because as Strings "9" sorts after "10".
     */
    private String versionCode;
    /**
     * Also text, so it needs the same numeric parsing as versionCode before any comparison.
     */
    private String minForceVersionCode;
    private String apkUrl;
    private String updateDescription;

    /**
     * Server addresses are stored in the channel row, so each channel can point to its own
     * servers.
     */
    private String baseUrl;
    private String baseH5Url;

    /**
     * 账号认证费用, "0" 表示免费
     */
    private String addContentFree;

    /**
     * Icon, download link and text used when the app is shared.
     */
    private String shareIconUrl;
    private String shareDownloadUrl;
    private String shareContent;

    /**
     * Contact channels shown to users; none of them is checked for format here.
     */
    private String qqContactInfo;
    private String weixinContactInfo;
    private String weixinGZHContactInfo;
    private String kefuQQContactInfo;
    private String phoneContactInfo;

    public String getVersionCode() {
        return versionCode;
    }

    public String getMinForceVersionCode() {
        return minForceVersionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBaseH5Url() {
        return baseH5Url;
    }

    public String getAddContentFree() {
        return addContentFree;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public String getShareDownloadUrl() {
        return shareDownloadUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getQqContactInfo() {
        return qqContactInfo;
    }

    public void setQqContactInfo(String qqContactInfo) {
        this.qqContactInfo = qqContactInfo;
    }

    public String getWeixinContactInfo() {
        return weixinContactInfo;
    }

    public void setWeixinContactInfo(String weixinContactInfo) {
        this.weixinContactInfo = weixinContactInfo;
    }

    public String getWeixinGZHContactInfo() {
        return weixinGZHContactInfo;
    }

    public void setWeixinGZHContactInfo(String weixinGZHContactInfo) {
        this.weixinGZHContactInfo = weixinGZHContactInfo;
    }

    public String getKefuQQContactInfo() {
        return kefuQQContactInfo;
    }

    public String getPhoneContactInfo() {
        return phoneContactInfo;
    }
}
