/*
 * Settings screen: initView looks up each setting row and sends all their clicks to one shared
 * MyOnClickListener, which switches on the clicked view id to open pages, clear the cache, share,
 * log out or cancel the account. initData writes into TextView fields that initView assigns, so
 * initView must run first. Account cancellation takes two steps: a confirm dialog, then an
 * AccountCancelPresenterImpl that is given this activity as its view, with success handled in
 * onAccountCancelSuccess. Sharing starts from hard-coded defaults and overrides each one with any
 * non-empty share field from the Apk that ApkUtil.getApkFromSP returns.
 */
package com.dordavia.dldd.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Apk;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.user.impl.AccountCancelPresenterImpl;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.SuggestSelectActivity;
import com.dordavia.dldd.ui.view.user.IAccountCancelView;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DeviceUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ShareUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.HashMap;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements IAccountCancelView {

    /**
     * Log tag for the share callbacks below.
     */
    private static final String TAG = "SettingActivity";
    /**
     * Assigned in initView; initData puts the version name from ApkUtil here.
     */
    private TextView tv_setting_version;
    /**
     * Horizontal-style bar built in code in initView rather than taken from the layout.
     */
    private ProgressBar progressBar;
    /**
     * Shows the cache size: initData sets it from CacheUtil, and the clear-cache click sets it
     * straight to "0M" without measuring again.
     */
    private TextView tv_setting_cache;

    @Override
    protected void initView() {

        setLeftImage(R.drawable.back_normal);
        setCenterText("设置");

        //setting页面点击区域
        RelativeLayout ll_me_suggest = findViewById(R.id.ll_me_suggest);
        RelativeLayout ll_me_update = findViewById(R.id.ll_me_update);
        RelativeLayout ll_me_aboutus = findViewById(R.id.ll_me_aboutus);
        RelativeLayout ll_me_share = findViewById(R.id.ll_me_share);
        RelativeLayout ll_me_agreement = findViewById(R.id.ll_me_agreement);
        RelativeLayout ll_me_deletebmob = findViewById(R.id.ll_me_deletebmob);
        LinearLayout ll_me_exit = findViewById(R.id.ll_me_exit);
        RelativeLayout ll_me_cancel = findViewById(R.id.ll_me_cancel);
        RelativeLayout ll_me_clear = findViewById(R.id.ll_me_clear);
        RelativeLayout ll_me_notify = findViewById(R.id.ll_me_notify);
        tv_setting_version = findViewById(R.id.tv_setting_version);
        tv_setting_cache = findViewById(R.id.tv_setting_cache);

        // One listener instance serves every row and tells them apart only by view id in its
        // switch.
        MyOnClickListener myOnClickListener = new MyOnClickListener();

        ll_me_suggest.setOnClickListener(myOnClickListener);
        ll_me_update.setOnClickListener(myOnClickListener);
        ll_me_aboutus.setOnClickListener(myOnClickListener);
        ll_me_share.setOnClickListener(myOnClickListener);
        ll_me_exit.setOnClickListener(myOnClickListener);
        ll_me_agreement.setOnClickListener(myOnClickListener);
        ll_me_deletebmob.setOnClickListener(myOnClickListener);
        ll_me_clear.setOnClickListener(myOnClickListener);
        ll_me_cancel.setOnClickListener(myOnClickListener);
        ll_me_notify.setOnClickListener(myOnClickListener);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMinimumHeight(10);

        // The ll_me_deletebmob row is made visible only for super admins; for everyone else it
        // keeps the visibility the layout gives it.
        boolean superAdmin = UserUtil.isSuperAdmin();
        if (superAdmin) {
            ll_me_deletebmob.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        //显示版本
        tv_setting_version.setText(ApkUtil.getVersionName(this));

        //获取缓存大小
        String totalCacheSize = CacheUtil.getTotalCacheSize(this);
        tv_setting_cache.setText(totalCacheSize);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onAccountCancelSuccess() {
        // A single-button tip dialog confirms the cancellation, and MainActivity opens only when
        // that button is pressed.
        ChooseAlertDialogUtil.showTipDialog(this, "注销成功", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtils.showActivity(SettingActivity.this, MainActivity.class);
            }
        });
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //提交反馈
                case R.id.ll_me_suggest:
                    IntentUtils.showActivity(SettingActivity.this, SuggestSelectActivity.class);
                    break;

                //关于我们
                case R.id.ll_me_aboutus:
                    IntentUtils.showH5Activity(SettingActivity.this, UrlUtil.getAboutUsUrl());
                    break;

                //检查更新
                case R.id.ll_me_update:
                    checkAndUpdateVersion();
                    break;

                //引导去分享应用
                case R.id.ll_me_share:
                    share();
                    break;

                //我的协议
                case R.id.ll_me_agreement:
                    IntentUtils.showH5Activity(SettingActivity.this, UrlUtil.getUserAgreementUrl());
                    break;

                //清空Bmob文件
                case R.id.ll_me_deletebmob:
                    IntentUtils.showActivity(SettingActivity.this, BmobDeleteFileActivity.class);
                    break;

                //清空缓存
                case R.id.ll_me_clear:
                    // The label is then set to "0M" directly instead of being recomputed from
                    // CacheUtil after clearing.
                    CacheUtil.clearAllCache(SettingActivity.this);
                    ToastUtil.showToast("清除完成");
                    tv_setting_cache.setText("0M");
                    break;

                //退出当前账号
                case R.id.ll_me_exit:
                    // The login screen is started before UserUtil.loginOut clears the session, and
                    // finish then removes this page so back does not lead to settings.
                    SettingActivity.this.startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    UserUtil.loginOut();
                    SettingActivity.this.finish();
                    break;

                //注销账号
                case R.id.ll_me_cancel:
                    // Nothing is sent until the user presses the confirm button; the presenter is
                    // created only inside that listener, with this activity passed as its view.
                    ChooseAlertDialogUtil.showTipDialog(SettingActivity.this, "注销后无法恢复，确定要注销账号吗？", "注销", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new AccountCancelPresenterImpl(SettingActivity.this).accountCancel();
                        }
                    });
                    break;

                //开启消息推送通知
                case R.id.ll_me_notify:
                    //跳转到设置中
                    DeviceUtil.openNotificationSettingsForApp(SettingActivity.this);
                    break;
            }
        }
    }

    /**
     * 分享
     */
    private void share() {
        // The share title is the app_name string plus " app".
        String title = ResourcesUtil.getString(R.string.app_name) + " app";
        Apk apk = ApkUtil.getApkFromSP();

        String content = "我发现一个很好玩的应用，快速找到合适的对象";
        String imageUrl = "http://pics7.baidu.com/feed/4d086e061d950a7bcc4fd52cb86591ddf3d3c91e.jpeg?token=6a862fddab60357bfd619263af8cc049&s=FA2B716CCCCFBD554FCE97900300709B";
        String reqUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.sample.dategirls&fromcase=40002";

        // Each stored share field replaces its default only when non-empty, so a null Apk or empty
        // fields keep the hard-coded values; for example, an Apk with only share content set
        // changes the text but keeps the default image and link.
        if (apk != null) {
            if (!TextUtils.isEmpty(apk.getShareIconUrl())) {
                imageUrl = apk.getShareIconUrl();
            }
            if (!TextUtils.isEmpty(apk.getShareDownloadUrl())) {
                reqUrl = apk.getShareDownloadUrl();
            }
            if (!TextUtils.isEmpty(apk.getShareContent())) {
                content = apk.getShareContent();
            }
        }

        // The callbacks only log the outcome; nothing on screen changes after sharing.
        ShareUtil.share(this, title, content, imageUrl, reqUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.e(TAG, "onComplete:" + hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.e(TAG, "onError:" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.e(TAG, "onCancel:" + platform);
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkAndUpdateVersion() {
        ApkUtil.getInstance().checkUpdate(this, false, true);
    }
}
