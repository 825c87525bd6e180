/*
 * Builds and sends the post-a-dynamic request from what the view currently holds.
 * publishDynamicClick reads text, image paths and an optional share, and refuses the post only
 * when all three are empty. It then fills a DynamicsParm and turns each decodable image into a
 * compressed file part named after its source file. Everything is posted in one call. Progress and
 * toasts go back to the view through the handler, which on success also hands the sent
 * DynamicsParm to the view.
 */
package com.dordavia.dldd.presenter.dynamic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dordavia.dldd.bean.MultShareParam;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.DynamicsParm;
import com.dordavia.dldd.ui.activity.dynamic.IAddDynamicView;
import com.dordavia.dldd.util.BitMapUtil;
import com.dordavia.dldd.util.FormatUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布动态 (CODE0003): 文字、图片 (multipart "file") 或 H5 分享内容
 */
public class AddDynamicsPresenterImpl {

    private IAddDynamicView iAddDynamicView;

    public AddDynamicsPresenterImpl(IAddDynamicView iAddDynamicView) {
        this.iAddDynamicView = iAddDynamicView;
    }

    public void publishDynamicClick() {
        String content = iAddDynamicView.getInputContent();
        String[] images = iAddDynamicView.getImagesList();
        MultShareParam multShareParam = iAddDynamicView.getMultShareParam();
        // The publish button starts clickable, so an empty post is refused here; a share may go
        // out without text.
        if (TextUtils.isEmpty(content) && (images == null || images.length <= 0) && multShareParam == null) {
            iAddDynamicView.showToast("请输入内容");
            return;
        }
        // Final so the anonymous handler below can pass this same object to the view on success.
        final DynamicsParm dynamicsParm = new DynamicsParm();
        dynamicsParm.setTimestamp(System.currentTimeMillis());
        dynamicsParm.setDatetime(FormatUtil.getDynamicsFormatTime(new Date()));
        dynamicsParm.setContent(content);
        // Without a share, type stays 0 and the share fields stay null.
        if (multShareParam != null) {
            dynamicsParm.setType(multShareParam.type);
            dynamicsParm.setShareTitle(multShareParam.title);
            dynamicsParm.setShareRemark(multShareParam.content);
            dynamicsParm.setShareImgUrl(multShareParam.imageUrl);
            dynamicsParm.setShareUrl(multShareParam.shareUrl);
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (images != null) {
            for (String path : images) {
                // Paths that fail to decode are skipped, so fewer parts than images may go out.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    // Decoding, compressing to BitMapUtil.dynamicImageSize and writing the file
                    // all happen on the calling thread, before the request starts.
                    File imgFile = BitMapUtil.saveBitmapFile(BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize));
                    RequestBody imgRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                    // The part's filename is the last path segment, URL-encoded; for example
                    // "/sdcard/DCIM/a b.jpg" gives "a+b.jpg".
                    String[] str = path.split("/");
                    parts.add(MultipartBody.Part.createFormData("file", URLEncoder.encode(str[str.length - 1]), imgRequestBody));
                }
            }
        }
        // The parts list may be empty, as when the post is text only or when no image could be
        // decoded.
        new HttpClient().sendPost(dynamicsParm, new ResponseHandler() {
            @Override
            public void onStart() {
                iAddDynamicView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                iAddDynamicView.showToast("发布成功");
                // Passes the request object that was sent, not a parsed server reply.
                iAddDynamicView.addDynamicSuccess(dynamicsParm);
            }

            @Override
            public void onFailure(String msg) {
                iAddDynamicView.showToast(msg);
            }

            @Override
            public void onComplete() {
                iAddDynamicView.hideProgress();
            }
        }, parts);
    }
}
