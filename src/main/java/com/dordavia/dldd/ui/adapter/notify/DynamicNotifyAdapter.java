/*
 * Fills a list of notifications about the user's posts: each row shows the sender's avatar, name,
 * age, sex and city, the time, a quoted part of the post, its first image, and either the comment
 * or a like label. getView reuses the ViewHolder kept in the row's tag, then setView copies one
 * UnReadMsgListResult into it. When the list is empty the adapter reports one row and returns a
 * placeholder view instead. Replay taps are passed up by position to a listener set through
 * setOnItemReplayClickListener, while avatar and name taps open the sender's homepage.
 */
package com.dordavia.dldd.ui.adapter.notify;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.http.entity.UnReadMsgListResult;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.CircleImageView;

import java.util.List;

import org.xutils.x;

/**
 * 动态消息通知适配器
 */

public class DynamicNotifyAdapter extends BaseAdapter {
    private static final String TAG = "unReadMsgListResultAdapter";
    /**
     * Stored as passed in and read by getCount and setView at each call, so changes the owner
     * makes to the list are seen by later calls.
     */
    private List<UnReadMsgListResult> unReadMsgListResultList;

    private Context context;
    private OnItemReplayClickListener onItemReplayClickListener;

    /**
     * Set by getCount: true when the list is empty and the single reported row is the placeholder.
     */
    private boolean mIsShowEmpty = false;


    public DynamicNotifyAdapter(List<UnReadMsgListResult> unReadMsgListResultList, Context context) {
        this.unReadMsgListResultList = unReadMsgListResultList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the placeholder can be shown; for example zero
        // results gives a count of 1 and sets mIsShowEmpty.
        if (unReadMsgListResultList.size()==0){
            mIsShowEmpty = true;
            return 1;
        }
        mIsShowEmpty = false;
        return unReadMsgListResultList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Calls getCount first, which refreshes mIsShowEmpty, so the placeholder check matches the
     * list's current size.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //初始化空页面
        if (getCount() == 1&&mIsShowEmpty) {
            // The placeholder is inflated anew on each call and returned without a ViewHolder tag,
            // since it has no holder fields.
            View emptyView = View.inflate(context, R.layout.empty_layout, null);
            emptyView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_view);
            emptyTextView.setText("还没有发过动态哦！");
            return emptyView;
        }


        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so views are looked up only when a
        // row is first inflated.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.view_item_notify, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        setView(viewHolder, position);
        return view;
    }

    /**
     * 初始化view数据
     */
    private void setView(final ViewHolder viewHolder, final int position) {
        final UnReadMsgListResult unReadMsgListResult = unReadMsgListResultList.get(position);
        // Without a URL the icon is cleared.
        if (!TextUtils.isEmpty(unReadMsgListResult.iconUrl)) {
            // Double quotes are stripped from the stored path before it is turned into a full
            // image URL.
            String iconurl = unReadMsgListResult.iconUrl.replace("\"", "");
            x.image().bind(viewHolder.cv_item_usericon, UrlUtil.getWholeImageUrl(iconurl));
        } else {
            viewHolder.cv_item_usericon.setImageDrawable(null);
        }

        viewHolder.tv_item_username.setText(UserUtil.getNickname(unReadMsgListResult.nickName, unReadMsgListResult.accountstate));
        viewHolder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(unReadMsgListResult.timestamp));

        // Builds an HTML line of the post owner's name followed by the text in black, or the
        // posted-image label when there is no text. For example name Ann and content hi give Ann :
        // <font color='#000000'>hi</font>, which Html.fromHtml renders with hi in black.
        String content="";
        if (!TextUtils.isEmpty(unReadMsgListResult.content)){
            content =unReadMsgListResult.dynamicsNickName+
                    " : <font color='#000000'>"+unReadMsgListResult.content+"</font> ";
        }else {
            content=unReadMsgListResult.dynamicsNickName+
                    " : <font color='#000000'>发表图片</font> ";
        }
        viewHolder.iv_item_centent.setText(Html.fromHtml(content));


        // Age and city are hidden first and only switched to visible here when present.
        viewHolder.tv_me_age.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(unReadMsgListResult.birthday)) {
            // The age label is shown only for a positive age, so a birthday that yields 0 or less
            // leaves it hidden.
            int age = UserUtil.getUserAge(unReadMsgListResult.birthday);
            if (age > 0) {
                viewHolder.tv_me_age.setVisibility(View.VISIBLE);
                viewHolder.tv_me_age.setText("" + age);
            }
        }

        viewHolder.tv_item_city.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(unReadMsgListResult.city)) {
            viewHolder.tv_item_city.setVisibility(View.VISIBLE);
            viewHolder.tv_item_city.setText(unReadMsgListResult.city);
        }

        //初始化性别
        if (unReadMsgListResult.sex == 1) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
            viewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            viewHolder.tv_me_age.setTextColor(Color.parseColor("#50B5E6"));
        } else if (unReadMsgListResult.sex == 2) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.female);
            viewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            viewHolder.tv_me_age.setTextColor(Color.parseColor("#e076bb"));
        }

        // imageList is a bracketed comma list and only its first entry is loaded. For example
        // [a.jpg,b.jpg] loses its brackets, splits into a.jpg and b.jpg, and a.jpg is shown; an
        // empty string or [] hides the image.
        if (!TextUtils.isEmpty(unReadMsgListResult.imageList)&&!unReadMsgListResult.imageList.equals("[]")) {
            String[] strs=  unReadMsgListResult.imageList.split(",");
            if (strs.length>0){
                String imagestr =unReadMsgListResult.imageList.replace("[","").replace("]","");
                strs= imagestr.split(",");
                x.image().bind(viewHolder.iv_item_dyimg, UrlUtil.getWholeImageUrl(strs[0]));
                viewHolder.iv_item_dyimg.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_item_dyimg.setVisibility(View.GONE);
            }

        }else {
            viewHolder.iv_item_dyimg.setVisibility(View.GONE);
        }


        // A non-empty comment is shown together with the replay button; otherwise the row reads as
        // a like (the label means liked me) and the replay button is hidden.
        if (!TextUtils.isEmpty(unReadMsgListResult.comment) ) {
            viewHolder.tv_item_comment.setText(unReadMsgListResult.comment);
            viewHolder.tv_item_replay.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_item_comment.setText("赞了我");
            viewHolder.tv_item_replay.setVisibility(View.GONE);
        }


        // Listeners are set again on every bind so a reused row reports its current position and
        // opens its current sender, not those of the row it showed before.
        viewHolder.tv_item_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("onClick");
                onItemReplayClickListener.onClick(position);
            }
        });

        viewHolder.cv_item_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The sender's userId is passed as a string under the key userid to
                // UserHomepageActivity.
                bundle.putString("userid", "" + unReadMsgListResult.userId);
                IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);

            }
        });

        viewHolder.tv_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", "" + unReadMsgListResult.userId);
                IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);

            }
        });

    }

    static class ViewHolder {
        @BindView(R.id.cv_item_usericon)
        CircleImageView cv_item_usericon;
        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.tv_item_city)
        TextView tv_item_city;
        @BindView(R.id.tv_item_time)
        TextView tv_item_time;
        @BindView(R.id.tv_item_replay)
        TextView tv_item_replay;
        @BindView(R.id.iv_item_centent)
        TextView iv_item_centent;
        @BindView(R.id.iv_item_dyimg)
        ImageView iv_item_dyimg;
        @BindView(R.id.tv_item_comment)
        TextView tv_item_comment;



        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setOnItemReplayClickListener(OnItemReplayClickListener onItemReplayClickListener) {
        this.onItemReplayClickListener = onItemReplayClickListener;
    }

    /**
     * Receives the row position, as given to getView, when a replay button is tapped.
     */
    public interface OnItemReplayClickListener {
        public void onClick(int position);
    }
}
