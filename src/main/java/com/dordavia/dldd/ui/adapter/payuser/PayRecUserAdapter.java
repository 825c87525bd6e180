/*
 * Backs a list of recommended users, one PayRecommendUserResult per row, showing avatar, name, age
 * and sex badge, and a chat button. Rows are recycled through a ViewHolder kept in the view's tag,
 * and setViewHolder rebinds every view and both click listeners on each call. Clicks go to a
 * single IFindLovePresent created in the constructor: the chat button passes a User built from the
 * row's data, and the whole row passes only the user id.
 */
package com.dordavia.dldd.ui.adapter.payuser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.PayRecommendUserResult;
import com.dordavia.dldd.presenter.findlove.FindLovePresentImpl;
import com.dordavia.dldd.presenter.findlove.IFindLovePresent;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PayRecUserAdapter extends BaseAdapter {
	private static final String TAG = PayRecUserAdapter.class.getSimpleName();
	private List<PayRecommendUserResult> mPayRecommendUserResultList;
	private Context mContext;
	/**
	 * Built once with a null argument and shared by every row for the chat and row clicks.
	 */
	private final IFindLovePresent mIFindLovePresent;

	public PayRecUserAdapter(List<PayRecommendUserResult> findLoveList,
			Context context) {
		this.mPayRecommendUserResultList = findLoveList;
		this.mContext = context;
		mIFindLovePresent = new FindLovePresentImpl(null);
	}

	@Override
	public int getCount() {
		return mPayRecommendUserResultList.size();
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
	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// The holder is created once per inflated row and retrieved from the tag on reuse.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.view_item_payuser,
					null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		setViewHolder(mViewHolder, position, convertView);
		return convertView;
	}

	private void setViewHolder(ViewHolder mViewHolder, int position, View convertView) {
		final PayRecommendUserResult user = mPayRecommendUserResultList.get(position);

		// Prefers the smaller icon, falls back to the full one, and strips double quotes; with
		// neither, an empty path is passed on.
		String avatar_url = "";
		if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
			avatar_url = user.getIconurl_smaller().replace("\"", "");
		} else {
			if (!TextUtils.isEmpty(user.getIconurl())) {
				avatar_url = user.getIconurl().replace("\"", "");
			}
		}

		// Default options are built again for every bind.
		ImageOptions imageOptions = new ImageOptions.Builder().build();
		x.image().bind(mViewHolder.iv_findlove_iamge, UrlUtil.getWholeImageUrl(avatar_url), imageOptions);

		if (!TextUtils.isEmpty(user.getNickname())) {
			mViewHolder.iv_findlove_name.setText(user.getNickname());
		} else {
			mViewHolder.iv_findlove_name.setText("用户" + user.getId());
		}

		// Reset before the birthday check so a recycled row does not show the previous user's age;
		// only ages above 0 are written.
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

		//聊天
		mViewHolder.iv_findlove_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens unless UserUtil.isAccountCanDoHandleNotIdCard returns true for
				// this context.
				if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
					// Only id, nickname, full icon URL and IM object id are copied into the User
					// handed to chatClick.
					User findLove = new User();
					findLove.setId(user.getId());
					findLove.setNickname(user.getNickname());
					findLove.setIconurl(user.getIconurl());
					findLove.setBmobImObjectId(user.getBmobImObjectId());
					mIFindLovePresent.chatClick(findLove, mContext);
				}
			}
		});

		// The row listener is also replaced on each bind and forwards just the user id.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIFindLovePresent.userItemClick(user.getId(), mContext);
			}
		});

	}

	/**
	 * Fields are filled by ButterKnife.bind through PayRecUserAdapter$ViewHolder_ViewBinding, so
	 * names and types must match it.
	 */
	static class ViewHolder {
		ImageView iv_findlove_iamge;
		TextView iv_findlove_name;
		TextView tv_me_age;
		ImageView iv_me_sex;
		LinearLayout ll_area_sexage;
		Button iv_findlove_chat;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
