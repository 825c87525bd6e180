/*
 * Supplies rows for paid-play offers from a list of PaidPlay, each row joining the publisher's
 * profile with the offer's details. getView reuses a recycled row and its tagged ViewHolder when
 * one is passed, and otherwise inflates view_item_paidplay_home. setViewHolder then fills the row:
 * setUserData writes name, sex icon and last-login time from the offer's user, and the rest sets
 * price, title, badges, grade and the first image. Every view is set or hidden on each call, so a
 * recycled row carries nothing over from its earlier entry.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.util.FormatUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomePaidPlayAdapter extends BaseAdapter {

    private List<PaidPlay> paidPlayList;
    private Context context;

    public HomePaidPlayAdapter(List<PaidPlay> paidPlayList, Context context){
        this.paidPlayList = paidPlayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the current size of the caller's list.
        return paidPlayList.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // With no row to reuse, inflate one and tag it with its holder; a recycled row brings its
        // holder back through the tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.view_item_paidplay_home,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setViewHolder(viewHolder,i);

        return convertView;
    }

    private void setViewHolder(ViewHolder viewHolder, int position) {
        PaidPlay paidPlay = paidPlayList.get(position);
        // The offer's user is read without a null check in setUserData, so each offer needs one.
        User user = paidPlay.user;

        setUserData(user,viewHolder);

        // Price, 金币 and duration are joined with no spaces, e.g. price 10 and duration "/h" give
        // 10金币/h.
        viewHolder.tv_paid_price.setText(paidPlay.price + "金币" + paidPlay.duration);
        viewHolder.tv_paid_title.setText(paidPlay.title);

        // Only isauthor exactly 1 shows the author badge; any other value hides it.
        if(paidPlay.isauthor == 1){
            viewHolder.gsv_paid_author.setVisibility(View.VISIBLE);
        }else{
            viewHolder.gsv_paid_author.setVisibility(View.GONE);
        }

        // The hot badge needs more than five sales: 6 shows it, 5 hides it.
        if(paidPlay.sale_count > 5){
            viewHolder.gsv_paid_hot.setVisibility(View.VISIBLE);
        }else{
            viewHolder.gsv_paid_hot.setVisibility(View.GONE);
        }

        // Grade must exceed 3.0: 3.0 hides both the credit icon and the grade, while 4.26 shows
        // both with the text 4.3. Formatting uses the default locale, so the decimal mark may be a
        // comma.
        if(paidPlay.realGrade > 3.0f){
            viewHolder.gsv_paid_credit.setVisibility(View.VISIBLE);
            viewHolder.tv_paid_grade.setVisibility(View.VISIBLE);
            viewHolder.tv_paid_grade.setText(String.format("%.1f",paidPlay.realGrade));
        }else{
            viewHolder.gsv_paid_credit.setVisibility(View.GONE);
            viewHolder.tv_paid_grade.setVisibility(View.GONE);
        }

        // The first image is bound only when the list parses non-empty; otherwise the recycled row
        // has its image cleared.
        List imgList = GsonUtil.toList(paidPlay.imgList);
        if(imgList != null && imgList.size() > 0){
            ImageOptions imageOptions = new ImageOptions.Builder().build();
            // The first element is cast to String and used as the image URL as it is.
            String imgUrl = (String) imgList.get(0);
            x.image().bind(viewHolder.iv_paid_iamge,imgUrl,imageOptions);
        }else{
            viewHolder.iv_paid_iamge.setImageDrawable(null);
        }
    }

    //设置发布者基本信息
    private void setUserData(User user, ViewHolder viewHolder) {

        // An empty nickname falls back to 用户 plus the user's id.
        if(!TextUtils.isEmpty(user.getNickname())){
            viewHolder.tv_item_username.setText(user.getNickname());
        }else{
            viewHolder.tv_item_username.setText("用户"+user.getId());
        }
        // Only sex 1 and 2 set an icon; other values clear it.
        if(user.getSex() == 1){
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
        }else if(user.getSex() == 2) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.female);
        }else{
            viewHolder.iv_me_sex.setImageDrawable(null);
        }

        // This time view shows when the publisher last logged in, not any time of the offer.
        viewHolder.tv_paid_time.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()));
    }

    /**
     * Holds one row's views; ButterKnife fills these non-private fields through the generated
     * binding.
     */
    class ViewHolder {

        //图片
        ImageView iv_paid_iamge;
        //标题
        TextView tv_paid_title;
        //价格
        TextView tv_paid_price;
        //评分
        TextView tv_paid_grade;
        //认证
        ImageView gsv_paid_author;
        //发布者登录时间
        TextView tv_paid_time;
        //评分信用图标
        ImageView gsv_paid_credit;
        //发布者昵称
        TextView tv_item_username;
        //发布者性别
        ImageView iv_me_sex;
        //热门
        ImageView gsv_paid_hot;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
