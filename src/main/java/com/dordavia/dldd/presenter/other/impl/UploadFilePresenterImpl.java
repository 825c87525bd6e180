/*
 * Uploads images. Each path is decoded to a Bitmap, compressed, saved to a new file and wrapped as
 * a multipart part named file. All parts then go in one POST with request code CODE0077. The
 * response handler drives the view: it shows progress on start, a toast and the parsed map on
 * success, a toast on failure, and hides progress on completion. A null or empty list still sends
 * the request, just with no parts.
 */
package com.dordavia.dldd.presenter.other.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.other.IUploadFilePresenter;
import com.dordavia.dldd.ui.view.other.IUploadFileView;
import com.dordavia.dldd.util.BitMapUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFilePresenterImpl implements IUploadFilePresenter {

    private IUploadFileView iUploadFileView;

    public UploadFilePresenterImpl(IUploadFileView iUploadFileView) {
        this.iUploadFileView = iUploadFileView;
    }

    @Override
    public void uploadFile(List<String> fileList) {
        EmptyParam param = new EmptyParam("CODE0077");
        List<MultipartBody.Part> mPart = new ArrayList<>();
        if (fileList != null) {
            for (String filePath : fileList) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // decodeFile gives null for missing or non-image files, and such paths are dropped
                // without any message.
                if (bitmap != null) {
                    Bitmap compressBitmap = BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize);
                    File file = BitMapUtil.saveBitmapFile(compressBitmap);
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The part's filename is the last segment of the original path, URL-encoded,
                    // while the body is the compressed copy. For example, /sdcard/a b.jpg is sent
                    // as a+b.jpg.
                    String[] fileNameList = filePath.split("/");
                    mPart.add(MultipartBody.Part.createFormData("file", URLEncoder.encode(fileNameList[fileNameList.length - 1]), body));
                }
            }
        }

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<Map<String, List<String>>>() {

            @Override
            public void onStart() {
                iUploadFileView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                iUploadFileView.showToast("上传成功");
                // The response entity is parsed as a map from string keys to string lists and
                // passed to the view unchanged.
                Map<String, List<String>> map = getEntity(new TypeToken<Map<String, List<String>>>() {
                });
                iUploadFileView.onUploadSuccess(map);
            }

            @Override
            public void onFailure(String message) {
                iUploadFileView.showToast("上传失败：" + message);
            }

            @Override
            public void onComplete() {
                iUploadFileView.hideProgress();
            }
        }, mPart);
    }
}
