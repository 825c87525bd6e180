/*
 * Android screen that shows the signed-in user's cached profile and lets each field be edited in
 * place. Row taps go through one shared listener. Text fields open an item editor for a result;
 * sex, city, birthday and avatar are picked here and sent to ModifyUserInfoPresenterImpl through
 * perEditCommitClick with a numeric field code (2 sex, 3 birthday, 4 city, 5 avatar). The
 * presenter reports back through editSuccess, which redraws every view from a User and marks the
 * screen's result as OK. When launched with the supply-info flag, the screen hides its back and
 * binding rows and refuses to close on back.
 */
package com.dordavia.dldd.ui.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.dordavia.dldd.R;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.user.impl.ModifyUserInfoPresenterImpl;
import com.dordavia.dldd.ui.view.user.IModifyUserInfoView;
import com.dordavia.dldd.util.BitMapUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.FileHelper;
import com.dordavia.dldd.util.FileUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.PermissionUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.x;

/**
 * 更改个人信息界面
 *
 */
public class EditUserInfoActivity extends BaseActivity implements IModifyUserInfoView {
    private static final String TAG = "EditUserInfoActivity";

    /**
     * Shown only in supply-info mode; its tap hands completion to the presenter.
     */
    private Button bt_data_complete;//完成
    private CircleImageView iv_personcenter_iocn;
    private TextView tv_personcenter_nickname;//昵称
    private TextView tv_personcenter_sex;//性别
    private TextView tv_personcenter_city;//城市
    private TextView tv_personcenter_birthday;//生日
    private TextView tv_personcenter_phone;//手机
    private TextView tv_personcenter_weixin;//微信id号
    private TextView tv_personcenter_qq;//QQ号
    private TextView tv_personcenter_bindwieixn;//绑定的微信
    private TextView tv_personcenter_auth;//实名状态

    /**
     * Created in initData only when a cached user exists; showChooseAreaDialog uses it.
     */
    private CityPickerView mCityPickerView;//选择城市

    /**
     * Request codes matched in onActivityResult; item edits use the literal 110 instead of a
     * constant here.
     */
    private static final int REQUEST_CODE_ACTIVITY_MORE = 1;
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 0;
    private static final int REQUEST_CODE_BIND_WEIXIN=111;
    private static final int REQUEST_CODE_BIND_PHONe=112;
    private static final int REQUEST_CODE_BIND_IDCARD=113;

    private boolean mIsSelectedIconImage;//是否选中了头像
    private ModifyUserInfoPresenterImpl mModifyUserInfoPresenter;//控制完善信息

    /**
     * Read from the launching intent in initView. It changes the layout, hides the stored city in
     * showUserData and blocks back navigation.
     */
    private boolean mIsNeedSupplyUserInfoKey;//是否需要提供信息
    /**
     * Kept open after a choice until editSuccess dismisses it, so the dialog stays up while the
     * change is committed.
     */
    private DialogInterface mSexDialogInterface;//选择性别dialog

    @Override
    protected void initView() {
        // Sets up the title bar, binds every row and value view, and then adjusts the layout for
        // supply-info mode.
        setLeftImage(R.drawable.back_normal);
        setCenterText("个人信息");
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RelativeLayout rl_persion_data = (RelativeLayout) findViewById(R.id.rl_personcenter_persondata);
        RelativeLayout rl_nickname = (RelativeLayout) findViewById(R.id.rl_personcenter_nickname);
        RelativeLayout rl_city = (RelativeLayout) findViewById(R.id.rl_personcenter_city);
        RelativeLayout rl_birthday = (RelativeLayout) findViewById(R.id.rl_personcenter_birthday);
        RelativeLayout rl_sex = (RelativeLayout) findViewById(R.id.rl_personcenter_sex);
        RelativeLayout rl_weixin = (RelativeLayout) findViewById(R.id.rl_personcenter_weixin);
        RelativeLayout rl_QQ = (RelativeLayout) findViewById(R.id.rl_personcenter_qq);
        RelativeLayout rl_bindweixin = (RelativeLayout) findViewById(R.id.rl_personcenter_bindweixin);
        RelativeLayout rl_bindphone = (RelativeLayout) findViewById(R.id.rl_personcenter_bindphone);
        RelativeLayout rl_auth = (RelativeLayout) findViewById(R.id.rl_personcenter_auth);
        bt_data_complete = (Button) findViewById(R.id.bt_data_complete);

        iv_personcenter_iocn = (CircleImageView) findViewById(R.id.iv_personcenter_iocn);
        tv_personcenter_nickname = (TextView) findViewById(R.id.tv_personcenter_nickname);
        tv_personcenter_city = (TextView) findViewById(R.id.tv_personcenter_city);
        tv_personcenter_birthday = (TextView) findViewById(R.id.tv_personcenter_birthday);
        tv_personcenter_phone = (TextView) findViewById(R.id.tv_personcenter_phone);
        tv_personcenter_sex = (TextView) findViewById(R.id.tv_personcenter_sex);
        tv_personcenter_weixin = (TextView) findViewById(R.id.tv_personcenter_weixin);
        tv_personcenter_qq = (TextView) findViewById(R.id.tv_personcenter_qq);
        tv_personcenter_bindwieixn = (TextView) findViewById(R.id.tv_personcenter_bindwieixn);
        tv_personcenter_auth = (TextView) findViewById(R.id.tv_personcenter_auth);

        // One listener instance serves all rows and the complete button, dispatching on the view
        // id.
        MyOnClickListener listener = new MyOnClickListener();
        rl_persion_data.setOnClickListener(listener);
        rl_nickname.setOnClickListener(listener);
        rl_city.setOnClickListener(listener);
        rl_birthday.setOnClickListener(listener);
        rl_sex.setOnClickListener(listener);
        rl_weixin.setOnClickListener(listener);
        rl_QQ.setOnClickListener(listener);
        rl_bindweixin.setOnClickListener(listener);
        rl_bindphone.setOnClickListener(listener);
        rl_auth.setOnClickListener(listener);
        bt_data_complete.setOnClickListener(listener);
        // The presenter takes this activity as its view and calls back into editSuccess and
        // showToast.
        mModifyUserInfoPresenter = new ModifyUserInfoPresenterImpl(this);

         // The extra defaults to false, so a plain launch gets the normal edit layout.
         mIsNeedSupplyUserInfoKey = getIntent().getBooleanExtra(LoginActivity.isNeedSupplyUserInfoKey, false);
        if (mIsNeedSupplyUserInfoKey) {

            //需要完善信息
            bt_data_complete.setVisibility(View.VISIBLE);
            // Supply mode removes the back icon and the phone-binding and real-name rows, leaving
            // only the profile fields and the complete button.
            getIv_base_leftimage().setVisibility(View.GONE);
            rl_bindphone.setVisibility(View.GONE);
            rl_auth.setVisibility(View.GONE);
            setCenterText("完善信息");
        } else {
            //不用完善信息
            setRightText("更多");
        }
        // Opens the more-info screen for a result; its RESULT_OK is passed on to this screen's
        // caller in onActivityResult.
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showActivityForResult(EditUserInfoActivity.this, EditUserMoreInfoActivity.class
                        , REQUEST_CODE_ACTIVITY_MORE);
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_persion_data;
    }

    @Override
    protected void initData() {
        // initData fills views bound in initView, so it relies on initView having run first. With
        // no cached user, the views stay at their layout defaults and no city picker is built.
        User user = UserUtil.getUser();
        if (user != null) {
            showUserData(user);

            mCityPickerView = new CityPickerView();
            // The city wheel starts on 广东省 / 深圳市 and offers province and city columns only.
            CityConfig cityConfig = new CityConfig.Builder()
                    .title("地址选择")
                    .province("广东省")
                    .city("深圳市")
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY).build();
            mCityPickerView.setConfig(cityConfig);
            mCityPickerView.init(this);
        }
    }

    /**
     * 显示用户信息
     *
     * @param user 用户信息
     */
    private void showUserData(User user) {
        // Each field is written only when non-empty, so a blank value leaves whatever text the
        // view already holds. The phone is the one field set unconditionally.
        if (!TextUtils.isEmpty(user.getIconurl())) {
            // Double quotes are stripped from the stored icon path before it is expanded into a
            // full URL and loaded into the avatar view.
            String iconPath = user.getIconurl().replace("\"", "");
            x.image().bind(iv_personcenter_iocn, UrlUtil.getWholeImageUrl(iconPath));
        }
        if (!TextUtils.isEmpty(user.getNickname())) { //昵称
            tv_personcenter_nickname.setText(user.getNickname());
        }
        // In supply-info mode the stored city is not shown, so the user has to pick one.
        if (!TextUtils.isEmpty(user.getCity()) && !mIsNeedSupplyUserInfoKey) { //选择城市
            tv_personcenter_city.setText(user.getCity());
        }
        if (!TextUtils.isEmpty(user.getBirthday())) {//生日
            tv_personcenter_birthday.setText(user.getBirthday());
        }
        tv_personcenter_phone.setText(user.getPhone());//手机
        // Sex code 1 shows 男 and 2 shows 女; any other code leaves the view unchanged.
        if (user.getSex() == 1) {
            tv_personcenter_sex.setText("男");
        } else if (user.getSex() == 2) {
            tv_personcenter_sex.setText("女");
        }
        if (!TextUtils.isEmpty(user.getWeixin())) {
            tv_personcenter_weixin.setText(user.getWeixin());//微信号
        }
        if (!TextUtils.isEmpty(user.getQq())) {
            tv_personcenter_qq.setText(user.getQq());
        }
        if (!TextUtils.isEmpty(user.getWeixinName())) {
            // A bound WeChat account is shown as 已绑定(name).
            tv_personcenter_bindwieixn.setText("已绑定("+user.getWeixinName()+")");
        }
        // Only the value 1 counts as verified; every other value shows 未实名.
        if (user.getIsIdCardReal() == 1) {  //是否实名
            tv_personcenter_auth.setText("已实名");
        } else {
            tv_personcenter_auth.setText("未实名");
        }
    }

    /**
     * Routes each row tap either to a local picker or to another activity started for a result.
     */
    class MyOnClickListener implements View.OnClickListener {

        /**
         * One Intent is reused for every item edit; the "type" and "value" extras are overwritten
         * on each tap, so earlier values never leak through.
         */
        Intent intent = new Intent(EditUserInfoActivity.this, ModifyPersionItemActivity.class);

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_personcenter_persondata:
                    choosePicture();
                    break;
                case R.id.rl_personcenter_nickname:
                    // Type 1 (nickname), 6 (WeChat id) and 7 (QQ) go to the item editor together
                    // with the current text, all under request code 110.
                    intent.putExtra("type", 1);
                    intent.putExtra("value", tv_personcenter_nickname.getText().toString());
                    startActivityForResult(intent, 110);
                    break;
                case R.id.rl_personcenter_city:
                    showChooseAreaDialog();
                    break;
                case R.id.rl_personcenter_birthday:
                    chooseDate();
                    break;
                case R.id.rl_personcenter_sex:
                    showSexdialog();

                    break;
                case R.id.rl_personcenter_weixin:
                    intent.putExtra("type", 6);
                    intent.putExtra("value", tv_personcenter_weixin.getText().toString());
                    startActivityForResult(intent, 110);
                    break;
                case R.id.rl_personcenter_qq:
                    intent.putExtra("type", 7);
                    intent.putExtra("value", tv_personcenter_qq.getText().toString());
                    startActivityForResult(intent, 110);
                    break;
                case R.id.rl_personcenter_bindweixin:
                    // Binding WeChat is offered only while the cached user has no WeChat id;
                    // otherwise a toast refuses the change.
                    if (!TextUtils.isEmpty(UserUtil.getUser().getWeixinid())) {
                        ToastUtil.showToast("微信已绑定，不支持修改绑定微信");
                    } else {
                        IntentUtils.showActivityForResult(EditUserInfoActivity.this, BindWeixinActivity.class, REQUEST_CODE_BIND_WEIXIN);
                    }
                    break;
                case R.id.rl_personcenter_bindphone:
                    // A phone can be bound only when none is stored; an existing number cannot be
                    // changed here.
                    if (TextUtils.isEmpty(UserUtil.getUser().getPhone())) {
                        IntentUtils.showActivityForResult(EditUserInfoActivity.this, EditUserPhoneActivity.class, REQUEST_CODE_BIND_PHONe);
                    } else {
                        ToastUtil.showToast("暂不支持修改绑定手机号");
                    }
                    break;
                case R.id.rl_personcenter_auth:
                    // Real-name verification launches only for users not yet marked 1.
                    if (UserUtil.getUser().getIsIdCardReal() == 1) {
                        ToastUtil.showToast("您已完成实名认证，不支持修改实名信息");
                    } else {
                        IntentUtils.showActivityForResult(EditUserInfoActivity.this, IdCardOCRVerifyActivity.class, REQUEST_CODE_BIND_IDCARD);
                    }
                    break;
                case R.id.bt_data_complete://完善信息
                    // Supply-info completion is decided by the presenter, which is given this
                    // activity.
                    mModifyUserInfoPresenter.performCompleteClick(EditUserInfoActivity.this);
                    break;

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored and goes straight to the superclass.
        if (resultCode == RESULT_OK) {

            if (requestCode == 110) {  //修改昵称等
                // The item editor sets Result_State true when it saved. The screen then redraws
                // from the cached user through editSuccess, which also sets this screen's result.
                if (data.getBooleanExtra("Result_State", false)) {
                    //修改成功 显示用户信息
                    editSuccess(UserUtil.getUser());
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) { //选择图片
                // Guards against a cancelled or empty pick before resolving the content URI to a
                // file path.
                if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getPath())) {
                    String sourcePath = FileHelper.getFileAbsolutePath(this, data.getData());
                    // The avatar is previewed from a locally scaled bitmap at once, while the
                    // original file path is sent to the presenter as field code 5.
                    Bitmap bitmap = BitMapUtil.getLocalImageAdjustBitmap(sourcePath, MyApplication.getInstance().getApplicationContext());
                    iv_personcenter_iocn.setImageBitmap(bitmap);
                    mModifyUserInfoPresenter.perEditCommitClick(5, sourcePath);
                }
            } else if (requestCode == REQUEST_CODE_ACTIVITY_MORE) {
                // Propagates a change made on the more-info screen so that this screen's caller
                // also sees RESULT_OK.
                setResult(RESULT_OK, getIntent());
            } else if (requestCode == REQUEST_CODE_BIND_WEIXIN) { //绑定微信回调
                // The bind flows are assumed to have updated the cached user, so the screen just
                // redraws from it.
                showUserData(UserUtil.getUser());
            } else if (requestCode == REQUEST_CODE_BIND_PHONe) {  //绑定手机回调
                showUserData(UserUtil.getUser());
            } else if (requestCode == REQUEST_CODE_BIND_IDCARD) {
                showUserData(UserUtil.getUser());
            }
        }
        // Runs for every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 编辑成功
     *
     * @param user
     */
    @Override
    public void editSuccess(User user) {
        // Closes the sex dialog only if a sex change started this edit, and clears the reference
        // so a later edit does not dismiss it again.
        if (mSexDialogInterface != null) {
            mSexDialogInterface.dismiss();
            mSexDialogInterface = null;
        }
        showUserData(user);
        // Marks the screen's result as changed so that the caller can refresh its own copy of the
        // user.
        setResult(RESULT_OK, getIntent());
    }

    /**
     * 显示提示信息
     *
     * @param message 提示信息
     */
    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    /**
     * The presenter's progress callbacks have no visible effect on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void generateInviteCodeSuccess(String inviteCode) {

    }

    /**
     * 选择图片
     */
    private void choosePicture() {
        // Only the write permission is checked, but the request asks for both write and read
        // storage. When permission is missing, a rationale dialog appears first and the system
        // request starts only after 同意.
        boolean isHavePermission = PermissionUtil.isHavePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!isHavePermission) {
                ChooseAlertDialogUtil.showTipDialog(this, "软件想要申请以下权限",
                        "申请您的'存储权限'，以便读取您本地的图片来上传头像", "同意",
                        "拒绝",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AndPermission.with(EditUserInfoActivity.this)
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .onGranted(new Action() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                // Once permission is granted, the image chooser
                                                // opens under REQUEST_CODE_CHOOSE_IMAGE.
                                                FileUtil.openImageChooserActivity(EditUserInfoActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
                                            }
                                        }).onDenied(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        LogUtil.e(TAG, "onDenied:" + permissions);
                                        ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                                        // If the user has permanently denied the permission, the
                                        // app settings page is opened, since the system dialog
                                        // would no longer appear.
                                        if (AndPermission.hasAlwaysDeniedPermission(EditUserInfoActivity.this, permissions)) {
                                            AndPermission.permissionSetting(EditUserInfoActivity.this).execute();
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

    /**
     * 显示性别
     */
    public void showSexdialog() {
        // No item is preselected (-1). Index 0 maps to sex code 1 and any other index to 2, and
        // the view is updated before the presenter confirms.
        final String[] sexItems = {"男", "女"};
        new AlertDialog.Builder(this).setTitle("选择")
                .setSingleChoiceItems(sexItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The temporary User only converts the choice into its sex code, sent as
                        // the string "1" or "2" with field code 2.
                        User user = new User();
                        user.setObjectId(UserUtil.getUser().getObjectId());
                        if (i == 0) {
                            user.setSex(1);
                            tv_personcenter_sex.setText("男");
                        } else {
                            user.setSex(2);
                            tv_personcenter_sex.setText("女");
                        }
                        // The dialog is stored so editSuccess can dismiss it once the change is
                        // saved.
                        mSexDialogInterface = dialogInterface;
                        mModifyUserInfoPresenter.perEditCommitClick(2, user.getSex() + "");
                    }
                }).show();
    }

    /**
     * 选择地区
     */
    private void showChooseAreaDialog() {
        // The listener is replaced on every show. Both callback forms produce "province city"
        // joined by one space, e.g. 广东省 深圳市, which is sent as field code 4.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //地区
                String district = citySelected[3];

                String resultCity = province.trim() + " " + city.trim();
                tv_personcenter_city.setText(resultCity);
                mModifyUserInfoPresenter.perEditCommitClick(4, resultCity);
            }

            @Override
            public void onSelected(ProvinceBean pro, CityBean city, DistrictBean dis) {

                String resultCity = pro.getName() + " " + city.getName();
                tv_personcenter_city.setText(resultCity);
                mModifyUserInfoPresenter.perEditCommitClick(4, resultCity);
            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * 选择日期
     */
    private String upLoadbirthday;
    public void chooseDate() {
        Calendar defaultDate = Calendar.getInstance();
        // The wheel opens on today's date twenty years back.
        defaultDate.set(Calendar.YEAR, defaultDate.get(Calendar.YEAR) - 20);

        Calendar startDate = Calendar.getInstance();
        // Month 0 is January. The selectable range runs from this start date to 1 February of the
        // year eighteen years before the current one.
        startDate.set(1970, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) - 18, Calendar.FEBRUARY, 1);

        // The picker shows only year, month and day columns, and a selection is handed to
        // onDateSelected.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                onDateSelected(date);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(defaultDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.show();
    }
    private void onDateSelected(Date date) {
        // Date.getYear is years since 1900, so 1900 is added to get the calendar year.
        String year = "" + (date.getYear() + 1900);

        // Rejects a date whose year is fewer than 10 years before the current year, comparing
        // years only. For example, a year 9 before now is refused and 10 before is accepted.
        // Nothing is sent in that case.
        if (new Date().getYear() - date.getYear() < 10) {
            ToastUtil.showToast("选择的年龄太小了，请重新选择");
            return;
        }
        // getMonth is zero-based, so month index 2 becomes "03" and index 9 becomes "10"; days
        // below 10 are zero-padded, giving yyyy-MM-dd.
        String month = date.getMonth() < 9 ? "0" + (date.getMonth() + 1) : "" + (date.getMonth() + 1);
        String sDate = date.getDate() < 10 ? "0" + date.getDate() : "" + date.getDate();
        upLoadbirthday = year + "-" + month + "-" + sDate;
        LogUtil.e(TAG, "onDateSet:" + upLoadbirthday);
        tv_personcenter_birthday.setText(upLoadbirthday);
        // The formatted date is shown at once and sent as field code 3.
        mModifyUserInfoPresenter.perEditCommitClick(3, upLoadbirthday);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through judgeIsNextStep rather than the default handling, so supply-info
        // mode cannot be left this way.
        judgeIsNextStep();
    }

    /**
     * 判断是否下一步
     */
    private void judgeIsNextStep() {
        // In supply-info mode back only shows a toast; otherwise the screen finishes without
        // setting a result of its own.
        if (mIsNeedSupplyUserInfoKey) {
            ToastUtil.showToast("请先完善用户信息");
        } else {
            finish();
        }
    }
}
