/*
 * Lists received-gift records, one row per GiftReceiveRecordResult, each showing the gift's image,
 * name and coin price, plus the formatted time it was received. The record carries only a gift id,
 * so each row looks up the full Gift through GiftUtil.getGiftById. Rows are inflated fresh on
 * every getView call.
 */
package com.dordavia.dldd.ui.adapter.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Gift;
import com.dordavia.dldd.http.entity.GiftReceiveRecordResult;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.GiftUtil;

import java.util.List;

public class ReceiveGiftAdapter extends BaseAdapter {
	private List<GiftReceiveRecordResult> curPageGiftList;
	private Context context;
	
    public ReceiveGiftAdapter(List<GiftReceiveRecordResult> giftReceiveRecordResultList,Context context) {
    	this.curPageGiftList=giftReceiveRecordResultList;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller's changes appear after
        // notifyDataSetChanged().
        return curPageGiftList.size();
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
    	final GiftReceiveRecordResult result=curPageGiftList.get(position);
        // convertView is ignored, so every call builds and fills a whole new row.
        View view=View.inflate(context,R.layout.view_item_receive_gift,null);
        
        ImageView iv_icon_img=(ImageView)view.findViewById(R.id.iv_icon_img);
        TextView tv_icon_name=(TextView)view.findViewById(R.id.tv_icon_name);
        TextView tv_icon_count=(TextView)view.findViewById(R.id.tv_icon_count);
        TextView tv_icon_time=(TextView)view.findViewById(R.id.tv_icon_time);
        
        // Image, name and price come from the looked-up Gift, not from the record. The id must
        // resolve to a gift.
        Gift gift=GiftUtil.getGiftById(result.giftId);
        iv_icon_img.setImageResource(gift.drawableId);
        tv_icon_name.setText(gift.name);
        tv_icon_count.setText(gift.coin+"金币");
        // The boxed timestamp is unboxed here, so it must be set.
        tv_icon_time.setText(FormatUtil.getVisitFormatDateTime(result.timestamp.longValue()));
        return view;
    }
}
