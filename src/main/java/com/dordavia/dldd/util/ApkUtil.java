/*
 * Checks the Bmob backend for a newer build of this app's channel, then downloads and opens the
 * new APK. checkUpdate queries Apk records, caches the first one as JSON in shared preferences and
 * copies its base URLs into UrlUtil, then showUpdateDialog compares version codes and offers the
 * update. Accepting leads through downloadAndInstallApp to downloadFile, which asks for storage
 * permission, builds the progress notification, downloads into external storage and hands the file
 * to FileUtil.openFile. The notification objects and the last progress value live on the shared
 * instance, so createNotification must run before progress callbacks arrive.
 */
package com.dordavia.dldd.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Apk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

public class ApkUtil {
    private final static String TAG = "ApkUtil";
    private static ApkUtil apkUtil;
    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent pendingIntent;
    private String updateFile;
    private Intent updateIntent;
    private RemoteViews contentView;
    /**
     * The same id is used for notify and cancel, so a new download replaces the previous
     * download's notification instead of adding a second one.
     */
    private static int notification_id = 0;
    long totalSize = 0;

    /**
     * Lazily creates the shared instance on first call; the notification state and progress value
     * of a download live on it.
     */
    public static ApkUtil getInstance() {
        if (apkUtil == null) {
            apkUtil = new ApkUtil();
        }
        return apkUtil;
    }

    /**
     * Returns null if the package lookup fails, while getVersionCode returns -1 in that case.
     */
    public static String getVersionName(Context context) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            return localVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        int localVersion = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            return localVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Default check: shows the update dialog if needed, but no progress dialog and no 'already
     * latest' toast.
     */
    public void checkUpdate(Activity activity) {
        checkUpdate(activity, false, false);
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final Activity activity, final boolean justDownloadApk, final boolean isShowDowningDialog) {
        // justDownloadApk only refreshes the cached Apk config and skips every dialog and toast
        // about versions; isShowDowningDialog adds a progress dialog while querying and the
        // 'already latest' toast.
        if (isShowDowningDialog) {
            DialogUtil.showDialog("检查版本信息", activity);
        }
        //查询当前渠道的Apk最新版本信息
        String platform = activity.getResources().getString(R.string.app_channel);
        BmobQuery<Apk> apkBmobQuery = new BmobQuery<>();
        apkBmobQuery.addWhereEqualTo("platform",platform);
        apkBmobQuery.findObjects(new FindListener<Apk>() {
            @Override
            public void done(List<Apk> apks, BmobException e) {
                LogUtil.e(TAG, "Apk最新版本信息：" + apks);
                DialogUtil.hideDialog(activity);
                // Only the first matching record is used; an empty list with no error does nothing
                // beyond hiding the dialog.
                if (e == null && apks.size() > 0) {
                    final Apk apk = apks.get(0);
                    // Saved before the version check, so the base URLs are applied even when the
                    // version code is not numeric.
                    ApkUtil.saveApkToLocal(apk);
                    if (!(FormatUtil.isNumeric(apk.getVersionCode()))) {
                        if (!justDownloadApk) {
                            ToastUtil.showToast("版本信息获取失败");
                        }
                        return;
                    }
                    // versionCode is known to be numeric here, so parseInt cannot throw; with
                    // justDownloadApk the flow ends after caching.
                    if (!justDownloadApk) {
                        int serverVersionCode = Integer.parseInt(apk.getVersionCode());
                        int minForceVersionCode = 0;
                        try {
                            // A missing or non-numeric minimum force version falls back to 0.
                            minForceVersionCode = Integer.parseInt(apk.getMinForceVersionCode());
                        } catch (NumberFormatException ex) {
                            LogUtil.e(TAG, "异常：" + ex.toString());
                        }
                        final String apkUrl = apk.getApkUrl();
                        String updateDescription = apk.getUpdateDescription();
                        showUpdateDialog(serverVersionCode, minForceVersionCode, apkUrl, activity, isShowDowningDialog, updateDescription);
                    }
                } else if (e != null) {
                    LogUtil.e(TAG, "异常：" + e.toString());
                }
            }
        });
    }

    /**
     * 显示更新对话框
     *
     * @param newVersion
     * @param context
     */
    public void showUpdateDialog(int newVersion, int minForceVersion, final String apkUrl, final Activity context, boolean isShowDowningDialog, String updateDescription) {
        // Compares against the installed versionCode; -1 from a failed lookup makes any positive
        // server code look newer.
        int curVersionCode = getVersionCode(context);
        boolean isforce = false;
        // Forced when the current code is at or below the minimum: with current 5, minimum 5 and
        // server 6, the dialog gets null instead of '稍后' as its second button; with minimum 4 the
        // later option is kept.
        if (minForceVersion >= curVersionCode) {
            isforce = true;
        }
        // Equal or lower server codes show no dialog, for example server 5 against current 5.
        if (newVersion > curVersionCode) {
            ChooseAlertDialogUtil.showTipDialog(context, "发现新版本", updateDescription, "更新", isforce ? null : "稍后", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downLoadAppAndShowProgereeNoitfy(context, apkUrl);
                }
            });
        } else {
            if (isShowDowningDialog) {
                ToastUtil.showToast("当前已是最新版本");
            }
        }
    }

    /**
     * 下载新版本程序，并在状态栏显示进度
     */
    private void downLoadAppAndShowProgereeNoitfy(Activity context, String apkUrl) {
        downloadAndInstallApp(context, apkUrl);
    }

    /**
     * Sets notificationManager, notification and contentView, which onProgress and done later use.
     */
    private void createNotification(final Activity context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 a notification needs a channel; the package name serves as the channel id in
        // both branches.
        if (Build.VERSION.SDK_INT >= 26) {
            //当sdk版本大于等于26
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "APK", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setTicker(context.getResources().getString(R.string.app_name) + "开始下载")
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                    .setChannelId(context.getPackageName())
                    .setOnlyAlertOnce(true)
                    .build();
        } else {
            //当sdk版本小于26
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setTicker(context.getResources().getString(R.string.app_name) + "开始下载")
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                    .setOngoing(true)//常驻通知
                    .setOnlyAlertOnce(true)//不能重复弹出通知
                    .setChannelId(context.getPackageName())
                    .build();
        }

        // FLAG_NO_CLEAR keeps the user from swiping the progress away; the cancel calls remove it
        // when the download ends.
        notification.flags |= Notification.FLAG_NO_CLEAR;//通知无法删除


        // Custom layout with a percentage text and a progress bar of maximum 100, which onProgress
        // fills as a percentage.
        contentView = new RemoteViews(context.getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, context.getResources().getString(R.string.app_name) + "开始下载");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);

        notification.contentView = contentView;
        notificationManager.notify(notification_id, notification);
    }

    /**
     * Last progress shown; it lives on the instance and is not reset, and its initial 0 matches
     * the 0% the notification starts with.
     */
    private int preDownloadProgress;

    /**
     * 下载apk
     *
     * @param context
     */
    private void downloadAndInstallApp(final Activity context, final String apkUrl) {
        ToastUtil.showToast("开始下载");
        // The millisecond timestamp gives each download a fresh file name of the form
        // app<millis>.apk.
        String fileName = "/app" + System.currentTimeMillis() + ".apk";
        BmobFile file = new BmobFile(fileName, "", apkUrl);
        downloadFile(file, context);
    }

    private void downloadFile(final BmobFile file, final Activity context) {
        // The download starts only after both storage permissions are granted; on denial nothing
        // is downloaded.
        AndPermission.with(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtil.e(TAG, "onGranted:" + permissions);
                        //设置下载进度显示
                        createNotification(context);

                        //下载文件保存在外部存储根目录
                        File saveFile = new File(Environment.getExternalStorageDirectory(), file.getFilename());
                        file.download(saveFile, new DownloadFileListener() {
                            @Override
                            public void onStart() {
                                ToastUtil.showToast("开始下载...");
                            }

                            @Override
                            public void done(String savePath, BmobException e) {
                                // Both outcomes cancel the notification; only success passes the
                                // saved path on for installation.
                                if (e == null) {
                                    ToastUtil.showToast("下载成功:" + savePath);
                                    notificationManager.cancel(notification_id);
                                    installApp(context, savePath);
                                } else {
                                    LogUtil.e(TAG, "下载失败:" + e.getErrorCode() + "," + e.getMessage());
                                    ToastUtil.showToast("下载失败：" + e.getErrorCode() + "," + e.getMessage());
                                    notificationManager.cancel(notification_id);
                                }
                            }

                            @Override
                            public void onProgress(Integer value, long newworkSpeed) {
                                LogUtil.e(TAG, "下载进度：" + value + "," + newworkSpeed);
                                // Skips repeated values, so a run of callbacks at 42 updates the
                                // notification once.
                                if (preDownloadProgress != value) {
                                    preDownloadProgress = value;
                                    contentView.setTextViewText(R.id.notificationPercent, value + "%");
                                    contentView.setProgressBar(R.id.notificationProgress, 100, value, false);
                                    notificationManager.notify(notification_id, notification);
                                }
                            }
                        });
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtil.e(TAG, "onDenied:" + permissions);
                        ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                        // When the user has denied permanently, the system settings page is opened
                        // so the permission can be granted there.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            AndPermission.permissionSetting(context).execute();//再次引导权限设置
                            ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_to_setting));
                            return;
                        }
                    }
                })
                .start();
    }

    /**
     * 安装新版本程序
     */
    private static void installApp(Activity context, String savePath) {
        File apkFile = new File(savePath);
        FileUtil.openFile(context, apkFile);
    }

    /**
     * 打开浏览器下载app
     */
    private static void openBrowserDownLoadApp(Activity context, String apkUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(apkUrl);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Stores the record as JSON under key 'apk', then reapplies its URLs through initServiceUrl.
     */
    public static void saveApkToLocal(Apk apk) {
        Gson gson = new Gson();
        String apkStr = gson.toJson(apk);
        SPUtil.putStringValueToSP("apk", apkStr);
        initServiceUrl();
    }

    /**
     * Each URL is replaced only when the cached value is non-empty, so otherwise the values
     * already in UrlUtil stay; nothing changes when no record is cached.
     */
    public static void initServiceUrl() {
        Apk apk = getApkFromSP();
        if (apk != null) {
            if (!TextUtils.isEmpty(apk.getBaseUrl())) {
                UrlUtil.BASE_URL = apk.getBaseUrl();
            }
            if (!TextUtils.isEmpty(apk.getBaseH5Url())) {
                UrlUtil.BASE_H5_URL = apk.getBaseH5Url();
            }
        }
    }

    public static Apk getApkFromSP() {
        Gson gson = new Gson();
        String apkStr = SPUtil.getStringValueFromSP("apk");
        // Returns null when nothing is stored under 'apk'.
        if (!TextUtils.isEmpty(apkStr)) {
            Apk apk = gson.fromJson(apkStr, Apk.class);
            return apk;
        } else {
            return null;
        }
    }

    /**
     * 获取当前进程
     */
    public static String getMyProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // trim removes NUL bytes at either end of the name, since it strips every character up
            // to U+0020; an empty file or any read failure ends in the catch and yields null.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
