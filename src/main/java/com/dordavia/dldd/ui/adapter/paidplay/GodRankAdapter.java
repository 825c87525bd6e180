/*
 * Supplies ranking rows from a list of GodRankResult, one row per entry in list order. getView
 * inflates view_item_god_rank only when no recycled row is passed, keeps its ViewHolder in the
 * view's tag, and then has setViewHolder fill the shown fields from the entry at that position.
 * The list is kept by reference, so the row count follows the caller's list. The two setters only
 * store flags on the adapter.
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

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.GodRankResult;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GodRankAdapter extends BaseAdapter {

    private Context context;
    private List<GodRankResult> mUser;
    private boolean isSendGift;
    private boolean isHideSendGiftButton;

    public GodRankAdapter(List<GodRankResult> user, Context context) {
        this.mUser = user;
        this.context = context;
    }
    //设置是否隐藏送礼按钮
    public void setHideSendGiftButton(boolean isHideSendGiftButton) {
        this.isHideSendGiftButton = isHideSendGiftButton;
    }
    // 设置是不是送礼
    public void setIsSendGift(boolean isSendGift){
        this.isSendGift = isSendGift;
    }

    @Override
    public int getCount() {
        // The row count is the current size of the caller's list, so changes made there appear
        // after the adapter is notified of them.
        return mUser.size();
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
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse: inflate one and tag it with its
        // holder, so later reuse skips the view lookups.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.view_item_god_rank,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so each field shown must be set here or a recycled
        // row keeps the previous entry's value.
        setViewHolder(viewHolder,position);
        return convertView;
    }

    /**
     * 填充ViewHolder
     * @param viewHolder
     * @param position
     */
    private void setViewHolder(ViewHolder viewHolder, int position) {
        GodRankResult godRank = mUser.get(position);

        // Rank is the position counted from 1: position 0 shows 1, position 9 shows 10.
        viewHolder.tv_rank_rankvalue.setText(""+(position + 1));

        // The smaller icon URL is preferred over the full one, and double-quote characters are
        // stripped from it, e.g. "\"a.png\"" becomes "a.png". If both are empty the URL stays
        // empty and is still bound.
        String iconUrl = "";
        if(!TextUtils.isEmpty(godRank.iconurl_smaller)){
            iconUrl = godRank.iconurl_smaller.replace("\"","");
        } else if(!TextUtils.isEmpty(godRank.iconurl)){
            iconUrl = godRank.iconurl.replace("\"","");
        }

        ImageOptions options = new ImageOptions.Builder().build();
        x.image().bind(viewHolder.iv_icon_headimg,UrlUtil.getWholeImageUrl(iconUrl),options);

        // An empty nickname falls back to 用户 plus the user id, e.g. id 42 shows 用户42.
        if(!TextUtils.isEmpty(godRank.nickname)){
            viewHolder.tv_icon_nickname.setText(godRank.nickname);
        }else{
            viewHolder.tv_icon_nickname.setText("用户"+godRank.userId);
        }

        // Any positive flag shows its badge; zero or a negative value hides it with GONE, which
        // also frees its space in the row.
        if(godRank.isVip > 0){
            viewHolder.iv_me_vip.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_me_vip.setVisibility(View.GONE);
        }
        if(godRank.isGodVip > 0){
            viewHolder.iv_me_god.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_me_god.setVisibility(View.GONE);
        }

        // The record count is written as plain decimal text.
        viewHolder.tv_rank_count.setText(""+godRank.recordCount);
    }

    /**
     * Holds one row's views; ButterKnife fills these fields through the generated binding, which
     * needs them non-private.
     */
    class ViewHolder {
        TextView tv_rank_rankvalue;
        ImageView iv_icon_headimg;
        TextView tv_icon_nickname;
        TextView tv_rank_count;
        ImageView im_gift_cup;
        ImageView iv_me_vip;
        ImageView iv_me_god;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
