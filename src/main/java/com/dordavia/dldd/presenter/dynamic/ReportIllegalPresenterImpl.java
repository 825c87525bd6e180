/*
 * Collects a report's text, images, phone and email from the view, checks that there is text or at
 * least one image, and posts everything to the server as one request. Each selected image is
 * decoded, compressed, written to a file and attached as a multipart part. The response handler
 * drives the view's progress, success and error callbacks.
 */
package com.dordavia.dldd.presenter.dynamic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.presenter.user.IReportIllegalPresenter;
import com.dordavia.dldd.ui.view.user.IIReportIllegalView;
import com.dordavia.dldd.util.BitMapUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportIllegalPresenterImpl implements IReportIllegalPresenter{
    /*
     * UI层接口
     * */
    private IIReportIllegalView iiReportIllegalView;


    public ReportIllegalPresenterImpl(IIReportIllegalView iiReportIllegalView){
        this.iiReportIllegalView = iiReportIllegalView;
    }


    @Override
    public void uploadReport(ReportIllegalParam.ReportChannel channel,String otherUserid,String dynamicId){
           final  String inputContent = iiReportIllegalView.getInputContent();
           final String[] selectImages = iiReportIllegalView.getSelectImages();
            // Either text or one image is enough. With neither, only a toast is shown and no
            // request is built, so the progress callbacks never fire.
            if((TextUtils.isEmpty(inputContent)) && ( selectImages == null || selectImages.length <=0))iiReportIllegalView.showToast("请输入内容");

            else {
                ReportIllegalParam reportIllegalParam = new ReportIllegalParam();
                reportIllegalParam.content = inputContent;
                reportIllegalParam.decs = channel.desc;
                reportIllegalParam.channel = channel.value;
                reportIllegalParam.otherUserid = otherUserid;
                // The dynamic id is attached only for the DynamicReport channel; other channels
                // send just the other user's id.
                if (channel == ReportIllegalParam.ReportChannel.DynamicReport){
                    reportIllegalParam.dynamicId = dynamicId;
                }

                final String inputPhone = iiReportIllegalView.getInputPhone();
                final String inputEmail = iiReportIllegalView.getInputEmail();
                // Phone and email stay unset when empty, rather than being sent as empty strings.
                if (!TextUtils.isEmpty(inputPhone)) reportIllegalParam.phone = inputPhone;
                if (!TextUtils.isEmpty(inputEmail)) reportIllegalParam.email = inputEmail;
                List<MultipartBody.Part> parts  = new ArrayList<>();
                if (selectImages !=null) {
                    for (String path : selectImages) {
                        // A path that cannot be decoded yields null and is skipped without notice,
                        // so fewer parts than selected images may be sent.
                        Bitmap bitmap= BitmapFactory.decodeFile(path);
                        if (bitmap != null){
                            // The uploaded body is the compressed copy saved by BitMapUtil, not
                            // the original file; only the file name comes from the original path.
                            File imgFile = BitMapUtil.saveBitmapFile(BitMapUtil.compressImage(bitmap, BitMapUtil.dynamicImageSize));
                            RequestBody imgRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                            // For "/sdcard/DCIM/my pic.jpg" the last segment is "my pic.jpg",
                            // which URL-encoding turns into "my+pic.jpg"; every part shares the
                            // form name "file".
                            String[] str = path.split("/");
                            parts.add(MultipartBody.Part.createFormData("file", URLEncoder.encode(str[str.length-1]),imgRequestBody));
                        }
                    }
                }
                new HttpClient().sendPost(reportIllegalParam, new ResponseHandler() {
                    @Override
                    public void onStart() {
                        iiReportIllegalView.showProgress();
                    }

                    @Override
                    public void processResponseOkData() {
                        iiReportIllegalView.reportSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        iiReportIllegalView.showToast(message);
                    }

                    @Override
                    public void onComplete() {
                        iiReportIllegalView.hideProgress();
                    }

                },parts);
        }
    }
}
