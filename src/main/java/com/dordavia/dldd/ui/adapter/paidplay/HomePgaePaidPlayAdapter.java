/*
 * Builds rows for paid-play offers from a list of PaidPlay, showing price, title, sales count and
 * first image, with no publisher details. getView reuses a recycled row's tagged ViewHolder or
 * inflates view_item_homepaidplay, then setViewHolder fills all four views from the entry at that
 * position.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.content.Context;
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

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 约玩列表
 */
public class HomePgaePaidPlayAdapter extends BaseAdapter {

    private List<PaidPlay> paidPlayList;
    private Context context;

    public HomePgaePaidPlayAdapter(List<PaidPlay> paidPlayList, Context context){
        this.paidPlayList = paidPlayList;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        // With no row to reuse, inflate one and tag it with its holder; a recycled row gets its
        // holder back from the tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.view_item_homepaidplay,null);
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
        User user = paidPlay.user;
        // Price reads as price, 元/ and then duration, e.g. 30 and 小时 give 30元/小时.
        viewHolder.tv_paid_price.setText(paidPlay.price + "元/" + paidPlay.duration);
        viewHolder.tv_paid_title.setText(paidPlay.title);
        // Sale count is followed by 单成交, e.g. 7 gives 7单成交.
        viewHolder.tv_paid_buycount.setText(paidPlay.sale_count + "单成交");

        List imgList = GsonUtil.toList(paidPlay.imgList);
        // Without images the picture is cleared, so a recycled row shows no old picture.
        if(imgList != null && imgList.size() > 0){
            // The image is center-cropped, with fbdt_tjtp shown while it loads and icon_load_fail
            // if loading fails.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.fbdt_tjtp)
                    .setFailureDrawableId(R.drawable.icon_load_fail)
                    .build();
            String imgUrl = (String) imgList.get(0);
            x.image().bind(viewHolder.iv_paid_iamge,imgUrl,imageOptions);
        }else{
            viewHolder.iv_paid_iamge.setImageDrawable(null);
        }
    }

    class ViewHolder {

        //图片
        ImageView iv_paid_iamge;
        //标题
        TextView tv_paid_title;
        //价格
        TextView tv_paid_price;
        //购买次数
        TextView tv_paid_buycount;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
