/*
 * Lets the user compose a post from text, photos taken with the camera or picked from the gallery,
 * or a share card passed in through the starting intent, and then publish it. The title bar's
 * right text acts as the publish button and turns black and clickable once there is something to
 * send. Picked or captured photo paths build up in mImages through onActivityResult, and after
 * each addition displayImage rebuilds the thumbnail rows from that array. The IAddDynamicView
 * getters expose the draft to the presenter created on each publish click. The presenter drives
 * the progress dialog and the success exit through the same interface, while the camera target
 * path survives activity recreation through the saved instance state.
 */
package com.dordavia.dldd.ui.activity.dynamic;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.MultShareParam;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.parm.DynamicsParm;
import com.dordavia.dldd.presenter.dynamic.AddDynamicsPresenterImpl;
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
 * Implements IAddDynamicView, so each AddDynamicsPresenterImpl built with this activity can read
 * the text, image paths and share card, show or hide the progress dialog, and end the screen with
 * addDynamicSuccess.
 */
public class AddDynamicsActivity extends BaseActivity implements IAddDynamicView {
    private EditText et_add_input;
    private LinearLayout rl_add_bottom;
    private LinearLayout ll_select_images;
    private ImageView iv_add_icon;
    private LinearLayout addLinearLayout;
    /**
     * Request code for the gallery picker; camera capture uses the literal 101, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 0;
    /**
     * 图片路径
     */
    private String[] mImages = {};
    /**
     * Container for the share card; it is made visible only when initData finds a share parameter
     * in the intent.
     */
    private RelativeLayout rl_add_share;
    /**
     * 分享
     */
    private MultShareParam mMultShareParam;
    /**
     * Views inside the share card, filled from the share parameter's image URL, title and content.
     */
    private ImageView iv_item_dyimg;
    private TextView iv_item_title;
    private TextView iv_item_subtitle;
    private MyOnClickListener myOnClickListener;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Target file the camera app writes into. It is set just before the capture intent is launched
     * and read when result 101 arrives, so it is saved with the instance state in case the
     * activity is recreated while the camera is in front.
     */
    private File currentImageSaveFile;
    private static final String TAG = "AddDynamicsActivity";
    /**
     * Buttons of the photo-source bottom sheet; they are looked up again from the newly inflated
     * view each time addPicture runs.
     */
    private Button bt_dialog_take;
    private Button bt_dialog_choose;
    private Button bt_dialog_cancel;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_dynamics;
    }

    @Override
    protected void initView() {
        setCenterText("添加动态");
        setLeftText("取消");
        getTv_base_leftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpToPrePage();
            }
        });
        setRightText("发布");
        getTv_base_rightText().setTextColor(Color.parseColor("#999999"));
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new presenter is made on every click, so no presenter state carries over
                // between publish attempts.
                AddDynamicsPresenterImpl addDynamicsPresenter = new AddDynamicsPresenterImpl(AddDynamicsActivity.this);
                addDynamicsPresenter.publishDynamicClick();

            }
        });

        et_add_input = (EditText) findViewById(R.id.et_add_input);
        myOnClickListener = new MyOnClickListener();
        rl_add_bottom = (LinearLayout) findViewById(R.id.rl_add_bottom);

        ll_select_images = (LinearLayout) findViewById(R.id.ll_select_images);
        rl_add_share = (RelativeLayout) findViewById(R.id.rl_add_share);
        iv_item_dyimg = (ImageView) findViewById(R.id.iv_item_dyimg);
        iv_item_title = (TextView) findViewById(R.id.iv_item_title);
        iv_item_subtitle = (TextView) findViewById(R.id.iv_item_subtitle);
        iv_add_icon = (ImageView) findViewById(R.id.iv_add_icon);
        // The same listener instance serves the add icon and the three bottom-sheet buttons and
        // tells them apart by view id.
        iv_add_icon.setOnClickListener(myOnClickListener);

        // Only onTextChanged does any work: it re-checks, after every edit, whether the publish
        // button should be enabled.
        et_add_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The publish button is active when there is text, at least one image or a share.
                // Grey (#999999) with clicks disabled means there is nothing to send.
                if (!TextUtils.isEmpty(et_add_input.getText().toString()) || (mImages != null && mImages.length > 0) || mMultShareParam != null) {
                    getTv_base_rightText().setTextColor(Color.parseColor("#000000"));
                    getTv_base_rightText().setClickable(true);
                } else {
                    getTv_base_rightText().setTextColor(Color.parseColor("#999999"));
                    getTv_base_rightText().setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created once and reused as the second thumbnail row when there are more than five
        // images; displayImage empties it before each refill.
        addLinearLayout = new LinearLayout(this);
    }

    /**
     * The dialog-button cases call bottomSheetDialog.dismiss(), which depends on addPicture having
     * created and assigned the dialog before those buttons could be clicked.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add_icon:
                    addPicture();
                    break;
                case R.id.bt_dialog_take:
                    bottomSheetDialog.dismiss();
                    takePicture();
                    break;
                case R.id.bt_dialog_choose:
                    bottomSheetDialog.dismiss();
                    choosePicture();
                    break;
                case R.id.bt_dialog_cancel:
                    bottomSheetDialog.dismiss();
                    break;
            }
        }

    }

    @Override
    protected void initData() {
        // Reads the "multShareParam" extra. When it is present, the share card is shown, the image
        // bar is hidden so no photos can be added, and publish is enabled even with empty text.
        mMultShareParam = (MultShareParam) getIntent().getSerializableExtra("multShareParam");
        if (mMultShareParam != null) {
            rl_add_share.setVisibility(View.VISIBLE);
            rl_add_bottom.setVisibility(View.GONE);
            getTv_base_rightText().setTextColor(Color.parseColor("#000000"));
            getTv_base_rightText().setClickable(true);
            // Loads the share image from its URL into the card through xUtils' image loader.
            x.image().bind(iv_item_dyimg, mMultShareParam.imageUrl);
            iv_item_title.setText(mMultShareParam.title);
            iv_item_subtitle.setText(mMultShareParam.content);
        }
    }

    /**
     * Builds a fresh bottom sheet on every tap of the add icon, so the bottomSheetDialog field
     * always refers to the sheet currently showing.
     */
    private void addPicture() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View bottomSheetDialogView = LayoutInflater.from(this).inflate(R.layout.choose_pcicture_dailog, null);

        bottomSheetDialog.setContentView(bottomSheetDialogView);
        Window window = bottomSheetDialog.getWindow();
        // The sheet is anchored to the bottom of the screen and uses the mystyle window animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);//添加动画
        bottomSheetDialog.show();
        bt_dialog_take = (Button) bottomSheetDialogView.findViewById(R.id.bt_dialog_take);
        bt_dialog_choose = (Button) bottomSheetDialogView.findViewById(R.id.bt_dialog_choose);
        bt_dialog_cancel = (Button) bottomSheetDialogView.findViewById(R.id.bt_dialog_cancel);


        bt_dialog_take.setOnClickListener(myOnClickListener);
        bt_dialog_choose.setOnClickListener(myOnClickListener);
        bt_dialog_cancel.setOnClickListener(myOnClickListener);
    }

    @Override
    public void addDynamicSuccess(DynamicsParm dynamicsParm) {
        // Returns RESULT_OK together with the intent that started this screen, then closes it.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在发送", AddDynamicsActivity.this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(AddDynamicsActivity.this);
    }

    @Override
    public String getInputContent() {
        return et_add_input.getText().toString();
    }

    @Override
    public String[] getImagesList() {
        return mImages;
    }

    @Override
    public MultShareParam getMultShareParam() {
        return mMultShareParam;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is stored only when a capture has been prepared; onRestoreInstanceState reads
        // it back and rebuilds the File only when the key is present.
        if (currentImageSaveFile != null) {
            outState.putString("currentImageSaveFile", currentImageSaveFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("currentImageSaveFile");
        if (path != null) {
            currentImageSaveFile = new File(path);
        }
    }


    private void takePicture() {
        // When the camera permission is missing, an explanation dialog appears first, and the
        // runtime request through AndPermission starts only from that dialog's positive button.
        // The granted path then repeats the same launch steps as the else branch.
        if (!PermissionUtil.isHavePermission(this, Manifest.permission.CAMERA)) {
            ChooseAlertDialogUtil.showTipDialog(this, "软件想要申请相机权限", "申请您的相机权限，来拍摄照片来上传动态图片", "同意", "拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AndPermission.with(AddDynamicsActivity.this)
                            .permission(Manifest.permission.CAMERA)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    LogUtil.e(TAG, "onGranted:" + permissions);
                                    Intent startCameraIntent = new Intent();
                                    startCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Photos are written to a "tiyu" folder under the external
                                    // storage root. If the folder neither exists nor can be
                                    // created, the method returns without launching the camera and
                                    // leaves currentImageSaveFile unchanged.
                                    File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tiyu");
                                    if (!photoDir.exists() && !photoDir.mkdirs()) {
                                        return;
                                    }
                                    // The file is named from the current time in milliseconds plus
                                    // ".png", so separate shots get separate names.
                                    currentImageSaveFile = new File(photoDir, System.currentTimeMillis() + ".png");
                                    // FileUtil.getUriForFile turns the file into the Uri passed as
                                    // EXTRA_OUTPUT, so the camera stores the full picture there,
                                    // and the result for 101 is read from currentImageSaveFile
                                    // rather than from the returned intent.
                                    startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(AddDynamicsActivity.this, currentImageSaveFile));
                                    startActivityForResult(startCameraIntent, 101);
                                }
                            })
                            .onDenied(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    LogUtil.e(TAG, "onDenied:" + permissions);
                                    ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_camera_tips));
                                    // If the user has denied the permission permanently, the app
                                    // settings screen is opened, because a new request would not
                                    // show a prompt.
                                    if (AndPermission.hasAlwaysDeniedPermission(AddDynamicsActivity.this, permissions)) {
                                        AndPermission.permissionSetting(AddDynamicsActivity.this).execute();
                                        ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_camera_to_setting));
                                    }
                                }
                            })
                            .start();
                }
            });
        } else {
            Intent startCameraIntent = new Intent();
            startCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tiyu");
            if (!photoDir.exists() && !photoDir.mkdirs()) {
                return;
            }
            currentImageSaveFile = new File(photoDir, System.currentTimeMillis() + ".png");
            startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(this, currentImageSaveFile));
            startActivityForResult(startCameraIntent, 101);
        }
    }

    private void choosePicture() {
        // The check looks only at write access, but the request asks for both write and read
        // storage permissions.
        if (!PermissionUtil.isHavePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ChooseAlertDialogUtil.showTipDialog(this, "软件想要申请存储权限", "申请您的存储权限，以便读取您本地的图片来添加动态图片", "同意", "拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AndPermission.with(AddDynamicsActivity.this)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    LogUtil.e(TAG, "onGranted:" + permissions);
                                    FileUtil.openImageChooserActivity(AddDynamicsActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
                                }
                            }).onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            LogUtil.e(TAG, "onDenied:" + permissions);
                            ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                            if (AndPermission.hasAlwaysDeniedPermission(AddDynamicsActivity.this, permissions)) {
                                AndPermission.permissionSetting(AddDynamicsActivity.this).execute();
                                ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_to_setting));
                            }
                        }
                    }).start();
                }
            });
        } else {
            FileUtil.openImageChooserActivity(AddDynamicsActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // A gallery result is used only if the returned Uri exists and has a non-empty path. The
        // Uri is resolved to an absolute path, and the array is copied into a list, extended and
        // copied back; for example, ["a.jpg"] becomes ["a.jpg", "b.jpg"].
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
            if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getPath())) {
                String realFilePath = FileHelper.getFileAbsolutePath(AddDynamicsActivity.this, data.getData());
                List<String> images = new ArrayList<>(Arrays.asList(mImages));
                images.add(realFilePath);
                mImages = new String[images.size()];
                images.toArray(mImages);
                displayImage(mImages);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (mImages == null) {
                mImages = new String[1];
                mImages[0] = currentImageSaveFile.getAbsolutePath();
            } else {
                String[] strings = new String[mImages.length + 1];
                System.arraycopy(mImages, 0, strings, 0, mImages.length);
                strings[mImages.length] = currentImageSaveFile.getAbsolutePath();
                mImages = strings;
            }
            displayImage(mImages);

        }
    }

    /**
     * The parameter shadows the field of the same name. x192 gives the square thumbnail side and
     * x12 the gap, and an empty array leaves the layout untouched.
     */
    private void displayImage(String[] mImages) {
        int imageWidth = (int) getResources().getDimension(R.dimen.x192);
        int imageWidth1 = (int) getResources().getDimension(R.dimen.x12);
        if (mImages.length > 0) {
            getTv_base_rightText().setTextColor(Color.parseColor("#000000"));
            getTv_base_rightText().setClickable(true);
            // Both containers are emptied so that each call rebuilds every thumbnail from the full
            // array instead of adding to what was drawn before.
            ll_select_images.removeAllViews();
            rl_add_bottom.removeAllViews();
            // All thumbnails share this one LayoutParams instance, sized as a square of the x192
            // dimension.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(imageWidth, imageWidth);

            // With up to four images everything fits in one row, followed by the add icon. With
            // more, the first five fill the first row, and the rest go into addLinearLayout with
            // the icon at the end; for example, seven images give indices 0–4 in row one and 5, 6
            // plus the icon in row two.
            if (mImages.length <= 4) {
                for (int index = 0; index < mImages.length; index++) {
                    Log.i(TAG, "images:" + mImages[index]);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (index > 0) {
                        llp.setMargins(0, 0, imageWidth1, 0);
                    }
                    x.image().bind(imageView, mImages[index]);
                    ll_select_images.addView(imageView, llp);
                }
                // The add icon goes after the last thumbnail so the user can keep adding images
                // from the end of the row.
                ll_select_images.addView(iv_add_icon);
                rl_add_bottom.addView(ll_select_images);
            } else {
                addLinearLayout.removeAllViews();
                for (int index = 0; index < 5; index++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (index > 0) {
                        llp.setMargins(0, 0, imageWidth1, 0);
                    }
                    x.image().bind(imageView, mImages[index]);
                    ll_select_images.addView(imageView, llp);
                }
                rl_add_bottom.addView(ll_select_images);
                addLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Top margin equal to the x12 gap, separating the second row from the first.
                llp2.setMargins(0, imageWidth1, 0, 0);
                for (int index = 0; index < mImages.length - 5; index++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (index > 0) {
                        llp.setMargins(0, 0, imageWidth1, 0);
                    }
                    // Second-row thumbnails start at array index 5, because the first five are
                    // already in the first row.
                    x.image().bind(imageView, mImages[5 + index]);
                    addLinearLayout.addView(imageView, llp);
                }
                addLinearLayout.addView(iv_add_icon);
                rl_add_bottom.addView(addLinearLayout, llp2);
            }

        }
    }

    private void JumpToPrePage() {
        // Leaves at once when the text is empty and no images were added; the share card alone
        // does not trigger the confirmation.
        if (TextUtils.isEmpty(et_add_input.getText().toString()) && (mImages == null || mImages.length <= 0)) {
            finish();
            return;
        }
        new ChooseAlertDialogUtil(this);
        // Asks before discarding the draft, and finish runs only from the dialog's positive
        // button.
        ChooseAlertDialogUtil.showTipDialog(this, "提示", "您确定要放弃发布动态吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same discard check as the cancel text, and returning true
        // consumes the event so the default back handling does not close the screen first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToPrePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
