/*
 * Shows one letter together with the profile of the user attached to it, and offers reply and
 * delete actions. initData reads the letter as JSON from the intent, fills the views through
 * setData, then sets the reply label and read state by who sent the letter and whether it was
 * read. setData also records the other user's id, which the right-hand title button passes on to
 * SendLetterActivity. Deleting goes through DeleteLetterPresenterImpl, whose success callback
 * shows a dialog that returns RESULT_OK to the caller.
 */
package com.dordavia.dldd.ui.activity.letter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.LetterResult;
import com.dordavia.dldd.presenter.letter.impl.DeleteLetterPresenterImpl;
import com.dordavia.dldd.presenter.letter.impl.ReceiveLetterListPresenterImpl;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.view.letter.IDeleteLetterView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import org.xutils.x;

//信件详情
public class LetterDetailActivity extends BaseActivity implements IDeleteLetterView {
    private static final String TAG = LetterDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_sendletter_title)
    TextView tv_sendletter_title;
    @BindView(R.id.tv_sendletter_content)
    TextView tv_sendletter_content;
    @BindView(R.id.cv_item_usericon)
    ImageView cv_item_usericon;//用户头像
    @BindView(R.id.tv_item_username)
    TextView tv_item_username;//用户名
    @BindView(R.id.tv_item_time)
    TextView tv_item_time;//时间
    @BindView(R.id.tv_item_city)
    TextView tv_item_city;//城市
    @BindView(R.id.iv_me_sex)
    ImageView iv_me_sex;//性别
    @BindView(R.id.tv_me_age)
    TextView tv_me_age;//年龄
    @BindView(R.id.ll_area_sexage)
    LinearLayout ll_area_sexage;//“个人资料”的位置区域（性别年龄）

    /**
     * Set from result.user in setData; it stays null if no letter was parsed, and then the reply
     * button sends a null id.
     */
    private String mOtherUserId;//和自己聊天的人的id

    /**
     * The parsed letter; delete reads its letter id, so deleting needs a successful parse first.
     */
    private LetterResult mResult;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_letter_detail;
    }

    @Override
    protected void initView() {
        setCenterText("信件详情");
        setRightText("回信");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener reads mOtherUserId only when tapped, so it sees the value setData stored.
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("otherUserId",mOtherUserId);
                IntentUtils.showActivity(LetterDetailActivity.this, SendLetterActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initData() {
        String resultStr = getIntent().getStringExtra("letterResult");
        if (!TextUtils.isEmpty(resultStr)) {
            // A blank or missing "letterResult" extra leaves mResult null and every view at its
            // layout default.
            mResult = (LetterResult) GsonUtil.toObject(resultStr, LetterResult.class);
            if(mResult != null){
                setData(mResult);
                // Letters sent by the current user get the resend label. Received unread letters
                // (isread 0) are marked read through ReceiveLetterListPresenterImpl and keep the
                // plain reply label. Received letters already read get the reply-again label.
                if(mResult.letter.getSendUserId().equals(UserUtil.getUser().getId())){//自己的消息
                    setRightText("再次寄信");
                }else{
                    if(mResult.letter.getIsread() == 0){//未读消息
                        new ReceiveLetterListPresenterImpl().makeReceiveLetterReadById(mResult.letter.getId());
                    }else{
                        setRightText("再次回信");
                    }
                }
            }
        }
    }

    //设置数据
    private void setData(LetterResult result) {
        // Debug logging of the whole result and its datetime; the getTime and getHours calls are
        // guarded because datetime may be null.
        LogUtil.e(TAG, "result:" + GsonUtil.toJson(result));
        LogUtil.e(TAG, "result:" + result.letter.getDatetime());
        if (result.letter.getDatetime() != null) {
            LogUtil.e(TAG, "result:" + result.letter.getDatetime().getTime());
            LogUtil.e(TAG, "result:" + result.letter.getDatetime().getHours());
        }

        mOtherUserId = result.user.getId();

        tv_sendletter_title.setText(result.letter.getTitle());
        tv_sendletter_content.setText(result.letter.getText());
        // Prefers the smaller icon URL and falls back to the full one when it is empty; quotes are
        // stripped from the finished URL before xUtils loads it.
        String userIconUrl = TextUtils.isEmpty(result.user.getIconurl_smaller()) ? result.user.getIconurl() : result.user.getIconurl_smaller();
        x.image().bind(cv_item_usericon, UrlUtil.getWholeImageUrl(userIconUrl).replace("\"",""));
        // A blank nickname falls back to 用户 plus the id, so id 42 shows as 用户42.
        String userName = TextUtils.isEmpty(result.user.getNickname()) ? "用户"+result.user.getId() : result.user.getNickname();
        tv_item_username.setText(userName);

        // A positive timestamp is used when present; otherwise the time comes from datetime, which
        // must then be non-null.
        if (result.letter.getTimestamp() != null && result.letter.getTimestamp() > 0) {//时间显示
            tv_item_time.setText(FormatUtil.getVisitFormatDateTime(result.letter.getTimestamp()));
        } else {
            tv_item_time.setText(FormatUtil.getVisitFormatDateTime(result.letter.getDatetime().getTime()));
        }

        // The age view is shown only when a birthday exists and yields an age above zero;
        // otherwise it keeps the layout's visibility.
        if (!TextUtils.isEmpty(result.user.getBirthday())) {
            int age = UserUtil.getUserAge(result.user.getBirthday());
            if (age > 0) {
                tv_me_age.setVisibility(View.VISIBLE);
                tv_me_age.setText(age+"");
            }
        }
        if (!TextUtils.isEmpty(result.user.getCity())) {
            tv_item_city.setVisibility(View.VISIBLE);
            tv_item_city.setText(result.user.getCity());
        }
        // Sex code 1 selects the male icon with a blue background and age color, and code 2 the
        // female icon with red; any other code leaves the layout defaults.
        if (result.user.getSex() == 1) {
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (result.user.getSex() == 2) {
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }

        // One final bundle serves both the avatar and the nickname listeners, and each opens the
        // same user's home page.
        final Bundle bundle = new Bundle();
        bundle.putString("userid", result.user.getId());
        cv_item_usericon.setOnClickListener(new View.OnClickListener() {//头像
            @Override
            public void onClick(View v) {
                IntentUtils.showActivity(LetterDetailActivity.this, UserHomepageActivity.class, bundle);
            }
        });

        tv_item_username.setOnClickListener(new View.OnClickListener() {//用户昵称
            @Override
            public void onClick(View v) {
                IntentUtils.showActivity(LetterDetailActivity.this, UserHomepageActivity.class, bundle);
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; it needs mResult to have been set by a
     * successful initData.
     */
    public void delete(View view) {
        new DeleteLetterPresenterImpl(this).deleteLetter(mResult.letter.getId());
    }

    @Override
    public void deleteSuccess() {
        ChooseAlertDialogUtil.showTipDialog(this, "删除成功", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting RESULT_OK before finishing tells an activity that started this one for a
                // result that the letter is gone.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("加载中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
