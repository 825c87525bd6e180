/*
 * Lets the user compose a letter to another user. It reads the recipient id from the launching
 * intent and sets up the title bar with cancel, title and send labels. On send it passes the two
 * typed fields to a new SendLetterPresenterImpl. The presenter reports back through the IBaseVIew
 * callbacks, which this class turns into a toast and a modal progress dialog.
 */
package com.dordavia.dldd.ui.activity.letter;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.presenter.letter.impl.SendLetterPresenterImpl;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.ToastUtil;

public class SendLetterActivity extends BaseActivity implements IBaseVIew{

    @BindView(R.id.ed_sendletter_title)
    EditText ed_sendletter_title;
    @BindView(R.id.ed_sendletter_content)
    EditText ed_sendletter_content;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_send_letter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLeftText("取消");
        setCenterText("飞鸽信件");
        setRightText("发送");

        // Read once, while the view is set up, and captured by the send listener. If the intent
        // has no such extra, null is passed on as the recipient.
        final String otherUserId=getIntent().getStringExtra("otherUserId");

        getTv_base_leftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title=ed_sendletter_title.getText().toString();
                String content=ed_sendletter_content.getText().toString();
                // A new presenter is built on every tap, so repeated taps start separate sends.
                // The text is read at tap time, and empty fields go through as empty strings.
                new SendLetterPresenterImpl(SendLetterActivity.this,SendLetterActivity.this).sendLetter(otherUserId, title,content);
            }
        });
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("发送中",this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
