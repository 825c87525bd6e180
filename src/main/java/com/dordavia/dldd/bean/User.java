/*
 * User model with two roles. It is parsed from the server's user JSON, and as an IAPIParams it is
 * sent as the profile-update request under CODE0009. Editable profile fields such as nickname,
 * sex, birthday, city, school, job and contacts have setters. Values the server assigns, such as
 * token, invite code, device id, fan and visit counts, login and registration times, grade and
 * membership, have only getters. Underscored names such as loc_city and last_login_time are kept
 * as written so they match the JSON keys.
 */
package com.dordavia.dldd.bean;

import com.dordavia.dldd.http.parm.IAPIParams;

/**
 * 用户. 服务端返回的用户 JSON (键名同字段名); 修改资料时本身作为请求参数发送.
 */
public class User implements IAPIParams {

    /**
     * Bmob 对象id
     */
    private String objectId;
    /**
     * Server-side user id, separate from objectId above; each has its own setter.
     */
    private String id;
    /**
     * 登录令牌
     */
    private String token;
    /**
     * Phone number as text; no format check is made here.
     */
    private String phone;
    private String nickname;
    /**
     * 头像
     */
    private String iconurl;
    /**
     * 头像缩略图
     */
    private String iconurl_smaller;
    /**
     * An avatar field separate from iconurl and iconurl_smaller; there is no fallback between the
     * three.
     */
    private String userIconUrl;
    /**
     * 性别: 1 男, 2 女
     */
    private int sex;
    /**
     * Birthday kept as text; this class enforces no date format.
     */
    private String birthday;
    private String city;
    /**
     * 所在省
     */
    private String loc_province;
    /**
     * 所在市
     */
    private String loc_city;
    /**
     * 签名
     */
    private String sign;
    private String school;
    private String major;
    private String job;
    private String qq;
    private String weixin;
    /**
     * 绑定的微信 openId
     */
    private String weixinid;
    private String weixinName;
    private String inviteCode;
    private String deviceUniqueId;
    private String bmobImObjectId;
    /**
     * 大神技能
     */
    private String godSkill;
    /**
     * 账号状态
     */
    private int accountstate;
    /**
     * 冻结状态
     */
    private int frozenState;
    /**
     * VIP flags are stored as ints, not booleans, and both default to 0 when the JSON leaves them
     * out.
     */
    private int isVip;
    private int isGodVip;
    /**
     * 是否实名认证: 1 是
     */
    private int isIdCardReal;
    /**
     * 是否已关注: 1 是
     */
    private int isFollow;
    /**
     * 关注数
     */
    private int followCount;
    /**
     * 粉丝数
     */
    private int followedByOtherCount;
    /**
     * 访客数
     */
    private int visitCount;
    /**
     * Primitive longs, so a missing value reads as 0 and not null.
     */
    private long last_login_time;
    private long register_timestamp;
    /**
     * 可免费聊天
     */
    private boolean freeChat;
    /**
     * Primitive boolean, so it defaults to false when absent.
     */
    private boolean flashChat;
    /**
     * Nested objects that are null when the JSON omits them, so check before a chained call such
     * as getGrade().getCreditLevel().
     */
    private Grade grade;
    private Membership membership;

    /**
     * Code sent with this object when it is used as request parameters, which tells the server the
     * request is a profile update.
     */
    @Override
    public String getTranCode() {
        return "CODE0009";
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getIconurl_smaller() {
        return iconurl_smaller;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    /**
     * 1 means male and 2 means female; 0 means the JSON gave no value.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLoc_province() {
        return loc_province;
    }

    public void setLoc_province(String loc_province) {
        this.loc_province = loc_province;
    }

    public String getLoc_city() {
        return loc_city;
    }

    public void setLoc_city(String loc_city) {
        this.loc_city = loc_city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixinid() {
        return weixinid;
    }

    public void setWeixinid(String weixinid) {
        this.weixinid = weixinid;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getBmobImObjectId() {
        return bmobImObjectId;
    }

    public void setBmobImObjectId(String bmobImObjectId) {
        this.bmobImObjectId = bmobImObjectId;
    }

    public String getGodSkill() {
        return godSkill;
    }

    public int getAccountstate() {
        return accountstate;
    }

    public void setAccountstate(int accountstate) {
        this.accountstate = accountstate;
    }

    public int getFrozenState() {
        return frozenState;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIsGodVip() {
        return isGodVip;
    }

    public int getIsIdCardReal() {
        return isIdCardReal;
    }

    /**
     * Only 1 counts as verified; any other value, including the default 0, means not verified.
     */
    public void setIsIdCardReal(int isIdCardReal) {
        this.isIdCardReal = isIdCardReal;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Only 1 means followed; setting it here changes only the local object.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowedByOtherCount() {
        return followedByOtherCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public long getRegister_timestamp() {
        return register_timestamp;
    }

    /**
     * False unless the JSON sets it, because the field is a primitive boolean.
     */
    public boolean isFreeChat() {
        return freeChat;
    }

    public void setFreeChat(boolean freeChat) {
        this.freeChat = freeChat;
    }

    public void setFlashChat(boolean flashChat) {
        this.flashChat = flashChat;
    }

    public Grade getGrade() {
        return grade;
    }

    /**
     * Returns null for a user with no membership data.
     */
    public Membership getMembership() {
        return membership;
    }
}
