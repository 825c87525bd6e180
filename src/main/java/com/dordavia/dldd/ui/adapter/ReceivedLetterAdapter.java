/*
 * Fills a ListView with received private letters, one row per LetterResult, each pairing the
 * sending User with the Letter. getView inflates a row only when no recycled view is offered and
 * keeps a ButterKnife-bound ViewHolder in the row's tag. setViewHolder then rewrites the row from
 * the item at that position, and the sender's icon and name both open the sender's homepage. The
 * letter time comes from its timestamp when that is non-null and positive, and otherwise from the
 * datetime's milliseconds, so datetime must be set in that case.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dordavia.dldd.bean.Letter;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.LetterResult;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.GlideUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

/**
 * 收到的私信
 */
public class ReceivedLetterAdapter extends BaseAdapter {

	private List<LetterResult> letterResultList;
	private Context context;

	public ReceivedLetterAdapter(List<LetterResult> letterResultList, Context context) {
		this.letterResultList = letterResultList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return letterResultList.size();
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId give null and 0 for every row; items are read from
		// letterResultList by position inside setViewHolder.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a fresh row builds a ViewHolder, whose constructor binds the children. A reused row
		// takes the holder from its tag, so each field set in setViewHolder must be set on every
		// path, or the previous letter's values show through.
		if (view == null) {
			view = View.inflate(context, R.layout.view_item_received_letter, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		setViewHolder(holder, position);
		return view;
	}

	/**
	 * ButterKnife.bind fills these fields through ReceivedLetterAdapter$ViewHolder_ViewBinding, so
	 * their names and types must match what that class assigns.
	 */
	class ViewHolder {
		@BindView(R.id.cv_item_usericon) ImageView cv_item_usericon;
		@BindView(R.id.tv_item_username) TextView tv_item_username;
		@BindView(R.id.tv_item_title) TextView tv_item_title;
		@BindView(R.id.tv_item_text) TextView tv_item_text;
		@BindView(R.id.tv_item_time) TextView tv_item_time;
		@BindView(R.id.tv_item_city) TextView tv_item_city;
		@BindView(R.id.iv_me_sex) ImageView iv_me_sex;
		@BindView(R.id.tv_me_age) TextView tv_me_age;
		@BindView(R.id.ll_area_sexage) LinearLayout ll_area_sexage;
		@BindView(R.id.tv_item_readstate) TextView tv_item_readstate;
		@BindView(R.id.tv_paid_god) TextView tv_paid_god; // 上帝赐婚
		@BindView(R.id.iv_me_vip) ImageView iv_me_vip; // vip
		@BindView(R.id.tv_paid_realname) TextView tv_paid_realname; // 已实名

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private void setViewHolder(ViewHolder holder, int position) {
		// Both user and letter are dereferenced without checks, so every LetterResult must carry
		// both.
		final User user = letterResultList.get(position).user;
		Letter letter = letterResultList.get(position).letter;

		// 用户头像
		String iconUrl;
		// An empty small icon falls back to the full icon URL. UrlUtil then completes the URL and
		// double quotes are stripped before GlideUtil loads it as a circle.
		if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
			iconUrl = user.getIconurl_smaller();
		} else {
			iconUrl = user.getIconurl();
		}
		GlideUtil.loadCircleImage(context, holder.cv_item_usericon, UrlUtil.getWholeImageUrl(iconUrl).replace("\"", ""));
		// 用户名
		holder.tv_item_username.setText(UserUtil.getNickname(user));
		// 消息创建时间
		if (letter.getTimestamp() != null && letter.getTimestamp() > 0)
			holder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(letter.getTimestamp()));
		else
			holder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime((letter.getDatetime()).getTime()));
		// 信件内容
		holder.tv_item_text.setText(letter.getText());
		// 信件标题
		holder.tv_item_title.setText(letter.getTitle());

		// 年龄
		holder.tv_me_age.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(user.getBirthday())){
			// The age view is hidden above and shown here only when a positive age is known.
			int age = UserUtil.getUserAge(user.getBirthday());
			if (age>0){
				holder.tv_me_age.setVisibility(View.VISIBLE);
				holder.tv_me_age.setText(age+"");
			}
		}
		// 城市
		if (!TextUtils.isEmpty(user.getCity())){
			// City visibility is set in both branches, so a reused row never keeps the last row's
			// city.
			holder.tv_item_city.setVisibility(View.VISIBLE);
			holder.tv_item_city.setText(user.getCity());
		} else {
			holder.tv_item_city.setVisibility(View.GONE);
		}
		// 性别-年龄显示
		if (user.getSex() == 1) {
			// Sex 1 and 2 pick the male or female icon, box background and age color. Any other
			// value clears the icon and background and shows the age in gray.
			holder.iv_me_sex.setImageResource(R.drawable.male);
			holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
			holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
		} else if (user.getSex() == 2) {
			holder.iv_me_sex.setImageResource(R.drawable.female);
			holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
			holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
		} else {
			holder.iv_me_sex.setImageDrawable(null);
			holder.ll_area_sexage.setBackground(null);
			holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
		}
		// 是否已读
		if (letter.getIsread() == 0){
			// Only isread 0 counts as unread; any other value, such as 1 or 2, shows as read.
			holder.tv_item_readstate.setText("未读");
			holder.tv_item_readstate.setTextColor(Color.parseColor("#DA9090"));
		} else {
			holder.tv_item_readstate.setText("已读");
			holder.tv_item_readstate.setTextColor(Color.parseColor("#999999"));
		}

		// One Bundle carrying the sender id is shared by both listeners below. The listeners are
		// replaced on each bind, so a recycled row opens the user it now shows.
		final Bundle bundle = new Bundle();
		bundle.putString("userid", user.getId());
		holder.cv_item_usericon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到用户详细信息页面
				IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
			}
		});
		holder.tv_item_username.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到用户详细信息页面
				IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
			}
		});
		// 已实名、vip、上帝赐婚
		if (user.getIsIdCardReal()==1){
			// The real-name and god-marriage badges need exactly 1, while the VIP icon shows for
			// any value above 0, such as 2.
			holder.tv_paid_realname.setVisibility(View.VISIBLE);
		}else {
			holder.tv_paid_realname.setVisibility(View.GONE);
		}
		if (user.getIsVip()>0){
			holder.iv_me_vip.setVisibility(View.VISIBLE);
		}else {
			holder.iv_me_vip.setVisibility(View.GONE);
		}
		if (user.getIsGodVip()==1){
			holder.tv_paid_god.setVisibility(View.VISIBLE);
		}else {
			holder.tv_paid_god.setVisibility(View.GONE);
		}
	}

}
