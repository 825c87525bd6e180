/*
 * Fills a list of gift ranking rows, one per GiftReceiveRankResult, showing rank, avatar, name,
 * sex and age badge, gift count and coin total. getView reuses rows through a ViewHolder stored in
 * the row's tag, and setViewHolder rewrites every varying view on each bind. Two flags set before
 * display pick the row mode: isHideSendGiftButton swaps the send button for a cup icon, and
 * isSendGift picks the count label in that mode. A send-button tap passes the row's userId to the
 * registered OnSendGiftClickListener.
 */
package com.dordavia.dldd.ui.adapter.gift;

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
import com.dordavia.dldd.http.entity.GiftReceiveRankResult;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class GiftRankAdapter extends BaseAdapter {
	private Context context;
	/**
	 * When true, rows show the cup instead of the send button. It is read on every bind, so
	 * changing it needs a redraw of the list.
	 */
	private boolean isHideSendGiftButton;
	/**
	 * Only matters while isHideSendGiftButton is true; it picks "送出礼物" over "收到礼物".
	 */
	private boolean isSendGift;
	private List<GiftReceiveRankResult> giftReceiveRankResultList;
	
    public GiftRankAdapter(List<GiftReceiveRankResult> giftReceiveRankResultList,Context context) {
        this.giftReceiveRankResultList=giftReceiveRankResultList;
        this.context=context;
    }
    
	public void setHideSendGiftButton(boolean isHideSendGiftButton){
		this.isHideSendGiftButton=isHideSendGiftButton;
	}
	public void setIsSendGift(boolean isSendGift){
		this.isSendGift=isSendGift;
	}

    @Override
    public int getCount() {
        // The list is kept by reference, so changes made by the caller appear after
        // notifyDataSetChanged().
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
    	ViewHolder viewHolder;
    	// A new row is inflated and bound once; a recycled row gets its holder back from the tag
    	// set here.
    	if(convertView==null){
    		convertView=View.inflate(context,R.layout.view_item_gift_rank,null);
    		viewHolder=new ViewHolder(convertView);
    		convertView.setTag(viewHolder);
    	}else{
    		viewHolder=(ViewHolder)convertView.getTag();
    	}
        
        // Runs on both paths, so every view a row can show must be set on each call or it keeps
        // the previous row's state.
        setViewHolder(viewHolder,position);
        
        return convertView;
    }
    
    private void setViewHolder(ViewHolder viewHolder,int position) {
    	final GiftReceiveRankResult result=giftReceiveRankResultList.get(position);
		
		// Rank is the 1-based position, so the list must already be sorted; position 0 shows "1".
		viewHolder.tv_rank_rankvalue.setText((position+1)+"");

    	viewHolder.tv_icon_count.setText(result.giftCount+"");

		viewHolder.tv_rank_coinvalue.setText(result.coinCount+"");
		
		// Prefers the smaller icon and removes quote characters. With no icon the empty string
		// goes to getWholeImageUrl.
		String iconurl="";
		if(!TextUtils.isEmpty(result.iconurl_smaller)){
			iconurl=result.iconurl_smaller.replace("\"","");
		}else if(!TextUtils.isEmpty(result.iconurl)){
			iconurl=result.iconurl.replace("\"","");
		}
		x.image().bind(viewHolder.iv_icon_headimg, UrlUtil.getWholeImageUrl(iconurl));
		
		if(!TextUtils.isEmpty(result.nickname)){
    		viewHolder.tv_icon_nickname.setText(result.nickname);
    	}else{
    		// With no nickname the label is "用户" plus userId, e.g. userId 42 shows "用户42".
    		viewHolder.tv_icon_nickname.setText("用户"+result.userId);
    	}
		
		//设置年龄
		viewHolder.tv_me_age.setVisibility(View.GONE);
		// The age is hidden above first, so a recycled row does not keep an old age. It shows only
		// when the birthday parses to an age above 0.
		if(!TextUtils.isEmpty(result.birthday)){
			int curAge=UserUtil.getUserAge(result.birthday);
			if(curAge>0){
				viewHolder.tv_me_age.setVisibility(View.VISIBLE);
				viewHolder.tv_me_age.setText(""+curAge);
			}
		}
		// Sex 1 and 2 set the icon, badge background and age colour. Other values leave those
		// views as they were.
		if(result.sex==1){
			viewHolder.iv_me_sex.setImageResource(R.drawable.male);
			viewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
			viewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
		}else if(result.sex==2){
			viewHolder.iv_me_sex.setImageResource(R.drawable.female);
			viewHolder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
			viewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
		}

		// A new listener per bind makes a recycled button report this row's userId, not an earlier
		// one's.
		viewHolder.bt_buy_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onSendGiftClickListener!=null){
      				onSendGiftClickListener.onClick(result.userId);
				}
			}
		});
		
		//送礼排名是否隐藏送礼按钮,单独处理
		if(isHideSendGiftButton){
    		// Ranking mode: the button is hidden, the cup shown, and the label follows isSendGift.
    		viewHolder.bt_buy_money.setVisibility(View.GONE);
    		viewHolder.im_gift_cup.setVisibility(View.VISIBLE);
        	if(isSendGift){
        		viewHolder.tv_icon_count_desc.setText("送出礼物");
        	}else{
        		viewHolder.tv_icon_count_desc.setText("收到礼物");
        	}
    	}else{
    		// Default mode always shows the button and the received label.
    		viewHolder.bt_buy_money.setVisibility(View.VISIBLE);
    		viewHolder.im_gift_cup.setVisibility(View.GONE);
    		viewHolder.tv_icon_count_desc.setText("收到礼物");
    	}
	}

    /**
     * Holds the row views, which are filled by the binding class on construction.
     */
    class ViewHolder {
        @BindView(R.id.tv_rank_rankvalue)
        TextView tv_rank_rankvalue;
        
        @BindView(R.id.iv_icon_headimg)
        ImageView iv_icon_headimg;
        
        @BindView(R.id.tv_icon_nickname)
        TextView tv_icon_nickname;
        
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;
        
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        
        @BindView(R.id.tv_icon_count)
        TextView tv_icon_count;
        
        @BindView(R.id.tv_rank_coinvalue)
        TextView tv_rank_coinvalue;
        
        @BindView(R.id.bt_buy_money)
        TextView bt_buy_money;
        
        @BindView(R.id.tv_icon_count_desc)
        TextView tv_icon_count_desc;
        
        @BindView(R.id.im_gift_cup)
        ImageView im_gift_cup;
        
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
    /**
     * May stay null; taps are then ignored.
     */
    private OnSendGiftClickListener onSendGiftClickListener;
    
	public interface OnSendGiftClickListener {
		void onClick(String id);
	}
	
	public void setOnGiftOnClickListener(OnSendGiftClickListener gifListener) {
		this.onSendGiftClickListener=gifListener;
	}
}
