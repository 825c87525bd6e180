/*
 * Builds a LinearLayout holding a titled grid of entries and an optional "more" row. init inflates
 * the layout and binds the view fields through ButterKnife, and every other method relies on that
 * binding. setData shows the title, builds a MeEntryAdapter over the given list and wires the item
 * clicks. A logged-in user opens the entry's code-based screen, or else its URL in a web page with
 * user info added. A user who is not logged in is sent to LoginActivity. setOnActionButtonClick
 * stores the callback that the "more" row forwards its clicks to.
 */
package com.dordavia.dldd.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.adapter.MeEntryAdapter;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

public class MeEntryView extends LinearLayout {

    GridView gv_entry_list;

    TextView tv_entry_title;

    TextView tv_entry_button;

    RelativeLayout rl_entry_more;

    private MeEntryAdapter mAdapter;

    private Context mContext;

    public MeEntryView(Context context) {
        super(context);
        init(context);
    }

    public MeEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View view = inflate(context, R.layout.view_me_entry, this);
        // Fills gv_entry_list, tv_entry_title, tv_entry_button and rl_entry_more from the inflated
        // layout; until this runs, those fields are null.
        ButterKnife.bind(this, view);
        this.mContext = context;
    }

    public void setData(String title, final List<HomeInfoEntry> homeInfoEntryList) {

        tv_entry_title.setVisibility(VISIBLE);
        tv_entry_title.setText(title);

        // A new adapter is built on every setData call; notifyDataChange refreshes this adapter,
        // so changes must be made to the same list passed here.
        mAdapter = new MeEntryAdapter(homeInfoEntryList, mContext);
        gv_entry_list.setAdapter(mAdapter);
        gv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list given to setData, which is also the adapter's data.
                HomeInfoEntry entry = homeInfoEntryList.get(position);
                if (UserUtil.isLoginEd()) {
                    // The code takes priority over the URL; an entry with neither does nothing
                    // when tapped.
                    if (!TextUtils.isEmpty(entry.getCode())) {
                        try {
                            IntentUtils.showActivityByCode(getContext(), entry.getCode());
                        } catch (ActivityNotFoundException e) {
                            // ActivityNotFoundException means no screen handles that code, so a
                            // toast asks the user to update the app.
                            ToastUtil.showToast("APP版本太低，请先更新版本");
                        }

                    } else if (!TextUtils.isEmpty(entry.getUrl())) {
                        IntentUtils.showH5Activity(getContext(), UrlUtil.addUserInfoToUrl(entry.getUrl()));
                    }
                } else {
                    IntentUtils.showActivity(mContext, LoginActivity.class);
                }
            }
        });

        // Wired on every setData call, but it does nothing until setOnActionButtonClick supplies a
        // callback, hence the null check.
        rl_entry_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionButtonClick != null) {
                    onActionButtonClick.onClick();
                }
            }
        });
    }

    OnActionButtonClick onActionButtonClick;

    public void setRightButtonText(String text) {
        tv_entry_button.setText(text);
    }

    public void setOnActionButtonClick(OnActionButtonClick onActionButtonClick) {
        this.onActionButtonClick = onActionButtonClick;

        // The "more" row becomes visible only once a callback is set.
        rl_entry_more.setVisibility(VISIBLE);
    }

    public void notifyDataChange() {
        // mAdapter is null before setData runs, so calling this earlier throws a
        // NullPointerException.
        mAdapter.notifyDataSetChanged();
    }


    public interface OnActionButtonClick {
        void onClick();
    }

}
