package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.ui.activity.follow.MyFollowActivity;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.x;

/**
 * 我的关注 / 粉丝 / 访客列表的条目. 条目点击由 MyFollowActivity 的 OnItemClickListener 处理
 * (访客记录需要会员), 这里不设置行点击.
 */
public class FriendRelationAdapter extends BaseAdapter {

    private List<User> mUserList;
    private Context mContext;
    /**
     * MyFollowActivity.followType_follow / followType_followedBy / followType_visit
     */
    private int mFollowType;

    public FriendRelationAdapter(List<User> userList, Context context, int followType) {
        this.mUserList = userList;
        this.mContext = context;
        this.mFollowType = followType;
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public Object getItem(int i) {
        return mUserList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_friend_relation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewHolder(holder, position);
        return convertView;
    }

    private void setViewHolder(ViewHolder holder, int position) {
        User user = mUserList.get(position);

        // 头像: 优先小图, 去掉引号
        String iconUrl;
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl = user.getIconurl_smaller();
        } else {
            iconUrl = user.getIconurl();
        }
        x.image().bind(holder.iv_friend_icon, UrlUtil.getWholeImageUrl(iconUrl).replace("\"", ""));

        holder.tv_friend_name.setText(UserUtil.getNickname(user));

        // 年龄
        int age = UserUtil.getUserAge(user.getBirthday());
        if (age > 0) {
            holder.tv_friend_age.setVisibility(View.VISIBLE);
            holder.tv_friend_age.setText(age + "");
        } else {
            holder.tv_friend_age.setVisibility(View.GONE);
        }
        // 性别
        if (user.getSex() == 1) {
            holder.iv_friend_sex.setVisibility(View.VISIBLE);
            holder.iv_friend_sex.setImageResource(R.drawable.male);
            holder.tv_friend_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            holder.iv_friend_sex.setVisibility(View.VISIBLE);
            holder.iv_friend_sex.setImageResource(R.drawable.female);
            holder.tv_friend_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            holder.iv_friend_sex.setVisibility(View.GONE);
        }
        // 城市
        if (!TextUtils.isEmpty(user.getCity())) {
            holder.tv_friend_city.setVisibility(View.VISIBLE);
            holder.tv_friend_city.setText(user.getCity());
        } else {
            holder.tv_friend_city.setVisibility(View.GONE);
        }

        // 关系: 我的关注都是已关注; 粉丝中我也关注了的是互相关注; 访客不显示
        String relation = null;
        if (mFollowType == MyFollowActivity.followType_follow) {
            relation = mContext.getResources().getString(R.string.followed);
        } else if (mFollowType == MyFollowActivity.followType_followedBy && user.getIsFollow() == 1) {
            relation = "互相关注";
        }
        if (relation != null) {
            holder.tv_friend_relation.setVisibility(View.VISIBLE);
            holder.tv_friend_relation.setText(relation);
        } else {
            holder.tv_friend_relation.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        ImageView iv_friend_icon;
        TextView tv_friend_name;
        ImageView iv_friend_sex;
        TextView tv_friend_age;
        TextView tv_friend_city;
        TextView tv_friend_relation;

        ViewHolder(View view) {
            iv_friend_icon = (ImageView) view.findViewById(R.id.iv_friend_icon);
            tv_friend_name = (TextView) view.findViewById(R.id.tv_friend_name);
            iv_friend_sex = (ImageView) view.findViewById(R.id.iv_friend_sex);
            tv_friend_age = (TextView) view.findViewById(R.id.tv_friend_age);
            tv_friend_city = (TextView) view.findViewById(R.id.tv_friend_city);
            tv_friend_relation = (TextView) view.findViewById(R.id.tv_friend_relation);
        }
    }
}
