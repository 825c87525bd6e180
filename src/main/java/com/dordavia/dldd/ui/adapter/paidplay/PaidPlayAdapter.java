/*
 * Backs a list of paid-play offers, one row per PaidPlay, mixing the offer's own data with its
 * owner's profile. getView inflates a row only when no recycled one is supplied, keeps its
 * ViewHolder in the view's tag, and then calls setViewHolder, which fills the offer fields and
 * hands the User to setUserData. Because rows are reused, every branch sets both outcomes (shown
 * or gone, text or blank, image or none) so nothing from a previous item remains. The adapter
 * keeps the caller's list by reference, so its current size and contents are what each call reads.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.PaidPlayTypeType;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.GlideUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.MultiLineLinearLayout;

import java.util.List;

import org.xutils.x;

public class PaidPlayAdapter extends BaseAdapter {
	private List<PaidPlay> paidPlayList;
	private Context context;
	/**
	 * Off by default; while it is on, rows whose type is positive show a game label.
	 */
	private boolean mIsShowGameType = false;

	public PaidPlayAdapter(List<PaidPlay> paidPlayList, Context context) {
		this.paidPlayList = paidPlayList;
		this.context = context;
	}

	/**
	 * Applies to rows bound after the call; rows already on screen keep their label state until
	 * they are bound again.
	 */
	public void setIsShowGameType(boolean isShowGameType) {
		this.mIsShowGameType = isShowGameType;
	}

	@Override
	public int getCount() {
		return paidPlayList.size();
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
		ViewHolder mViewHolder = null;
		// A new row gets its holder once and stores it in the tag; a recycled row takes the holder
		// back from the tag instead of looking up its views again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_item_paidplay,
					null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		setViewHolder(mViewHolder, position);
		return convertView;
	}

	private void setViewHolder(ViewHolder mViewHolder, int position) {
		final PaidPlay paidPlay = paidPlayList.get(position);
		// user
		User user = paidPlay.user;
		setUserData(user, mViewHolder);

		// set data
		mViewHolder.tv_paid_price.setText(paidPlay.price + "金币/" + paidPlay.duration);
		mViewHolder.tv_paid_title.setText(paidPlay.title);
		mViewHolder.tv_paid_count.setText(paidPlay.sale_count + "单成交");
		// Only a value of exactly 1 shows the badge; any other value hides it.
		if (paidPlay.isauthor == 1) {
			mViewHolder.iv_paid_auth.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.iv_paid_auth.setVisibility(View.GONE);
		}
		// A positive grade is printed with one decimal, e.g. 4.56 gives "评分4.6"; zero or below
		// shows the fixed no-rating text.
		if (paidPlay.realGrade > 0) {
			mViewHolder.tv_paid_grade.setText(String.format("评分%.1f", paidPlay.realGrade));
		} else {
			mViewHolder.tv_paid_grade.setText("暂无评分");
		}

		// Both the flag and a positive type are needed; the type is resolved through
		// PaidPlayTypeType and its desc is displayed.
		if (mIsShowGameType && paidPlay.type > 0) {
			mViewHolder.tv_item_gamename.setVisibility(View.VISIBLE);
			PaidPlayTypeType paidPlayTypeType = PaidPlayTypeType.getPaidPlayTypeType(paidPlay.type);
			mViewHolder.tv_item_gamename.setText(paidPlayTypeType.desc);
		} else {
			mViewHolder.tv_item_gamename.setVisibility(View.GONE);
		}

		// imgList holds a serialized list; only its first entry is used, as the cover image, after
		// UrlUtil.getWholeImageUrl turns it into a full URL.
		List imgList = GsonUtil.toList(paidPlay.imgList);
		if (imgList != null && imgList.size() > 0) {
			GlideUtil.loadImage(context, mViewHolder.iv_paid_iamge, UrlUtil.getWholeImageUrl((String) imgList.get(0)));
		} else {
			// Clearing the image stops a recycled row from keeping the previous item's cover when
			// this item has none.
			mViewHolder.iv_paid_iamge.setImageDrawable(null);
		}

	}

	/**
	 * The user must not be null, since its getters are called without a check.
	 */
	private void setUserData(User user, ViewHolder mViewHolder) {
		// user icon
		String avatar_url = "";
		if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
			avatar_url = user.getIconurl_smaller().replace("\"", "");
		} else {
			if (!TextUtils.isEmpty(user.getIconurl())) {
				avatar_url = user.getIconurl().replace("\"", "");
			}
		}
		x.image().bind(mViewHolder.cv_item_usericon, UrlUtil.getWholeImageUrl(avatar_url));

		// user name
		if (!TextUtils.isEmpty(user.getNickname())) {
			mViewHolder.tv_item_username.setText(user.getNickname());
		} else {
			// Without a nickname the id is shown with a prefix, e.g. id 42 gives "用户42".
			mViewHolder.tv_item_username.setText("用户" + user.getId());
		}

		// user age
		mViewHolder.tv_me_age.setText("");
		if (!TextUtils.isEmpty(user.getBirthday())) {
			int age = UserUtil.getUserAge(user.getBirthday());
			if (age > 0) {
				mViewHolder.tv_me_age.setText("" + age);
			}
		}

		// user sex
		if (user.getSex() == 1) {
			mViewHolder.iv_me_sex.setImageResource(R.drawable.male);
			mViewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
			mViewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
		} else if (user.getSex() == 2) {
			mViewHolder.iv_me_sex.setImageResource(R.drawable.female);
			mViewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
			mViewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
		} else {
			mViewHolder.iv_me_sex.setImageDrawable(null);
			mViewHolder.ll_area_sexage.setBackground(null);
			mViewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
		}

		if (user.getIsIdCardReal() == 1) {
			mViewHolder.tv_paid_realname.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.tv_paid_realname.setVisibility(View.GONE);
		}
		// The last login time is formatted by FormatUtil and followed by a login suffix.
		mViewHolder.tv_paid_time.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()) + "登录");
		// VIP shows for any positive value, whereas the god badge below needs exactly 1.
		if (user.getIsVip() > 0) {
			mViewHolder.iv_me_vip.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.iv_me_vip.setVisibility(View.GONE);
		}

		if (user.getIsGodVip() == 1) {
			mViewHolder.tv_paid_god.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.tv_paid_god.setVisibility(View.GONE);
		}

	}

	/**
	 * Fields are filled by ButterKnife.bind through PaidPlayAdapter$ViewHolder_ViewBinding, so
	 * their names and types must match that binding.
	 */
	class ViewHolder {
		ImageView iv_paid_iamge;
		TextView tv_paid_title;
		TextView tv_paid_price;
		TextView tv_paid_grade;
		MultiLineLinearLayout ll_paid_flag;
		TextView tv_paid_author;
		TextView tv_paid_time;
		TextView tv_item_username;
		ImageView cv_item_usericon;
		TextView tv_me_age;
		TextView tv_paid_count;
		ImageView iv_me_sex;
		LinearLayout ll_area_sexage;
		ImageView iv_paid_auth;
		TextView tv_paid_realname;
		TextView tv_paid_god;
		ImageView iv_me_vip;
		TextView tv_item_gamename;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
