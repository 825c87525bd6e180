/*
 * Fills the comment list rows: each row shows the commenter's avatar, nickname, time, optional age
 * and city, a sex badge, status badges and the comment text. getView recycles rows through a
 * ViewHolder whose views are bound by ButterKnife, then setViewHolder writes every field from the
 * comment at that position. Taps on the avatar or nickname open the commenter's homepage through a
 * per-row listener that holds that comment.
 */
package com.dordavia.dldd.ui.adapter;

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

import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.http.entity.Comment;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.GlideUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

/**
 * 评论的Adapter
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * The list is kept by reference and getCount reads its size directly, so it must be non-null.
     */
    private List<Comment> mCommentList;
    private Context context;

    public CommentAdapter(Context context, List<Comment> commentList) {
        this.context = context;
        this.mCommentList = commentList;
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder is refilled on every call because a recycled row still shows the previous
        // comment's data.
        setViewHolder(holder, position);
        return convertView;
    }

    /**
     * Visibility is set in both directions on each call so that a recycled row does not keep
     * badges or labels from the comment it showed before.
     */
    private void setViewHolder(ViewHolder holder, int position) {
        Comment comment = mCommentList.get(position);
        holder.tv_comment_nickname.setText(UserUtil.getNickname(comment.nickname, comment.accountstate));
        holder.tv_comment_date.setText(FormatUtil.getVisitFormatDateTime(comment.timestamp));
        GlideUtil.loadCircleImage(context, holder.iv_itemcom_icon, UrlUtil.getWholeImageUrl(comment.iconurl));
        // A new listener is made for each bind so that a recycled row opens the homepage of its
        // current comment, not an earlier one.
        OnClickListener listener = new OnClickListener(comment);
        holder.iv_itemcom_icon.setOnClickListener(listener);
        holder.tv_comment_nickname.setOnClickListener(listener);
        // The age is hidden first and shown only when a birthday string exists and the computed
        // age is positive, so an age of 0 stays hidden.
        holder.tv_me_age.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(comment.birthday)) {
            int age = UserUtil.getUserAge(comment.birthday);
            if (age > 0) {
                holder.tv_me_age.setVisibility(View.VISIBLE);
                holder.tv_me_age.setText("" + age);
            }
        }
        holder.tv_item_city.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(comment.city)) {
            holder.tv_item_city.setVisibility(View.VISIBLE);
            holder.tv_item_city.setText(comment.city);
        }
        // A sex of 1 gets the male icon with a blue badge and text, 2 the female icon with a red
        // badge and pink text; any other value changes none of these.
        if (comment.sex == 1) {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            holder.tv_me_age.setTextColor(Color.parseColor("#50B5E6"));
        } else if (comment.sex == 2) {
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            holder.tv_me_age.setTextColor(Color.parseColor("#e076bb"));
        }
        //如果是回复
        if (Comment.Type.getMsgType(comment.type) == Comment.Type.AdditionalComments) {
            // For a reply, the text becomes "回复@" plus the original commenter's nickname in a
            // green font tag, then the content, and it is rendered as HTML.
            String textContent = "回复@<font color='#01bf9d'>" + comment.originNickName + "</font> : " + comment.content;
            holder.tv_comment_content.setText(Html.fromHtml(textContent));
        } else {
            holder.tv_comment_content.setText(comment.content);
        }
        if (comment.isIdCardReal == 1) {
            holder.tv_paid_realname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_paid_realname.setVisibility(View.GONE);
        }
        // The VIP badge shows for any positive value, while the real-name and god badges need
        // exactly 1.
        if (comment.isVip > 0) {
            holder.iv_me_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_me_vip.setVisibility(View.GONE);
        }
        if (comment.isGodVip == 1) {
            holder.tv_paid_god.setVisibility(View.VISIBLE);
        } else {
            holder.tv_paid_god.setVisibility(View.GONE);
        }
    }

    /**
     * Fields stay unset until the ButterKnife bind in the constructor runs the generated binding
     * for this holder.
     */
    class ViewHolder {
        ImageView iv_itemcom_icon;
        TextView tv_comment_nickname;
        TextView tv_comment_content;
        TextView tv_comment_date;
        TextView tv_item_city;
        ImageView iv_me_sex;
        TextView tv_me_age;
        LinearLayout ll_area_sexage;
        ImageView iv_me_vip;
        TextView tv_paid_realname;
        TextView tv_paid_god;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class OnClickListener implements View.OnClickListener {
        private Comment comment;

        public OnClickListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            // Only the avatar and nickname ids lead anywhere; other views sharing this listener
            // are ignored.
            switch (v.getId()) {
                case R.id.cv_item_usericon:
                case R.id.tv_item_username:
                    Bundle bundle = new Bundle();
                    // The user id is passed as a string under the "userid" key, which the homepage
                    // screen reads.
                    bundle.putString("userid", comment.userid + "");
                    IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
                    break;
            }
        }
    }
}
