/*
 * Binds a list of User objects to rows that show avatar, name, age, sex badge, last login time and
 * the cached video call price. getView inflates a row or reuses a recycled one together with the
 * ViewHolder in its tag. setViewHolder then overwrites the row's content for the given position. A
 * horizontal flag, set through setHorizontalList, switches every bound row to a narrow card
 * without call buttons. In list mode, a row tap instead goes to FindLovePresentImpl.userItemClick.
 */
package com.dordavia.dldd.ui.adapter.call;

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

import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.CallPrice;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.presenter.findlove.FindLovePresentImpl;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ScreenUtils;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CallUserAdapter extends BaseAdapter {
    private static final String TAG = CallUserAdapter.class.getSimpleName();
    /**
     * This is the caller's list itself, not a copy. getCount and setViewHolder read it on each
     * call, so it must be non-null and positions must stay in range.
     */
    private List<User> mCallUserResultList;
    private Context mContext;

    /**
     * Selects the compact card layout: fixed width, smaller avatar, hidden call buttons and time,
     * and no row click. setViewHolder reads it on every bind, so a change affects rows bound after
     * it.
     */
    private boolean   mIsHorizontalList = false;
    public  void setHorizontalList(boolean isHorizontal){
        this.mIsHorizontalList=isHorizontal;
    }
    public CallUserAdapter(List<User> mCallUserResultList, Context context) {
        super();
        this.mCallUserResultList = mCallUserResultList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mCallUserResultList.size();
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
        // Rows are recycled. A new row is inflated only when none is passed in, and its holder is
        // stored in the view tag so that reuse skips the id lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_call_user, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // convertView may still show an earlier user, so setViewHolder must overwrite or reset
        // every view it touches.
        setViewHolder(mViewHolder,position,convertView);
        return convertView;
    }

    private void setViewHolder(ViewHolder mViewHolder, int position, View view) {
       final User user= mCallUserResultList.get(position);
        // Prefers the smaller icon, then the full one, and strips double-quote characters, so a
        // value written with surrounding quotes, such as "a.jpg", becomes a.jpg. With both empty,
        // the empty string is passed to UrlUtil.getWholeImageUrl.
        String imageUrl = "";
        if(!TextUtils.isEmpty(user.getIconurl_smaller())){
            imageUrl = user.getIconurl_smaller().replace("\"","");
        }else if(!TextUtils.isEmpty(user.getIconurl())){
            imageUrl = user.getIconurl().replace("\"","");
        }
        ImageOptions imageOptions = new ImageOptions.Builder().build();
        x.image().bind(mViewHolder.iv_findlove_iamge,UrlUtil.getWholeImageUrl(imageUrl),imageOptions);

        if (!TextUtils.isEmpty(user.getNickname())) {
            mViewHolder.iv_findlove_name.setText(user.getNickname());
        } else {
            // Falls back to a label built from the id; for example, id 42 gives 用户42.
            mViewHolder.iv_findlove_name.setText("用户" + user.getId());
        }
        // Cleared first so a recycled row does not keep the previous user's age. Only an age above
        // zero is shown.
        mViewHolder.tv_me_age.setText("");
        if(!TextUtils.isEmpty(user.getBirthday())){
            int  age = UserUtil.getUserAge(user.getBirthday());
            if(age>0){
                mViewHolder.tv_me_age.setText(age + "");
            }
        }
        mViewHolder.tv_me_time.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()));

        // 主播的性别，1：男、2：女
        if(user.getSex()==1){
            mViewHolder.iv_me_sex.setImageResource(R.drawable.male);
            mViewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            mViewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        }else if(user.getSex()==2){
            mViewHolder.iv_me_sex.setImageResource(R.drawable.female);
            mViewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            mViewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }else{
            // Any value other than 1 or 2 clears the icon and the badge background, so a recycled
            // row drops the previous user's badge.
            mViewHolder.iv_me_sex.setImageDrawable(null);
            mViewHolder.ll_area_sexage.setBackground(null);
            mViewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
        }
        // One cached price serves every row. The label is set only for a positive per-minute video
        // price; for example, 30 gives 30金币/分钟.
        CallPrice callPrice = CacheUtil.getCallPrice();
        if(callPrice!=null&&callPrice.getOneMinuteVideo()>0){
            mViewHolder.tv_me_coin.setText(callPrice.getOneMinuteVideo()+"金币/分钟");
        }

        if(mIsHorizontalList){
            // These casts require ll_all to sit in a LinearLayout and the avatar to sit in a
            // RelativeLayout. Any other parent type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)( mViewHolder.ll_all.getLayoutParams());
            // The int cast applies before the division, and the division is integer, so the width
            // truncates to whole pixels: 1080 gives 270, and 1083 also gives 270.
            layoutParams.width =(int) ScreenUtils.getScreenWidth(mContext)/4;
            layoutParams.height =(int) ResourcesUtil.getDimension(R.dimen.x350);
            layoutParams.leftMargin = (int) ResourcesUtil.getDimension(R.dimen.x10);
            layoutParams.rightMargin = (int)ResourcesUtil.getDimension(R.dimen.x10);
            mViewHolder.ll_all.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)mViewHolder.iv_findlove_iamge.getLayoutParams();
            layoutParams1.width =(int) ResourcesUtil.getDimension(R.dimen.x150);
            layoutParams1.height =(int) ResourcesUtil.getDimension(R.dimen.x150);
            mViewHolder.iv_findlove_iamge.setLayoutParams(layoutParams1);
            mViewHolder.ll_call.setVisibility(View.GONE);
            mViewHolder.tv_me_time.setVisibility(View.GONE);
        }else {
            // Only list mode opens the user on a row tap. The presenter is created with null and
            // receives this row's user id and the adapter's context.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindLovePresentImpl findLovePresent = new FindLovePresentImpl(null);
                    findLovePresent.userItemClick(user.getId(),mContext);
                }
            });
        }

        // A tap while no user is logged in opens LoginActivity and returns. The video button below
        // does the same.
        mViewHolder.iv_findlove_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserUtil.isLoginEd()){
                    IntentUtils.showActivity(mContext, LoginActivity.class);
                    return;
                }
            }
        });

        mViewHolder.iv_findlove_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserUtil.isLoginEd()){
                    IntentUtils.showActivity(mContext, LoginActivity.class);
                    return;
                }
            }
        });
    }

    /**
     * The fields are package-private because the binding class in this package assigns them
     * directly. The constructor fills all of them from the row.
     */
    static class ViewHolder {
         ImageView iv_findlove_iamge;
         TextView iv_findlove_name;
         TextView tv_me_age;
         TextView tv_me_time;
         TextView tv_me_coin;
         ImageView iv_me_sex;
         LinearLayout ll_area_sexage;
         LinearLayout ll_call;
         RelativeLayout ll_all;
        Button iv_findlove_audio;
        Button iv_findlove_video;
       ViewHolder( View view) {
            ButterKnife.bind(this, view);
        }
    }

}
