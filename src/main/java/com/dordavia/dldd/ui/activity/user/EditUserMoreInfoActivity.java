/*
 * Lets the user fill in sign, school, major and job fields, and outside the registration flow see
 * or generate an invite code. The KEY_REGISTER_EDIT extra read in initView picks the mode. In
 * registration mode the invite-code row and its description are hidden and a skip text opens
 * MainActivity. Otherwise a back image closes the screen and initData prefills the fields from the
 * logged-in user. Clicks on the submit button and the copy-code view reach onClick, which hands
 * the work to a new ModifyUserInfoPresenterImpl. The presenter answers through the
 * IModifyUserInfoView callbacks below.
 */
package com.dordavia.dldd.ui.activity.user;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.user.impl.ModifyUserInfoPresenterImpl;
import com.dordavia.dldd.ui.activity.MainActivity;
import com.dordavia.dldd.ui.view.user.IModifyUserInfoView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;

/**
 * 编辑信息
 */

public class EditUserMoreInfoActivity extends BaseActivity implements
        IModifyUserInfoView {

    /**
     * Intent extra key: true opens this screen as the post-registration step, and a missing extra
     * reads as false, which is the normal edit mode.
     */
    public static final String KEY_REGISTER_EDIT = "KEY_REGISTER_EDIT";
    /**
     * 是否是注册后的信息完善界面
     */
    private boolean mIsRegisterEditUser;

    /**
     * Text set into tv_personcenter_codedec by initData in both modes, even in registration mode
     * where that view is hidden.
     */
    public static String inviteCodeDesc = "邀请码说明：邀请码主要用于邀新用户注册软件；当用户等级（根据注册时间、活跃度等评估）一定级别后才可以生成邀请码，" +
            "且邀请码每天只能生成一个，使用一次即为作废。";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_more_info;
    }

    @Override
    protected void initView() {
        setCenterText("完善信息");
        // Read before any branch below, because both the title-bar setup here and the prefill in
        // initData depend on it.
        mIsRegisterEditUser = getIntent().getBooleanExtra(KEY_REGISTER_EDIT, false);
        if (!mIsRegisterEditUser) {
            setLeftImage(R.drawable.back_normal);
            getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // Registration mode: the invite-code views are hidden and a "跳过" (skip) text replaces
            // the back button. Skipping opens MainActivity and sends none of the field values.
            rl_personcenter_invitecode.setVisibility(View.GONE);
            tv_personcenter_codedec.setVisibility(View.GONE);
            setRightText("跳过");
            getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showActivity(EditUserMoreInfoActivity.this, MainActivity.class);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The description is set in both modes; only its visibility differs.
        tv_personcenter_codedec.setText(inviteCodeDesc);
        // Prefill runs only in normal mode with a logged-in user. Empty values are skipped, so
        // those views keep their layout text or hint.
        if(!mIsRegisterEditUser && UserUtil.isLoginEd()) {
            //数据填充
            User user = UserUtil.getUser();
            if (!TextUtils.isEmpty(user.getSign())) {
                et_personcenter_sign.setText(user.getSign());
            }
            if (!TextUtils.isEmpty(user.getSchool())) {
                et_personcenter_school.setText(user.getSchool());
            }
            if (!TextUtils.isEmpty(user.getMajor())) {
                et_personcenter_major.setText(user.getMajor());
            }
            if (!TextUtils.isEmpty(user.getJob())) {
                et_personcenter_job.setText(user.getJob());
            }
            if (!TextUtils.isEmpty(user.getInviteCode())) {
                // The invite code goes into a TextView, so the user cannot edit it, only generate
                // a new one.
                tv_personcenter_invitecode.setText(user.getInviteCode());
            }
        }
    }

    /**
     * Package-private so EditUserMoreInfoActivity_ViewBinding, in the same package, can assign and
     * clear them.
     */
    EditText et_personcenter_sign;
    EditText et_personcenter_school;
    EditText et_personcenter_major;
    EditText et_personcenter_job;
    TextView tv_personcenter_invitecode;
    TextView tv_personcenter_codedec;
    Button bt_login_nextstep;
    RelativeLayout rl_personcenter_invitecode;

    /**
     * Wired by the binding to bt_login_nextstep and tv_personcenter_copycode; any other id does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login_nextstep:
                commitEditData();
                break;
            case R.id.tv_personcenter_copycode: {
                generateInviteCode();
            }
        }
    }

    /**
     * 生成邀请码
     */
    private void generateInviteCode() {
        // A fresh presenter per request; the activity is passed both as the view and as the method
        // argument.
        new ModifyUserInfoPresenterImpl(this).generateInviteCode(this);
    }

    /**
     * 提交数据
     */
    private void commitEditData() {
        // Non-empty inputs are set on this user object before the count check, so a rejected
        // submit still leaves those setters applied to it. Empty inputs leave the user's existing
        // value.
        User user = UserUtil.getUser();
        String sign = et_personcenter_sign.getText().toString();
        String school = et_personcenter_school.getText().toString();
        String major = et_personcenter_major.getText().toString();
        String job = et_personcenter_job.getText().toString();
        int needFields = 0;
        if (!TextUtils.isEmpty(sign)) {
            user.setSign(sign);
            needFields++;
        }
        if (!TextUtils.isEmpty(school)) {
            user.setSchool(school);
            needFields++;
        }
        if (!TextUtils.isEmpty(major)) {
            user.setMajor(major);
            needFields++;
        }
        if (!TextUtils.isEmpty(job)) {
            user.setJob(job);
            needFields++;
        }
        // At least two non-empty fields are needed. Example: sign and job filled, school and major
        // blank gives needFields 2, which is sent; only sign filled gives 1, which shows the toast
        // and returns.
        if (needFields < 2) {
            ToastUtil.showToast("请至少提交2项个人信息，以便更好的结识新朋友");
            return;
        }
        //提交到服务器
        new ModifyUserInfoPresenterImpl(this).updateToServer(user, null);
    }

    /**
     * 编辑信息成功
     */
    @Override
    public void editSuccess(User user) {
        // After a successful save, registration mode goes on to MainActivity; normal mode returns
        // RESULT_OK to the caller and closes.
        if (mIsRegisterEditUser) {
            IntentUtils.showActivity(this, MainActivity.class);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void generateInviteCodeSuccess(String inviteCode) {
        // Shows the new code and sets RESULT_OK without finishing, so leaving the screen later
        // still reports OK.
        tv_personcenter_invitecode.setText(inviteCode);
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The same "正在发送" (sending) dialog serves both the save request and the invite-code
        // request.
        DialogUtil.showDialog("正在发送", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
