/*
 * Fills rows of user cards from the List<User> handed to the constructor, and sends row taps to a
 * presenter the adapter creates for itself. getCount and getView read that caller-owned list
 * directly, so the list must not shrink below a position that is still being drawn. getView reuses
 * the ViewHolder kept in a recycled row's tag, and setViewHolder rewrites the row's fields for the
 * user at that position. The adapter also serves as the presenter's view, but only
 * addFollowSuccess and showToast have bodies; the progress, load and load-more callbacks are
 * empty.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.presenter.findlove.FindLovePresentImpl;
import com.dordavia.dldd.presenter.findlove.IFindLovePresent;
import com.dordavia.dldd.ui.activity.findlove.IFindLoveView;
import com.dordavia.dldd.util.ConstellationUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GodUserAdapter extends BaseAdapter implements IFindLoveView {
    private List<User> mUserList;
    /**
     * Built with this adapter as its view, so the presenter reports back through the callbacks
     * below.
     */
    private final IFindLovePresent mIFindLovePresent;
    private Context mContext;
    private static final String TAG = GodUserAdapter.class.getSimpleName();


    public GodUserAdapter(List<User> userlist, Context Context) {
        this.mUserList = userlist;
        this.mContext = Context;
        mIFindLovePresent = new FindLovePresentImpl(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void addFollowSuccess(Button buttom, boolean isFollowed) {
        // The button comes from the caller, so the adapter keeps no reference to it. isFollowed
        // picks the disabled background and the followed label, otherwise the round background and
        // the follow label.
        if (isFollowed) {
            buttom.setBackgroundResource(R.drawable.bg_button_code_disable);
            buttom.setText(mContext.getResources().getString(R.string.followed));
        } else {
            buttom.setBackgroundResource(R.drawable.bg_bt_rec_roundangle);
            buttom.setText(mContext.getResources().getString(R.string.follow));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void loadFindLoveUserSuccess(List<User> userlist) {

    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreEnd(boolean isRefresh) {

    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0. Rows read users straight from
        // mUserList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A row is inflated and given a new holder only when there is no view to recycle. Recycled
        // rows reuse the holder stored in their tag, so setViewHolder must set again anything that
        // differs between users.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_take_user, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        setViewHolder(viewholder, position, convertView);
        return convertView;
    }


    private void setViewHolder(ViewHolder holder, int position, View convertView) {
        final User user = mUserList.get(position);
        // The icon path is the smaller icon URL if non-empty, else the full icon URL, else empty.
        // Quote characters are stripped before UrlUtil completes the URL, so a value stored with
        // surrounding quotes loses them.
        String iconUrl = "";
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl = user.getIconurl_smaller().replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            iconUrl = user.getIconurl().replace("\"", "");
        }
        ImageOptions options = new ImageOptions.Builder().build();
        x.image().bind(holder.iv_findlove_iamge, UrlUtil.getWholeImageUrl(iconUrl), options);

        if (!TextUtils.isEmpty(user.getNickname())) {
            holder.iv_findlove_name.setText(user.getNickname());
        } else {
            // A user without a nickname gets a fixed label followed by their id.
            holder.iv_findlove_name.setText("用户" + user.getId());
        }

        // Age and constellation are blanked first, so a recycled row does not keep the previous
        // user's values when this user has no birthday.
        holder.tv_me_age.setText("");
        holder.tv_me_conste.setText("");
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int age = UserUtil.getUserAge(user.getBirthday());
            String conste = ConstellationUtil.calculateConstellation(user.getBirthday());
            // An age of zero or less stays blank, while the constellation is shown whenever a
            // birthday is present.
            if (age > 0) {
                holder.tv_me_age.setText(age + "");
            }
            holder.tv_me_conste.setText(conste);
        }
        // Sex 1 selects the male icon and age colour, and 2 the female ones. Any other value
        // clears the icon and greys the age.
        if (user.getSex() == 1) {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            holder.iv_me_sex.setImageDrawable(null);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
        }
        // The login time is formatted only when it is greater than zero.
        if (user.getLast_login_time() > 0) {
            holder.iv_findlove_logintime.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()));
        }
        // The badge's visibility is set on every bind in both branches. UserUtil decides from the
        // register timestamp whether the user counts as new.
        if (UserUtil.isNewUser(user.getRegister_timestamp())) {
            holder.rl_findlove_new.setVisibility(View.VISIBLE);
        } else {
            holder.rl_findlove_new.setVisibility(View.GONE);
        }

        // A new listener replaces the one from the row's previous position. It captures this row's
        // user, so a tap passes that user's id and the adapter's context to the presenter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIFindLovePresent.userItemClick(user.getId(), mContext);
            }
        });

        //设置用户的技能列表
        holder.tv_me_typedesc.setVisibility(View.GONE);
        // Both skill labels start hidden, so only names present for this user are shown again
        // below.
        holder.tv_me_typename1.setVisibility(View.GONE);
        holder.tv_me_typename2.setVisibility(View.GONE);
        // Skill names are separated by '#', and at most the first two are shown. For example,
        // "A#B#C" shows A and B, while "#B" splits into an empty first part and B, so only the
        // second label appears.
        String skill = user.getGodSkill();
        if (!TextUtils.isEmpty(skill)) {
            // The description label is shown whenever any skill text exists, even when no name
            // survives. For example, "#" splits into an empty array, so neither name label is
            // shown.
            holder.tv_me_typedesc.setVisibility(View.VISIBLE);
            String[] skillArray = skill.split("#");
            if (skillArray.length > 0 && !TextUtils.isEmpty(skillArray[0])) {
                holder.tv_me_typename1.setText(skillArray[0]);
                holder.tv_me_typename1.setVisibility(View.VISIBLE);
            }
            if (skillArray.length > 1 && !TextUtils.isEmpty(skillArray[1])) {
                holder.tv_me_typename2.setText(skillArray[1]);
                holder.tv_me_typename2.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_me_typename1.setVisibility(View.GONE);
            holder.tv_me_typename2.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's child views. ButterKnife.bind fills these fields from the inflated row when
     * the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_findlove_iamge)
        ImageView iv_findlove_iamge;
        @BindView(R.id.iv_findlove_name)
        TextView iv_findlove_name;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;

        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;
        @BindView(R.id.rl_findlove_new)
        RelativeLayout rl_findlove_new;
        @BindView(R.id.iv_findlove_logintime)
        TextView iv_findlove_logintime;
        @BindView(R.id.tv_me_conste)
        TextView tv_me_conste;
        @BindView(R.id.iv_me_vip)
        ImageView iv_me_vip;

        @BindView(R.id.tv_me_typedesc)
        TextView tv_me_typedesc;
        @BindView(R.id.tv_me_typename1)
        TextView tv_me_typename1;
        @BindView(R.id.tv_me_typename2)
        TextView tv_me_typename2;

        @BindView(R.id.iv_paid_auth)
        ImageView iv_paid_auth;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
