/*
 * Keeps the signed-in user's profile, token, wallet, invite code and follow and visit counters in
 * shared preferences as JSON, and gates in-app actions on that profile. The public static user
 * field caches the profile: getUser loads it from the "user" preference on first need,
 * saveUserToLocal replaces both cache and preference, and loginOut clears both, so isLoginEd and
 * every check built on it follow these calls. Permission checks test login, then account or frozen
 * state, then phone, then ID-card or WeChat binding where needed, and act on the first failing
 * step by opening a screen, showing a toast or showing a dialog. Saving a profile also raises the
 * unread follower and visit counters by diffing against the last saved snapshot.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.bmob.v3.helper.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Apk;
import com.dordavia.dldd.bean.NotifyMsgCount;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.bean.Wallet;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.InviteCodeResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.wallet.WalletDetailPresenter;
import com.dordavia.dldd.ui.activity.user.BindWeixinActivity;
import com.dordavia.dldd.ui.activity.user.EditUserPhoneActivity;
import com.dordavia.dldd.ui.activity.user.IdCardOCRVerifyActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;

import java.util.Date;

public class UserUtil {

    private static final String TAG = UserUtil.class.getSimpleName();

    /**
     * In-memory copy of the logged-in profile, shared by every method here; null means either not
     * yet loaded or logged out.
     */
    public static User user;

    /**
     * Lazy load: a null cache triggers one preference read, and if that also yields null the next
     * call reads the preference again.
     */
    public static User getUser() {
        if (null == user) {
            user = getUserFromSP();
        }
        return user;
    }

    private static User getUserFromSP() {
        User user;
        Gson gson = new Gson();
        String userStr = SPUtil.getStringValueFromSP("user");
        // An empty stored string, which saveUserToLocal(null) writes, is treated as no user.
        if (!TextUtils.isEmpty(userStr)) {
            user = gson.fromJson(userStr, User.class);
            return user;
        }
        return null;
    }

    public static void saveUserToLocal(User user) {
        if (user != null) {
            UserUtil.user = user;
            Gson gson = new Gson();
            String userStr = gson.toJson(UserUtil.user);
            SPUtil.putStringValueToSP("user", userStr);
            // Runs after the cache is replaced, so every profile save also refreshes the follow
            // and visit counters.
            saveNewFollowCount(UserUtil.user);
        } else {
            SPUtil.putStringValueToSP("user", "");
        }
    }

    public static String getUserId() {
        User user = getUser();
        if (user != null) {
            return user.getId();
        }
        return "";
    }

    public static void loginOut() {
        // Both the cache and the stored JSON are cleared; clearing only one would let getUser
        // still return a profile.
        user = null;
        saveUserToLocal(null);
        UserUtil.saveToken("");
        MobclickAgent.onProfileSignOff();
    }

    public static boolean isLoginEd() {
        return null != getUser();
    }

    public static void updateUserInfoFromServer() {
        if (isLoginEd()) {
            EmptyParam baseParam = new EmptyParam("CODE0028");
            HttpClient httpClient = new HttpClient();
            // The handler stores the returned profile only when it is non-null, so a failed or
            // empty reply keeps the old local profile.
            httpClient.sendPost(baseParam, new ResponseHandler<User>() {
                @Override
                public void processResponseOkData() {
                    User user = getEntity(new TypeToken<User>() {
                    });
                    LogUtil.e(TAG, "user:" + user);
                    if (user != null) {
                        UserUtil.saveUserToLocal(user);
                    }
                }
            });
            // The wallet query is started right after sendPost returns and does not depend on the
            // profile response.
            WalletDetailPresenter walletDetailPresenter = new WalletDetailPresenter();
            walletDetailPresenter.queryDetail();
        }
    }

    /**
     * Takes the text before the first '-' as the birth year and clamps the result to at least 18.
     * For example, a birth year 16 years back gives 18, and one 30 years back gives 30. A
     * non-numeric year part throws NumberFormatException.
     */
    public static int getUserAge(String birthday) {
        if (TextUtils.isEmpty(birthday) || birthday.equals("null")) {
            return 0;
        }
        int year = 0;
        String[] strings = birthday.split("-");
        if (strings.length > 0) {
            int yearInt = Integer.parseInt(strings[0]);
            // Date.getYear counts years from 1900, so 1900 is added back to get the calendar year.
            year = (new Date().getYear() + 1900) - yearInt;
            if (year < 18) {
                year = 18;
            }
        }
        return year;
    }

    /**
     * Unlike getUserAge, this has no lower bound, so a birth year 10 years back returns 10; empty
     * or non-numeric input returns 0.
     */
    public static int getUserAgeByBirthYear(String birthyear) {
        if (TextUtils.isEmpty(birthyear) || !FormatUtil.isNumeric(birthyear)) {
            return 0;
        }
        int yearInt = Integer.parseInt(birthyear);
        int year = (new Date().getYear() + 1900) - yearInt;
        return year;
    }

    /**
     * Only a numeric user id from 0 to 20 inclusive qualifies, so "7" passes and "21" or a
     * non-numeric id does not.
     */
    public static boolean isSuperAdmin() {
        boolean isSuperAdmin = false;
        if (isLoginEd()) {
            String userId = getUser().getId();
            if (FormatUtil.isNumeric(userId)) {
                long userIdInt = Long.parseLong(userId);
                if (0 <= userIdInt && userIdInt <= 20) {
                    isSuperAdmin = true;
                }
            }
        }
        return isSuperAdmin;
    }

    public static InviteCodeResult getInviteCode() {
        // Invite codes are stored under a key passed through SPUtil.addUserIdToKey, the same key
        // setInviteCode writes.
        String json = SPUtil.getStringValueFromSP(SPUtil.addUserIdToKey("SPKEY_INVITECODE"));
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.jsonResult(json, new TypeToken<InviteCodeResult>() {
            });
        }
        return null;
    }

    public static void setInviteCode(InviteCodeResult inviteCodeResult) {
        SPUtil.putStringValueToSP(SPUtil.addUserIdToKey("SPKEY_INVITECODE"), GsonUtil.toJson(inviteCodeResult));
    }

    /**
     * A stored Apk whose addContentFree value parses to 0 makes any logged-in user count as
     * authorized; otherwise the account state must equal Authorized (2). A non-numeric
     * addContentFree throws NumberFormatException.
     */
    public static boolean isAccountAuthorized() {
        boolean isAuthorized = false;
        if (isLoginEd()) {
            Apk apk = ApkUtil.getApkFromSP();
            if (apk != null) {
                if (!TextUtils.isEmpty(apk.getAddContentFree())) {
                    double doubleVal = Double.parseDouble(apk.getAddContentFree());
                    if (doubleVal == 0) {
                        return true;
                    }
                }
            }
            if (AccountState.Authorized.value == getUser().getAccountstate()) {
                isAuthorized = true;
            }
        }
        return isAuthorized;
    }

    private static boolean isIdCardOCRVerified() {
        boolean isOCRVerified = false;
        // Only the value 1 counts as verified; a logged-out user is never verified.
        if (isLoginEd() && getUser().getIsIdCardReal() == 1) {
            isOCRVerified = true;
        }
        return isOCRVerified;
    }

    /**
     * Re-reads the user's JSON as a NotifyMsgCount to get current totals, then adds only positive
     * increases over the last snapshot to the unread counts. For example, with a previous follower
     * total of 10, a new total of 13 and 2 unread, unread becomes 5; a drop in a total leaves
     * unread unchanged.
     */
    public static void saveNewFollowCount(User user) {
        NotifyMsgCount allCount = (NotifyMsgCount) GsonUtil.toObject(GsonUtil.toJson(user), NotifyMsgCount.class);
        String all_str = SPUtil.getStringValueFromSP(SPUtil.addUserIdToKey("SPKEY_beforeAllCount"));
        // The first call has no snapshot, so only the snapshot is written and no unread count is
        // created.
        if (!TextUtils.isEmpty(all_str)) {
            NotifyMsgCount beforeAllCount = (NotifyMsgCount) GsonUtil.toObject(all_str, NotifyMsgCount.class);
            String unReadCount_str = SPUtil.getStringValueFromSP(SPUtil.addUserIdToKey("SPKEY_unReadCount"));
            if (!TextUtils.isEmpty(unReadCount_str)) {
                NotifyMsgCount unReadCount = (NotifyMsgCount) GsonUtil.toObject(unReadCount_str, NotifyMsgCount.class);
                int newFollowCount = allCount.followedByOtherCount - beforeAllCount.followedByOtherCount;
                if (newFollowCount > 0) {
                    unReadCount.followedByOtherCount += newFollowCount;
                }
                int newVisitCount = allCount.visitCount - beforeAllCount.visitCount;
                if (newVisitCount > 0) {
                    unReadCount.visitCount += newVisitCount;
                }
                SPUtil.putStringValueToSP(SPUtil.addUserIdToKey("SPKEY_unReadCount"), GsonUtil.toJson(unReadCount));
            } else {
                SPUtil.putStringValueToSP(SPUtil.addUserIdToKey("SPKEY_unReadCount"), GsonUtil.toJson(new NotifyMsgCount()));
            }
        }
        // The current totals always become the next call's baseline, whatever happened to the
        // unread counts.
        SPUtil.putStringValueToSP(SPUtil.addUserIdToKey("SPKEY_beforeAllCount"), GsonUtil.toJson(allCount));
    }

    /**
     * Overwrites the unread counts outright, for example after they have been shown or reset.
     */
    public static void saveNewFollowCount(NotifyMsgCount msgCount) {
        SPUtil.putStringValueToSP(SPUtil.addUserIdToKey("SPKEY_unReadCount"), GsonUtil.toJson(msgCount));
    }

    public static NotifyMsgCount getUnReadNewFollowCount() {
        NotifyMsgCount unReadCount = null;
        String unReadCount_str = SPUtil.getStringValueFromSP(SPUtil.addUserIdToKey("SPKEY_unReadCount"));
        if (!TextUtils.isEmpty(unReadCount_str)) {
            unReadCount = (NotifyMsgCount) GsonUtil.toObject(unReadCount_str, NotifyMsgCount.class);
        }
        return unReadCount;
    }

    /**
     * Cancelled state wins over frozen state, and a missing nickname falls back to "用户" plus the
     * user id.
     */
    public static String getNickname(User user) {
        String nickName;
        if (AccountState.canceled.value == user.getAccountstate()) {
            return "已注销";
        } else {
            if (isAccountFrozen(user)) {
                return "已封号";
            }
            if (TextUtils.isEmpty(user.getNickname())) {
                nickName = "用户" + user.getId();
            } else {
                nickName = user.getNickname();
            }
            return nickName;
        }
    }

    /**
     * Only the cancelled state is checked here; a frozen account still shows its nickname, and a
     * null nickName becomes the text "null" through string concatenation.
     */
    public static String getNickname(String nickName, int accountState) {
        String userName;
        if (AccountState.canceled.value == accountState) {
            userName = "已注销";
        } else {
            userName = "";
            userName += nickName;
        }
        return userName;
    }

    /**
     * 检查能否进行处理帖子业务（如回复别人、评论、合作等等）
     */
    public static boolean isAccountCanDoHandleNotIdCard(Context context) {
        // Every failing branch returns false after it opens a screen or shows a toast, so callers
        // only need to act on true.
        boolean canDo = false;
        if (isLoginEd()) {
            if (isAccountFrozen(getUser())) {
                ToastUtil.showToast(ResourcesUtil.getString(R.string.account_frozen_tips));
            } else if (TextUtils.isEmpty(getUser().getPhone())) {
                IntentUtils.showActivity(context, EditUserPhoneActivity.class);
            } else {
                canDo = true;
            }
        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
        return canDo;
    }

    /**
     * 账号是否异常或已被封号。
     */
    private static boolean isAccountFrozen(User user) {
        boolean isAccountFrozen = false;
        // Both enum values are 1 here; TempFrozen (2) is not counted as frozen.
        if (user.getAccountstate() == AccountState.Unnormal.value
                || user.getFrozenState() == FrozenState.Frozen.value) {
            isAccountFrozen = true;
        }
        return isAccountFrozen;
    }

    /**
     * 检查能否进行处理需要实名的帖子业务（如回复别人、评论、合作等等）
     */
    public static boolean isAccountCanDoHandleNeedIdCard(Context context) {
        boolean canDo = false;
        if (isLoginEd()) {
            if (getUser().getAccountstate() == AccountState.Unnormal.value
                    || getUser().getFrozenState() == FrozenState.Frozen.value) {
                ToastUtil.showToast(ResourcesUtil.getString(R.string.account_frozen_tips));
            } else if (TextUtils.isEmpty(getUser().getPhone())) {
                IntentUtils.showActivity(context, EditUserPhoneActivity.class);
            } else if (!isIdCardOCRVerified()) {
                IntentUtils.showActivity(context, IdCardOCRVerifyActivity.class);
            } else {
                canDo = true;
            }
        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
        return canDo;
    }

    public static Wallet getWallet() {
        Wallet wallet;
        Gson gson = new Gson();
        String walletStr = SPUtil.getStringValueFromSP("Wallet");
        if (!TextUtils.isEmpty(walletStr)) {
            wallet = gson.fromJson(walletStr, Wallet.class);
            return wallet;
        }
        return null;
    }

    public static void saveWallet(Wallet wallet) {
        if (wallet != null) {
            Gson gson = new Gson();
            String walletStr = gson.toJson(wallet);
            SPUtil.putStringValueToSP("Wallet", walletStr);
        } else {
            SPUtil.putStringValueToSP("Wallet", "");
        }
    }

    public static void saveToken(String token) {
        SPUtil.putStringValueToSP("SPKEY_TOKEN", token);
    }

    public static String getToken() {
        return SPUtil.getStringValueFromSP("SPKEY_TOKEN");
    }

    /**
     * 是否是新用户（注册后3天内）。
     */
    public static boolean isNewUser(long createdAt) {
        boolean isNewUser = false;
        long now = System.currentTimeMillis();
        //3天内
        if (createdAt > now - 1000 * 60 * 60 * 24 * 3) {
            isNewUser = true;
        }
        return isNewUser;
    }

    /**
     * 判断用户是否实名验证过。
     */
    public static boolean isAccountIdCardAuthorized() {
        // Callers must ensure a user is logged in, because a null getUser() makes this throw
        // NullPointerException.
        return getUser().getIsIdCardReal() == 1;
    }

    /**
     * 检查能否进行发布内容业务
     */
    public static boolean isCanPublishContent(Context context) {
        boolean canDo = false;
        if (isLoginEd()) {
            if (getUser().getAccountstate() == AccountState.Unnormal.value
                    || getUser().getFrozenState() == FrozenState.Frozen.value) {
                ToastUtil.showToast(ResourcesUtil.getString(R.string.account_frozen_tips));
            } else if (TextUtils.isEmpty(getUser().getPhone())) {
                IntentUtils.showActivity(context, EditUserPhoneActivity.class);
            } else if (!TextUtils.isEmpty(getUser().getWeixinid())) {
                canDo = true;
            } else {
                // The dialog's positive button opens the binding screen; this call still returns
                // false without waiting for the user's choice.
                ChooseAlertDialogUtil.showTipDialog(context, "需要绑定微信才能进行接下来操作，请先去绑定",
                        "去绑定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showActivity(context, BindWeixinActivity.class);
                            }
                        });
            }
        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
        return canDo;
    }

    /**
     * 是否满18周岁。
     */
    public static boolean isAdLegal() {
        if (isLoginEd()) {
            String birthday = getUser().getBirthday();
            // Uses the year part of the birthday with the unclamped getUserAgeByBirthYear, so real
            // ages under 18 fail; a logged-out user returns false with no toast.
            int age = TextUtils.isEmpty(birthday) ? 0 : getUserAgeByBirthYear(birthday.split("-")[0]);
            if (age >= 18) {
                return true;
            } else {
                ToastUtil.showToast("未成年不能发布此内容");
            }
        }
        return false;
    }

    /**
     * Same rule as isIdCardOCRVerified, applied to a raw flag such as one from another user's
     * profile.
     */
    public static boolean isIdCardVerified(int isIdCardReal) {
        return isIdCardReal == 1;
    }

    /**
     * Values in the value field are compared with User.getFrozenState; desc holds readable text
     * only.
     */
    public enum FrozenState {
        Normal(0, "默认正常0"),
        Frozen(1, "1封号"),
        TempFrozen(2, "2临时封号");

        public int value;
        public String desc;

        FrozenState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /**
     * Values in the value field are compared with User.getAccountstate throughout this class.
     */
    public enum AccountState {
        Normal(0, "状态正常，未完成认证"),
        Unnormal(1, "状态存在异常，如有疑问请联系管理员"),
        Authorized(2, "状态已完成认证"),
        canceled(3, "已注销"),
        IdCardOCRVerified(4, "已完成身份证实名认证");

        public int value;
        public String desc;

        AccountState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Linear search over all constants; a code with no match, such as 7, falls back to Normal
         * instead of returning null.
         */
        public static AccountState getAccountState(int accountState) {
            AccountState accountState1 = null;
            AccountState[] accountStates = AccountState.values();
            for (AccountState accountState2 : accountStates) {
                if (accountState2.value == accountState) {
                    accountState1 = accountState2;
                    break;
                }
            }
            if (accountState1 == null) {
                accountState1 = Normal;
            }
            return accountState1;
        }
    }
}
