/*
 * Banner that shows an account-ban notice with a close icon. init inflates the layout and reads an
 * optional text and text size from XML attributes. Both the text and the icon start hidden and are
 * shown only if that text is non-empty. setHomePageAccountState works out the state from a User
 * and setTopTextView writes the banner. On the user's own page, tapping the banner opens a dialog
 * that needs the Activity given through setmActivity. The close icon hides the banner and notifies
 * an optional listener.
 */
package com.dordavia.dldd.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

public class AccountStateView extends RelativeLayout {
    private static final String TAG = AccountStateView.class.getSimpleName();


    /**
     * May stay null; the close handler checks it before calling.
     */
    OnCloseClickListener onCloseClickListener;

    private TextView tv_account_accountstate;//顶部冻结提示

    private ImageView iv_account_close;// 关闭顶部冻结提示

    private Activity mActivity;
    /**
     * True when the page belongs to another user. setHomePageAccountState sets it before
     * setTopTextView reads it, and it decides whether the banner gets a tap handler.
     */
    private boolean mIsOtherHomePage = false;

    public AccountStateView(Context context) {
        super(context);
        init(context, null);
    }

    public AccountStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccountStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private void init(Context context, AttributeSet attrs) {
        LogUtil.e(TAG, "init");
        View inflater = inflate(context, R.layout.view_account_state, this);
        // attrs is null from the one-argument constructor; the array then has no values and the
        // defaults below apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountStateView);
        String text = a.getString(1);
        // The default is 0, so a size is applied only when the attribute gives a positive value.
        float textSize = a.getDimensionPixelSize(0, 0);
        tv_account_accountstate = (TextView) inflater.findViewById(R.id.tv_account_accountstate);
        iv_account_close = (ImageView) inflater.findViewById(R.id.iv_account_close);

        // Both views start hidden, so without the text attribute nothing shows until
        // setHomePageAccountState is called.
        tv_account_accountstate.setVisibility(View.GONE);
        iv_account_close.setVisibility(View.GONE);
        iv_account_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_account_accountstate.setVisibility(GONE);
                iv_account_close.setVisibility(GONE);
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClose();
                }
            }
        });
        if (!TextUtils.isEmpty(text)) {
            tv_account_accountstate.setText(text);
            tv_account_accountstate.setVisibility(VISIBLE);
            iv_account_close.setVisibility(VISIBLE);
        }
        if (textSize > 0)
            tv_account_accountstate.setTextSize(textSize);
    }

    public void setHomePageAccountState(boolean isOtherHomePage, User user) {
        this.mIsOtherHomePage = isOtherHomePage;
        int mAccountState = user.getAccountstate();
        // A frozen user counts as Unnormal whatever the account state says. For example, a normal
        // account that is frozen still gets the ban banner.
        if (user.getFrozenState() == UserUtil.FrozenState.Frozen.value) {
            mAccountState = UserUtil.AccountState.Unnormal.value;
        }
        setTopTextView(mAccountState);
    }


    private void setTopTextView(int mAccountState) {
        UserUtil.AccountState accountState = UserUtil.AccountState.getAccountState(mAccountState);
        // Only the Unnormal case makes the text visible. Any other state sets the text to empty
        // and leaves visibility as it was.
        String topStr = "";
        switch (accountState) {
            case Unnormal:
                tv_account_accountstate.setVisibility(VISIBLE);
                if (mIsOtherHomePage) {
                    topStr = "账号因违规已被封号";
                } else {
                    topStr = "账号因违规已被封号，点击查看";
                    // Only the user's own page gets a tap handler; another user's page shows the
                    // shorter text without it.
                    tv_account_accountstate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFrozenDialog();
                        }
                    });
                }
                break;
        }
        tv_account_accountstate.setText(topStr);
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public interface OnCloseClickListener {
        void onClose();
    }

    /**
     * 显示封号的弹框
     */
    private void showFrozenDialog() {
        String msg = "账号因违规已被封号，如有疑问可以申请自主解封，或者联系客服人员";
        String cancel = "自主解封";
        String confirm = "取消";
        // The click listener opens the appeal web page from UrlUtil in mActivity, so setmActivity
        // must have been called first.
        ChooseAlertDialogUtil.showTipDialog(mActivity, msg, cancel, confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtils.showH5Activity(mActivity, UrlUtil.getDeblockAppealUrl());
            }
        });
    }
}
