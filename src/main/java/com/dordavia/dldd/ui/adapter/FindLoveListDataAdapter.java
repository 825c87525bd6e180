/*
 * Shows a list of users as rows, each with an avatar, name, age, constellation, city, sex icon,
 * last-login time, a new-user badge, and follow and chat buttons. `getView` inflates a row only
 * when no recycled view is offered and keeps a holder in the view's tag, so later binds skip the
 * view lookups. `setViewHolder` then writes the `User` at that position into the holder. Clicks
 * are passed to a presenter that the constructor creates with this adapter as its view. Of that
 * presenter's callbacks, only `showToast` and `addFollowSuccess` act here; the rest are empty.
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

public class FindLoveListDataAdapter extends BaseAdapter implements IFindLoveView{
    private final static String TAG = FindLoveListDataAdapter.class.getSimpleName();
    private List<User> mUserList;
    private Context mContext;
    /**
     * Created in the constructor with `this` as its view, so the presenter's results, such as a
     * follow succeeding, come back through the callback methods below.
     */
    private final IFindLovePresent mIFindLovePresent;

    public FindLoveListDataAdapter(List<User> userList, Context context){
        this.mUserList = userList;
        this.mContext = context;
        this.mIFindLovePresent = new FindLovePresentImpl(this);
    }
    /**
     * Loaded users are not used here; rows come only from the list given to the constructor.
     */
    @Override
    public void loadFindLoveUserSuccess(List<User> beans) {

    }

    @Override
    public void onLoadMoreStart() {}

    @Override
    public void onLoadMoreEnd(boolean loadSuccess) {}

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so changes the caller makes to it are counted
        // the next time the list view asks.
        return mUserList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view passed back by the list view already carries its holder in its tag. A new row is
        // inflated with no parent and gets a new holder stored in its tag.
        ViewHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.view_item_findlove, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so it must overwrite whatever an earlier
        // user left in the row.
        setViewHolder(holder, position, convertView);

        return convertView;
    }

    private void setViewHolder(ViewHolder holder, int position, View convertView) {
        final User user = mUserList.get(position);
        //开始赋值
        String imageurl = "";
        // The smaller icon is preferred, then the full icon, else an empty path. Double quotes are
        // stripped, so `"a.jpg"` written with quotes becomes `a.jpg`.
        if (!TextUtils.isEmpty(user.getIconurl_smaller())){
            imageurl = user.getIconurl_smaller();
            imageurl = imageurl.replace("\"", "");
        }else if (!TextUtils.isEmpty(user.getIconurl())){
            imageurl = user.getIconurl();
            imageurl = imageurl.replace("\"", "");
        }
        ImageOptions imageOptions = new ImageOptions.Builder().build();
        x.image().bind(holder.iv_findlove_iamge, UrlUtil.getWholeImageUrl(imageurl), imageOptions);

        // With no nickname the name falls back to the prefix plus the id; for example, id 42 gives
        // "用户42".
        if (!TextUtils.isEmpty(user.getNickname())){
            holder.iv_findlove_name.setText(user.getNickname());
        }else{
            holder.iv_findlove_name.setText("用户"+user.getId());
        }

        //获取年龄和星座
        holder.tv_me_age.setText("");
        holder.tv_me_conste.setText("");
        if (!TextUtils.isEmpty(user.getBirthday())){
            int age = UserUtil.getUserAge(user.getBirthday());
            String conste = ConstellationUtil.calculateConstellation(user.getBirthday());
            if (age > 0){
                holder.tv_me_age.setText(""+age);
            }
            holder.tv_me_conste.setText(conste);
        }

        //显示所在城市
        holder.tv_me_city.setText("");
        if (!TextUtils.isEmpty(user.getCity())){
            holder.tv_me_city.setText(user.getCity());
        }
        //显示性别
        if (user.getSex() == 1){
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        }else if (user.getSex() == 2){
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }else{
            holder.iv_me_sex.setImageDrawable(null);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
        }
        //显示最后登录时间
        if (user.getLast_login_time() > 0){
            holder.iv_findlove_logintime.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()));
        }
        //判断是不是new user
        if (UserUtil.isNewUser(user.getRegister_timestamp())){
            holder.rl_findlove_new.setVisibility(View.VISIBLE);
        }else{
            holder.rl_findlove_new.setVisibility(View.GONE);
        }

        // The follow button is reset to the unfollowed look on every bind. The clicked `Button` is
        // handed to the presenter, which can then switch that exact view through
        // `addFollowSuccess`.
        addFollowSuccess(holder.iv_findlove_follow, false);
        // Listeners are replaced on every bind and capture the final `user`, so clicks on a reused
        // row act on the user bound last.
        holder.iv_findlove_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIFindLovePresent.addFollowClick(user.getId(), (Button) view, mContext);
            }
        });
        //点击对话框按钮,弹出聊天弹框
        holder.iv_findlove_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only when the `UserUtil` check passes for this context; otherwise the
                // click does nothing here.
                if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)){
                    mIFindLovePresent.chatClick(user, mContext);
                }
            }
        });
        //点击跳转到用户详情信息
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIFindLovePresent.userItemClick(user.getId(),mContext);
            }
        });
    }

    static class ViewHolder{
        @BindView(R.id.iv_findlove_iamge)
        ImageView iv_findlove_iamge;
        @BindView(R.id.iv_findlove_name )
        TextView iv_findlove_name ;
        @BindView(R.id.iv_findlove_follow )
        Button iv_findlove_follow ;
        @BindView(R.id.iv_findlove_chat )
        Button iv_findlove_chat ;
        @BindView(R.id.tv_me_city)
        TextView tv_me_city;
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

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * `true` shows the disabled background with the "followed" string; `false` restores the
     * rounded background and the "follow" string.
     */
    @Override
    public void addFollowSuccess(Button button, boolean isFollowed) {
        if (isFollowed){
            button.setBackgroundResource(R.drawable.bg_button_code_disable);
            button.setText(mContext.getResources().getString(R.string.followed));
        }else{
            button.setBackgroundResource(R.drawable.bg_bt_rec_roundangle);
            button.setText(mContext.getResources().getString(R.string.follow));
        }
    }
}
