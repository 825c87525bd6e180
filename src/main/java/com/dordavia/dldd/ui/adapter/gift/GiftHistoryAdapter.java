/*
 * Renders a ranked list of YesterdayGiftRankResult entries. Each entry pairs a gift-receive record
 * with an optional GiftRankAd. getView inflates or reuses a row with its ViewHolder, and
 * setViewHolder fills in the rank, avatar, name, age, sex badge, gift count and coin count. It
 * then shows either the ad, as orange text or as a goods card, or an empty-slot state. On the
 * logged-in user's own row, it adds a link to the URL from UrlUtil.getAddGiftRankAdUrl.
 */
package com.dordavia.dldd.ui.adapter.gift;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.http.entity.GiftRankAd;
import com.dordavia.dldd.http.entity.GiftReceiveRankResult;
import com.dordavia.dldd.http.entity.YesterdayGiftRankResult;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class GiftHistoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list, kept by reference. Each entry must carry a non-null
     * giftReceiveRankResult, while giftRankAd may be null.
     */
    private List<YesterdayGiftRankResult> giftReceiveRankResultList;
    public GiftHistoryAdapter(List<YesterdayGiftRankResult> giftCountResultList, Context mContext) {
        super();
        this.giftReceiveRankResultList = giftCountResultList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return giftReceiveRankResultList.size();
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
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed. Its holder is kept in the
            // tag so that reuse skips the lookups.
            convertView = View.inflate(mContext, R.layout.view_item_gift_rank_history, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setViewHolder(viewHolder, position);
        return convertView;
    }

    private void setViewHolder(ViewHolder viewHolder, int position) {
        final YesterdayGiftRankResult yesterdayGiftRankResult = giftReceiveRankResultList.get(position);
        final GiftReceiveRankResult giftReceiveRankResult = yesterdayGiftRankResult.giftReceiveRankResult;
        final GiftRankAd giftRankAd = yesterdayGiftRankResult.giftRankAd;

        // The rank comes from the position, so the list must already be in rank order: position 0
        // shows 1.
        viewHolder.tv_rank_rankvalue.setText((position+1)+"");
        viewHolder.tv_icon_count.setText(giftReceiveRankResult.giftCount+"");
        viewHolder.tv_rank_coinvalue.setText(giftReceiveRankResult.coinCount+"");

        // Prefers the smaller icon, then the full one, and drops double quotes. If both are empty,
        // the empty string is passed to UrlUtil.getWholeImageUrl.
        String imageUrl = "";
        if(!TextUtils.isEmpty(giftReceiveRankResult.iconurl_smaller)){
            imageUrl = giftReceiveRankResult.iconurl_smaller.replace("\"","");
        }else if(!TextUtils.isEmpty(giftReceiveRankResult.iconurl)){
            imageUrl = giftReceiveRankResult.iconurl.replace("\"","");
        }

        x.image().bind(viewHolder.iv_icon_headimg,UrlUtil.getWholeImageUrl(imageUrl));
        if (!TextUtils.isEmpty(giftReceiveRankResult.nickname)) {
            viewHolder.tv_icon_nickname.setText(giftReceiveRankResult.nickname);
        } else {
            viewHolder.tv_icon_nickname.setText("用户" + giftReceiveRankResult.userId);
        }

        // Hidden first because the row may be recycled. It is shown again only for an age above
        // zero; for example, 25 makes it visible with the text 25.
        viewHolder.tv_me_age.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(giftReceiveRankResult.birthday)){
            int  age = UserUtil.getUserAge(giftReceiveRankResult.birthday);
            if(age>0){
                viewHolder.tv_me_age.setVisibility(View.VISIBLE);
                viewHolder.tv_me_age.setText(age + "");
            }
        }

        // 主播的性别，1：男、2：女
        if(giftReceiveRankResult.sex==1){
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
            viewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            viewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        }else if(giftReceiveRankResult.sex==2){
            viewHolder.iv_me_sex.setImageResource(R.drawable.female);
            viewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            viewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }

        // Resets the ad views to their hidden, gray defaults, since a recycled row may still show
        // another entry's ad or edit link. The branches below turn on only the views they need.
        viewHolder.tv_buy_adtext.setVisibility(View.GONE);
        viewHolder.tv_buy_adtext.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
        viewHolder.ll_coin_goods.setVisibility(View.GONE);
        viewHolder.tv_icon_modify.setVisibility(View.GONE);
        if(giftRankAd!=null){
            // The ad's type code is mapped to an ADType, whose desc forms the slot label.
            GiftRankAd.ADType adType = GiftRankAd.ADType.getOrderType(giftRankAd.getType());
            viewHolder.tv_icon_adtype.setText("广告位:"+adType.desc);
            // A ForCP ad shows its name as orange text. Any other type shows the goods card with
            // image, name and remark.
            if(adType==GiftRankAd.ADType.ForCP){
                viewHolder.tv_buy_adtext.setVisibility(View.VISIBLE);
                viewHolder.tv_buy_adtext.setText(giftRankAd.getName());
                viewHolder.tv_buy_adtext.setTextColor(ResourcesUtil.getColor(R.color.orange));
            }else{
                viewHolder.ll_coin_goods.setVisibility(View.VISIBLE);
                x.image().bind(viewHolder.tv_goods_img,giftRankAd.getImageUrl());
                // The remark is wrapped in a font tag so that Html.fromHtml colors it. Name A and
                // remark B render as A followed by B in #ff8800.
                String contentS = giftRankAd.getName()+" <font color='#ff8800'>"+giftRankAd.getRemark()+"</font>";
                viewHolder.tv_goods_name.setText(Html.fromHtml(contentS));
            }

            // Tapping the goods card opens the URL from UrlUtil.getGoodsDetailUrl for the ad's
            // goods id through IntentUtils.showH5Activity.
            viewHolder.ll_coin_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.showH5Activity(mContext,UrlUtil.getGoodsDetailUrl(giftRankAd.getGoodsId()));
                        }
                    });
            // The edit link appears only when a user is logged in and their id equals this row's
            // userId under equals. A tap opens the page only after
            // UserUtil.isAccountCanDoHandleNotIdCard returns true.
            if(UserUtil.isLoginEd()&&UserUtil.getUser().getId().equals(giftReceiveRankResult.userId)){
                viewHolder.tv_icon_modify.setVisibility(View.VISIBLE);
                viewHolder.tv_icon_modify.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(UserUtil.isAccountCanDoHandleNotIdCard(mContext)){
                                    IntentUtils.showH5Activity(mContext,UrlUtil.getAddGiftRankAdUrl(giftReceiveRankResult.userId));
                                }
                            }
                        });
            }
        }else{
            // With no ad, the row's own user gets a prompt that opens the same URL after the same
            // account check. Anyone else sees a placeholder text.
            viewHolder.tv_icon_adtype.setText("广告位：未设置");
            if(UserUtil.isLoginEd()&&UserUtil.getUser().getId().equals(giftReceiveRankResult.userId)){
                viewHolder.tv_buy_adtext.setText("去设置广告位");
                viewHolder.tv_buy_adtext.setVisibility(View.VISIBLE);
                viewHolder.tv_buy_adtext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(UserUtil.isAccountCanDoHandleNotIdCard(mContext)){
                            IntentUtils.showH5Activity(mContext,UrlUtil.getAddGiftRankAdUrl(giftReceiveRankResult.userId));
                        }
                    }
                });
            }else{
                viewHolder.tv_buy_adtext.setVisibility(View.VISIBLE);
                viewHolder.tv_buy_adtext.setText("虚位以待");
            }
        }
    }

        /**
         * An inner class with package-visible fields, which ButterKnife's binding class in this
         * package fills during the constructor.
         */
        class ViewHolder {
            TextView tv_rank_rankvalue;
            ImageView iv_icon_headimg;
            TextView tv_icon_nickname;
            LinearLayout ll_area_sexage;
            ImageView iv_me_sex;
            TextView tv_me_age;
            ImageView tv_goods_img;
            TextView tv_icon_count;
            TextView tv_rank_coinvalue;
            TextView tv_icon_adtype;
            TextView tv_buy_adtext;
            LinearLayout ll_coin_goods;
            TextView tv_goods_name;
            TextView tv_icon_modify;
            ViewHolder( View view) {
                //绑定ButterKnife
                ButterKnife.bind(this, view);
            }
        }

    private OnSendGiftClickListener onSendGiftClickListener;
    /**初始化GiftOnClick*/
    public void setOnGiftOnClickListener(OnSendGiftClickListener onSendGiftClickListener) {
        this.onSendGiftClickListener = onSendGiftClickListener;
    }
    public interface OnSendGiftClickListener {
        void onClick(String s);
    }
}
