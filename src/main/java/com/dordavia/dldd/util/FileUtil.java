package com.dordavia.dldd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.DynamicsParm;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件管理
 */

public class FileUtil {

    /**
     * android7.0以上版本 app与app传递文件，提升安全性
     *
     * @param context
     * @param file
     * @return uri
     */
    public static Uri getUriForFile(Context context, File file) {
        // Null arguments throw NullPointerException before any Uri is built.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 兼容安卓7.0以上Uri.fromFile(file);就报错
     *
     * @param context
     * @param file
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        // With the package-archive MIME type, the intent is resolved by apps that handle APK
        // files.
        String type = "application/vnd.android.package-archive";
        if (Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces all flags, so this branch carries only the read grant and the
            // older branch only FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            data = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file); //通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(data, type);
        } else {
            data = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(data, type);
        }
        context.startActivity(intent);
    }


    /**
     * 动态上传
     */
    public static void uploadFile(String[] files, final IBaseVIew baseView) {
        DynamicsParm dynamicsParm = new DynamicsParm();
        dynamicsParm.setTimestamp(System.currentTimeMillis());
        dynamicsParm.setDatetime(FormatUtil.getDynamicsFormatTime(new Date()));
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            for (String file : files) {
                // Paths BitmapFactory cannot decode give null and are skipped. Each decoded image
                // is compressed to BitMapUtil.dynamicImageSize and saved to a new file, and that
                // saved file is what gets uploaded.
                Bitmap bitmap = BitmapFactory.decodeFile(file);
                if (bitmap != null) {
                    Bitmap compressedImage = BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize);
                    File file1 = BitMapUtil.saveBitmapFile(compressedImage);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                    // The part name comes from the original path: "/sdcard/DCIM/my photo.jpg"
                    // splits on "/" and its last piece encodes to "my+photo.jpg"; every part uses
                    // the field name "file".
                    String[] split = file.split("/");
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", URLEncoder.encode(split[split.length - 1]), requestBody);
                    parts.add(body);
                }
            }
        }
        HttpClient httpClient = new HttpClient();
        ResponseHandler responseHandler = new ResponseHandler() {
            @Override
            public void onStart() {
                baseView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                baseView.showToast("上传成功");
            }

            @Override
            public void onFailure(String msg) {
                baseView.showToast("上传失败：" + msg);
            }

            @Override
            public void onComplete() {
                baseView.hideProgress();
            }
        };
        // The post is sent even when files is null or nothing decoded, with an empty part list.
        httpClient.sendPost(dynamicsParm, responseHandler, parts);
    }

    /**
     * 打开图库
     */
    public static void openImageChooserActivity(Activity activity, final int requestCode) {
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getIntent.setType("image/*");
        // The chosen image returns to the activity's onActivityResult under requestCode;
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        activity.startActivityForResult(Intent.createChooser(getIntent, "图片选择器"), requestCode);
    }
}
