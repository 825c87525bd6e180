/*
 * Shows a flat gift list as ViewPager pages of up to eight gifts, each page a GridView backed by
 * its own GiftAdapter. instantiateItem cuts the page's slice from allGiftList, wires a click
 * handler that marks the tapped cell as selected and passes its Gift to OnGiftOnClickListener,
 * then adds the page to the container. The page count comes from setPageSize, not from the list,
 * so it must be set to fit the list before the pager asks for pages.
 */
package com.dordavia.dldd.ui.adapter.gift;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Gift;

import java.util.List;

public class GiftViewPageAdapter extends PagerAdapter {
	private List<Gift> allGiftList;
	private Context context;
	/**
	 * Stays 0 until setPageSize is called, and then the pager shows no pages.
	 */
	private int pageSize;
	
    public GiftViewPageAdapter(List<Gift> allGiftList,Context context) {
        this.allGiftList = allGiftList;
        this.context=context;
    }
    
    public void setPageSize(int pageSize){
    	this.pageSize=pageSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the very view it adds.
        return view == object;
    }

    @Override
    public int getCount() {
        return pageSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = View.inflate(context, R.layout.view_gift_viewpage,null);
        GridView gv_gift_item=(GridView)view.findViewById(R.id.gv_gift_item);
        
        // 每页8个礼物,最后一页取剩余部分
        List<Gift> curPageGiftList;
        // Full pages take eight gifts; the last takes the rest. With 20 gifts and pageSize 3: page
        // 0 gets 0–8, page 1 gets 8–16, page 2 gets 16–20. position*8 must not exceed the list
        // size.
        if(position<pageSize-1){
        	curPageGiftList=allGiftList.subList(position*8, (position+1)*8);
        }else{
        	curPageGiftList=allGiftList.subList(position*8, allGiftList.size());
        }
        final GiftAdapter giftAdapter=new GiftAdapter(curPageGiftList,context);
        gv_gift_item.setAdapter(giftAdapter);
        
        // Final copy so the anonymous listener can read the page's slice; the click position
        // indexes that slice.
        final List<Gift> curList=curPageGiftList;
        gv_gift_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection is per page, so each page's adapter tracks its own highlighted cell.
				giftAdapter.setSeclection(position);
				giftAdapter.notifyDataSetChanged();
				
				final Gift gift=curList.get(position);
				
				if(onGiftOnClickListener!=null){
       				onGiftOnClickListener.onClick(gift);
				}
			}
		});
        
        // The inflated page is both added here and returned as the key object that destroyItem
        // removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    class GiftAdapter extends BaseAdapter {
    	private List<Gift> curPageGiftList;
    	/**
    	 * -1 means no cell is highlighted, so a new page starts with none.
    	 */
    	private int clickTemp = -1;//标记选择的Item 
    	private Context context;
    	
        public GiftAdapter(List<Gift> curPageGiftList,Context context) {
            this.curPageGiftList=curPageGiftList;
            this.context=context;
        }
        
        /**
         * Only stores the index; the caller must call notifyDataSetChanged() to redraw.
         */
        public void setSeclection(int position) {  
            clickTemp=position;  
        } 

        @Override
        public int getCount() {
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
        	final Gift gift=curPageGiftList.get(position);
            // Inflates a fresh cell every call, ignoring convertView, so no state carries over
            // between cells.
            View view=View.inflate(context,R.layout.view_item_gift,null);
            
            ImageView iv_icon_img=(ImageView)view.findViewById(R.id.iv_icon_img);
            TextView tv_icon_name=(TextView)view.findViewById(R.id.tv_icon_name);
            TextView tv_icon_count=(TextView)view.findViewById(R.id.tv_icon_count);
            
            iv_icon_img.setImageResource(gift.drawableId);
            tv_icon_name.setText(gift.name);
            tv_icon_count.setText(gift.coin+"金币");

            // The selected cell gets a grey background; all others are set back to transparent.
            if(clickTemp==position){  
            	view.setBackgroundColor(Color.parseColor("#DEDEDE"));
            }else{  
            	view.setBackgroundColor(Color.TRANSPARENT);
            }  
            
            return view;
        }
    }
    
    private OnGiftOnClickListener onGiftOnClickListener;
    
	public interface OnGiftOnClickListener {
		void onClick(Gift gift);
	}
	
	
	public void setOnGiftOnClickListener(OnGiftOnClickListener gifListener) {
		this.onGiftOnClickListener=gifListener;
	}
}
