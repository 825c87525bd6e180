/*
 * Fills a ListView with received super-likes, one row per SuperLikeResult, each pairing the
 * sending User with the SuperLike record. getView reuses an offered row together with the
 * ButterKnife-bound ViewHolder in its tag. setViewHolder then redraws the icon, nickname, time,
 * age, city and sex styling from the item at that position. The time comes from the timestamp when
 * it is non-null and positive, and otherwise from the datetime's milliseconds, so datetime must be
 * present in that case. Rows set no click listeners.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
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
import com.dordavia.dldd.bean.SuperLike;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.SuperLikeResult;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class SuperLikeAdapter extends BaseAdapter {

	private List<SuperLikeResult> letterResultList;
	private Context context;

	public SuperLikeAdapter(List<SuperLikeResult> letterResultList, Context context) {
		this.letterResultList = letterResultList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return letterResultList.size();
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId give null and 0 for every row; rows are read from letterResultList
		// by position in setViewHolder.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a new row inflates view_item_received_superlike and binds a holder. A reused row
		// takes the holder from its tag, so setViewHolder must set every field on every path.
		if (view == null) {
			view = View.inflate(context, R.layout.view_item_received_superlike, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		setViewHolder(holder, position);
		return view;
	}

	class ViewHolder {
		@BindView(R.id.cv_item_usericon) ImageView cv_item_usericon;
		@BindView(R.id.tv_item_username) TextView tv_item_username;
		@BindView(R.id.tv_item_time) TextView tv_item_time;
		@BindView(R.id.tv_item_city) TextView tv_item_city;
		@BindView(R.id.iv_me_sex) ImageView iv_me_sex;
		@BindView(R.id.tv_me_age) TextView tv_me_age;
		@BindView(R.id.ll_area_sexage) LinearLayout ll_area_sexage;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private void setViewHolder(ViewHolder holder, int position) {
		// user and superLike are used without null checks, so every result must carry both.
		final User user = letterResultList.get(position).user;
		SuperLike superLike = letterResultList.get(position).superLike;

		// 用户头像
		String iconUrl;
		// An empty small icon URL falls back to the full one. UrlUtil completes it and double
		// quotes are removed before xUtils loads the image.
		if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
			iconUrl = user.getIconurl_smaller();
		} else {
			iconUrl = user.getIconurl();
		}
		x.image().bind(holder.cv_item_usericon, UrlUtil.getWholeImageUrl(iconUrl).replace("\"", ""));
		// 用户名
		holder.tv_item_username.setText(UserUtil.getNickname(user));
		// 消息创建时间
		if (superLike.getTimestamp() != null && superLike.getTimestamp() > 0)
			holder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(superLike.getTimestamp()));
		else
			holder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime((superLike.getDatetime()).getTime()));

		// 年龄
		holder.tv_me_age.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(user.getBirthday())){
			int age = UserUtil.getUserAge(user.getBirthday());
			// Age and city are hidden first and only made visible here when present.
			if (age>0){
				holder.tv_me_age.setVisibility(View.VISIBLE);
				holder.tv_me_age.setText(age+"");
			}
		}
		// 城市
		holder.tv_item_city.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(user.getCity())){
			holder.tv_item_city.setVisibility(View.VISIBLE);
			holder.tv_item_city.setText(user.getCity());
		}
		// 性别-年龄显示
		if (user.getSex() == 1) {
			// Sex 1 and 2 choose the male or female icon, box background and age color. Any other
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
	}

}
