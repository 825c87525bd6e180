/*
 * Lets the user file a report or suggestion. initData reads the report channel, the reported user
 * id and, for dynamic reports only, a dynamic id from the launching intent. The user types text,
 * phone and email and picks images, and the right title text then hands the channel and ids to a
 * new ReportIllegalPresenterImpl. The activity implements IIReportIllegalView, so its getters
 * expose the typed fields and the chosen image paths, and its callbacks show progress, toasts and
 * the success dialog. Picked images accumulate in mImages, which onActivityResult grows by one
 * path per result and displayImage redraws in full each time.
 */
package com.dordavia.dldd.ui.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.presenter.dynamic.ReportIllegalPresenterImpl;
import com.dordavia.dldd.ui.view.user.IIReportIllegalView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.FileHelper;
import com.dordavia.dldd.util.FileUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.PermissionUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.x;

/**
 * 功能描述：举报违规
 */
public class ReportIllegalActivity extends BaseActivity implements IIReportIllegalView {
    private static final String TAG = ReportIllegalActivity.class.getSimpleName();

    /**
     * Intent extra keys; the channel extra carries an int code that getReportChannel maps back to
     * a channel, as SuggestSelectActivity does with Suggestion.value.
     */
    public static final String EXTRA_REPORTCHANNEL = "extra_reportChannel";
    public static final String EXTRA_USERID = "extra_otherUserId";
    public static final String EXTRA_DYNAMICID = "extra_dynamicId";

    /**
     * Channel read in initData; its desc titles both this screen and the success dialog.
     */
    private ReportIllegalParam.ReportChannel mReportChannel;
    private String mOtherUserId;
    /**
     * Set only for the DynamicReport channel, otherwise it stays null when passed to the
     * presenter.
     */
    private String mDynamicId;

    LinearLayout rl_add_bottom;

    /**
     * Second image row, built in code and filled only when five or more images are shown.
     */
    private LinearLayout addLinearLayout;
    LinearLayout ll_select_images;
    EditText et_add_input;
    ImageView iv_add_icon;
    EditText et_report_phone;
    EditText et_report_email;

    /**
     * Absolute paths of the chosen images in pick order; null until the first image arrives, so
     * getSelectImages can return null.
     */
    private String[] mImages;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_report_illegal;
    }

    @Override
    protected void initView() {
        setLeftText("取消");
        setRightText("完成");

        getTv_base_leftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap on the right text builds a fresh presenter and starts an upload with the
        // current channel and ids.
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportIllegalPresenterImpl reportIllegalPresenter = new ReportIllegalPresenterImpl(ReportIllegalActivity.this);
                reportIllegalPresenter.uploadReport(mReportChannel, mOtherUserId, mDynamicId);
            }
        });

        addLinearLayout = new LinearLayout(this);
    }

    @Override
    protected void initData() {
        // -1 is the fallback when the launching intent carries no channel extra, and
        // getReportChannel receives it as is.
        int reportChannel = getIntent().getIntExtra(EXTRA_REPORTCHANNEL, -1);
        mOtherUserId = getIntent().getStringExtra(EXTRA_USERID);
        mReportChannel = ReportIllegalParam.ReportChannel.getReportChannel(reportChannel);
        setCenterText(mReportChannel.desc);

        if (mReportChannel == ReportIllegalParam.ReportChannel.DynamicReport) {
            mDynamicId = getIntent().getStringExtra(EXTRA_DYNAMICID);
        }

    }

    /**
     * Click handler that the binding class attaches to iv_add_icon, the only id it handles.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_icon:
                chooosePicture();
                break;
        }
    }

    /**
     * Request code for the image chooser; onActivityResult also accepts code 101, which appends
     * currentImageSaveFile's path instead.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 0;
    private File currentImageSaveFile;

    /**
     * 选择图片
     */
    private void chooosePicture() {
        // Only the write permission is checked, but once the user agrees in the explanatory
        // dialog, write and read storage are requested together.
        if (!PermissionUtil.isHavePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ChooseAlertDialogUtil.showTipDialog(this, "软件想要申请以下权限", "申请您的'存储权限'，以便读取您本地的图片来上传提交反馈信息", "同意", "拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AndPermission.with(ReportIllegalActivity.this)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    LogUtil.e(TAG, "onGranted:" + permissions);
                                    FileUtil.openImageChooserActivity(ReportIllegalActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
                                }
                            })
                            .onDenied(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    LogUtil.e(TAG, "onDenied:" + permissions);
                                    ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                                    // When the user has chosen never to be asked again, a new
                                    // request cannot show a prompt, so the app settings screen is
                                    // opened instead.
                                    if (AndPermission.hasAlwaysDeniedPermission(ReportIllegalActivity.this, permissions)) {
                                        // 这些权限被用户总是拒绝。
                                        AndPermission.permissionSetting(ReportIllegalActivity.this).execute();
                                        ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_to_setting));
                                    }
                                }
                            }).start();
                }
            });
        } else {
            FileUtil.openImageChooserActivity(this, REQUEST_CODE_CHOOSE_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Results with any other code, or without RESULT_OK such as a cancelled chooser, leave
        // mImages and the layout unchanged.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CODE_CHOOSE_IMAGE)) {
            if (data != null) {
                // The picked URI is resolved to a file path and appended; with mImages holding two
                // paths, the list grows to three and mImages is replaced by a new three-element
                // array.
                String fromAlbumImageUrl = FileHelper.getFileAbsolutePath(this, data.getData());

                //先把原来的集合转成 ArrayList，再进行添加，最后转成数组
                List<String> list = new ArrayList<>();
                if (mImages != null) {
                    list.addAll(Arrays.asList(mImages));
                }
                list.add(fromAlbumImageUrl);
                mImages = new String[list.size()];
                list.toArray(mImages);
                //显示选择好的图片
                displayImage(mImages);
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 101)) {
            // Same growth done by hand: the old paths are copied and the saved file's path goes
            // into the new last slot.
            if (mImages == null) {// 等于空，表示当前没有选择图片
                mImages = new String[1];
                mImages[0] = currentImageSaveFile.getAbsolutePath();
            } else {
                String saveFilePath = currentImageSaveFile.getAbsolutePath();
                String[] newImages = new String[mImages.length + 1];
                System.arraycopy(mImages, 0, newImages, 0, mImages.length);
                newImages[mImages.length] = saveFilePath;
                mImages = newImages;
            }

            //显示选择好的图片
            displayImage(mImages);
        }
    }

    /**
     * Rebuilds the image rows from the full path array with square cells x192 wide; an empty array
     * changes nothing, not even the right text.
     */
    private void displayImage(String[] images) {
        int width = (int) getResources().getDimension(R.dimen.x192);
        int height = width;
        int marginRight = (int) getResources().getDimension(R.dimen.x12);
        if (images.length > 0) {
            // Once at least one image exists, the right text turns black and becomes clickable.
            getTv_base_rightText().setTextColor(Color.parseColor("#000000"));
            getTv_base_rightText().setClickable(true);

            ll_select_images.removeAllViews();
            // Clearing rl_add_bottom detaches ll_select_images, which must have no parent before
            // it is added back below, because Android rejects adding a view that already has one.
            rl_add_bottom.removeAllViews();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            // Up to four images share one row with the add icon after them; for example, three
            // images give three cells and then the icon.
            if (images.length <= 4) {
                for (int i = 0; i < images.length; i++) {
                    Log.i(TAG, "images:" + images[i]);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (i > 0) {
                        lp.setMargins(0, 0, marginRight, 0);
                    }
                    x.image().bind(imageView, images[i]);

                    ll_select_images.addView(imageView, lp);
                }
                ll_select_images.addView(iv_add_icon);

                rl_add_bottom.addView(ll_select_images);

            } else {
                // Five or more images: the first five fill ll_select_images and the rest go to
                // addLinearLayout with the add icon; for example, seven images put indices 0 to 4
                // in the first row and 5 to 6 plus the icon in the second.
                addLinearLayout.removeAllViews();
                //先初始化第一行 5 个图片
                for (int i = 0; i < 5; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (i > 0) {
                        lp.setMargins(0, 0, marginRight, 0);
                    }
                    x.image().bind(imageView, images[i]);
                    ll_select_images.addView(imageView, lp);
                }


                rl_add_bottom.addView(ll_select_images);
                //初始化第二行的图片
                addLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams LayoutParamsLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top margin spaces the second row from the first by the same x12 gap used
                // between cells.
                LayoutParamsLl.setMargins(0, marginRight, 0, 0);

                //获得第二行的图片个数
                int remainingCount = images.length - 5;

                for (int i = 0; i < remainingCount; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (i > 0) {
                        lp.setMargins(0, 0, marginRight, 0);
                    }
                    // Offset by 5 because the first five paths are already in row one.
                    x.image().bind(imageView, images[i + 5]);
                    addLinearLayout.addView(imageView, lp);
                }
                addLinearLayout.addView(iv_add_icon);
                rl_add_bottom.addView(addLinearLayout, LayoutParamsLl);
            }

        }
    }

    @Override
    public void reportSuccess() {
        ChooseAlertDialogUtil dialogUtil = new ChooseAlertDialogUtil(this);
        // The title joins the channel's desc with a success suffix, and the dialog's click
        // listener finishes the activity.
        dialogUtil.showSendSuccessAlertDialog(mReportChannel.desc + "成功", "我们会尽快处理您反馈的内容，谢谢对我们的支持", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The getters return the raw field text, possibly empty; no trimming or checking happens here.
     */
    @Override
    public String getInputContent() {
        return et_add_input.getText().toString();
    }

    @Override
    public String[] getSelectImages() {
        return mImages;
    }

    @Override
    public String getInputPhone() {
        return et_report_phone.getText().toString();
    }

    @Override
    public String getInputEmail() {
        return et_report_email.getText().toString();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Shows a modal progress dialog while data is submitted; hideProgress dismisses it.
        DialogUtil.showDialog("正在提交数据", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
