/*
 * Handles edits to the signed-in user's profile: each edit reads the user from UserUtil, changes
 * one field and posts the whole User through HttpClient, and only a successful reply saves it
 * locally and tells the view. An avatar edit first turns the chosen local image into a compressed
 * file sent as a multipart part, and the reply then supplies the server's image address. It also
 * checks that required fields are filled before opening the main screen, and asks for confirmation
 * before requesting an invite code, which is cached through UserUtil. Every callback checks the
 * view for null before touching it.
 */
package com.dordavia.dldd.presenter.user.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.InviteCodeResult;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.user.IModifyUserInfoPresenter;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.activity.user.EditUserInfoActivity;
import com.dordavia.dldd.ui.activity.user.EditUserMoreInfoActivity;
import com.dordavia.dldd.ui.view.user.IModifyUserInfoView;
import com.dordavia.dldd.util.BitMapUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * desc: 用户信息修改 实现类
 */

public class ModifyUserInfoPresenterImpl implements IModifyUserInfoPresenter {

    private IModifyUserInfoView iModifyUserInfoView;

    public ModifyUserInfoPresenterImpl(IModifyUserInfoView iModifyUserInfoView) {
        this.iModifyUserInfoView = iModifyUserInfoView;
    }

    @Override
    public void perEditCommitClick(int editType, String newValue) {
        User user = UserUtil.getUser();
        switch (editType) {
            case 1:
                user.setNickname(newValue);
                updateToServer(user, null);
                break;
            case 2:
                // newValue must be a decimal integer string here, e.g. "1"; anything else makes
                // parseInt throw before a request is sent.
                user.setSex(Integer.parseInt(newValue));
                updateToServer(user, null);
                break;
            case 3:
                user.setBirthday(newValue);
                updateToServer(user, null);
                break;
            case 4:
                // 格式为 "省 市"
                String[] locArr = newValue.split(" ");
                // Needs at least one space: "A B" sets province A and city B and keeps the full "A
                // B" as city text; text without a space has no second element to read.
                user.setLoc_province(locArr[0]);
                user.setLoc_city(locArr[1]);
                user.setCity(newValue);
                updateToServer(user, null);
                break;
            case 5:
                user.setIconurl(newValue);  // 头像地址为本地路径
                // The local path stays in the user object until the upload reply replaces it with
                // the server address.
                updateIconToServer(user);
                break;
            case 6:
                user.setWeixin(newValue);
                updateToServer(user, null);
                break;
            case 7:
                user.setQq(newValue);
                updateToServer(user, null);
                break;
            default:
                break;
        }

    }

    @Override
    public void performCompleteClick(EditUserInfoActivity editUserInfoActivity) {
        User user = UserUtil.getUser();
        // Checks run in this order and stop at the first missing field, so only one toast appears;
        // sex 0 counts as not chosen.
        if (TextUtils.isEmpty(user.getNickname())) {
            ToastUtil.showToast("请输入昵称");
        } else if (TextUtils.isEmpty(user.getLoc_province())) {
            ToastUtil.showToast("请选择城市");
        } else if (user.getSex() == 0) {
            ToastUtil.showToast("请选择性别");
        } else if (TextUtils.isEmpty(user.getBirthday())) {
            ToastUtil.showToast("请选择生日");
        } else {
            //跳转到首页
            IntentUtils.showActivity(editUserInfoActivity, MainActivity.class);
            editUserInfoActivity.finish();
        }
    }

    @Override
    public void generateInviteCode(Context context) {
        ChooseAlertDialogUtil.showTipDialog(context, EditUserMoreInfoActivity.inviteCodeDesc, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts an empty-body request identified only by its code, and only after the user
                // confirms the dialog.
                EmptyParam param = new EmptyParam("CODE0043");
                new HttpClient().sendPost(param, new ResponseHandler() {
                    @Override
                    public void onStart() {
                        if (iModifyUserInfoView != null) {
                            iModifyUserInfoView.showProgress();
                        }
                    }


                    @Override
                    public void processResponseOkData() {
                        // Strips every double quote from the raw reply, e.g. "x1" in quotes
                        // becomes x1, so the view and the cache get the bare code.
                        data = data.replace("\"", "");
                        if (iModifyUserInfoView != null) {
                            iModifyUserInfoView.showToast("邀请码生成成功");
                            iModifyUserInfoView.generateInviteCodeSuccess(data);
                        }
                        InviteCodeResult inviteCodeResult = new InviteCodeResult();
                        inviteCodeResult.code = data;
                        // The new code is cached with state 0 even when the view is gone.
                        inviteCodeResult.state = 0;
                        UserUtil.setInviteCode(inviteCodeResult);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {
                        if (iModifyUserInfoView != null) {
                            iModifyUserInfoView.hideProgress();
                        }
                    }
                });
            }
        });
    }


    /**
     * 修改用户头像，上传到服务器
     */
    private void updateIconToServer(final User user) {
        String iconUrl = user.getIconurl();
        // An empty path does nothing: no request and no message.
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap tempBitmap = BitMapUtil.getLocalImageAdjustBitmap(iconUrl, MyApplication.getInstance().getApplicationContext());
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                //压缩头像图片
                Bitmap reqBmp = BitMapUtil.compressImage(tempBitmap, BitMapUtil.usericonSize);
                // The compressed bitmap is written to a file because the multipart body is built
                // from a File, not from the bitmap.
                File file = BitMapUtil.saveBitmapFile(reqBmp);
                RequestBody requestIconBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file);
                // The upload file name is the last path segment, URL-encoded, e.g. "/pics/my
                // photo.jpg" gives "my+photo.jpg".
                String[] split = iconUrl.split("/");
                MultipartBody.Part iconFile = MultipartBody.Part.createFormData(
                        "file",
                        URLEncoder.encode(split[split.length - 1]),
                        requestIconBody);
                List<MultipartBody.Part> fileList = new ArrayList<>();
                fileList.add(iconFile);
                updateToServer(user, fileList);
            } else {
                ToastUtil.showToast("获取图片信息失败，请重新选择图片");
            }
        }
    }

    /**
     * 修改用户信息到服务器
     */
    public void updateToServer(final User user, List<MultipartBody.Part> fileList) {
        new HttpClient().sendPost(user, new ResponseHandler() {
            @Override
            public void onStart() {
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.showProgress();
                }
            }

            @Override
            public void processResponseOkData() {
                // Only an upload reply is read as the new avatar address, with quotes removed;
                // text edits keep the user as sent.
                if (fileList != null && fileList.size() > 0) {
                    data = data.replace("\"", "");
                    user.setIconurl(data);  //将返回的头像地址保存到用户信息中
                }
                // Local storage is written only on success; a failure just shows the message.
                UserUtil.saveUserToLocal(user);  //更新本地缓存的用户信息
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.editSuccess(user);
                    iModifyUserInfoView.showToast("修改成功");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.showToast(msg);
                }
            }

            @Override
            public void onComplete() {
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.hideProgress();
                }
            }
        }, fileList);
    }


}
