/*
 * Edits one profile value chosen by an integer type from the launching Intent, then reports
 * success back through the activity result. initData reads the type and the current value into the
 * text field, and only nickname, WeChat ID and QQ number get a title. "完成" sends the type and the
 * edited text to ModifyUserInfoPresenterImpl, which answers through the IModifyUserInfoView
 * callbacks.
 */
package com.dordavia.dldd.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.user.impl.ModifyUserInfoPresenterImpl;
import com.dordavia.dldd.ui.view.user.IModifyUserInfoView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.ToastUtil;

public class ModifyPersionItemActivity extends BaseActivity implements IModifyUserInfoView {

    /**
     * Item-type codes 1 to 7 passed under Extra_EditType; this screen sets a title only for 1, 6
     * and 7.
     */
    public  static final int EditType_Nickname = 1;//昵称
    public  static final int EditType_Sex = 2;//性别
    public  static final int EditType_Birthday = 3;//生日
    public  static final int EditType_City = 4;//城市
    public  static final int EditType_Icon = 5;//头像
    public  static final int EditType_WEIXIN = 6;//微信号
    public  static final int EditType_QQ = 7;//QQ号

    public static final String Extra_EditType="type";
    public static final String Extra_EditValue="value";

    /**
     * Boolean extra set to true in the result Intent on a successful edit.
     */
    public static final String Edita_Result_State = "Result_State";


    private int mModifyItemType;
    private TextView ed_modifyuser_vlaue;
    private ModifyUserInfoPresenterImpl mModifyUserInfo;

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        setRightText("完成");
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sends the current text unchanged with the stored type; any checks are left to the
        // presenter.
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value=ed_modifyuser_vlaue.getText().toString();
                mModifyUserInfo.perEditCommitClick(mModifyItemType,value);
            }
        });
        ed_modifyuser_vlaue=(TextView) findViewById(R.id.ed_modifyuser_vlaue);
        mModifyUserInfo = new ModifyUserInfoPresenterImpl(this);
    }

    @Override
    protected void initData() {
        // Uses ed_modifyuser_vlaue, so initView must have run first. If the type extra is missing,
        // it becomes -1, no case matches and no title is set.
        Intent data = getIntent();
        if (data != null) {
            mModifyItemType = data.getIntExtra(ModifyPersionItemActivity.Extra_EditType, -1);
            String value=data.getStringExtra(Extra_EditValue);
            ed_modifyuser_vlaue.setText(value);
            switch (mModifyItemType) {
                case EditType_Nickname:
                    setCenterText("修改昵称");
                    break;
                case EditType_WEIXIN:
                    setCenterText("修改微信");
                    break;
                case EditType_QQ:
                    setCenterText("修改QQ");
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void editSuccess(User userInfo) {
        // Reuses the launching Intent as the result, so the caller gets back the original type and
        // value extras plus Result_State true, with RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra(Edita_Result_State, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showToast(String massege) {
        ToastUtil.showToast(massege);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在修改", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void generateInviteCodeSuccess(String inviteCode) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_modify_persion_item;
    }

}
