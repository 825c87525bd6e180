/*
 * Builds icon tiles, one per HomeInfoEntry, each with an image, a name and an optional sub-name.
 * Each tile is tinted from two fixed palettes chosen by its position. getView reuses the
 * ViewHolder kept in a recycled view's tag. setViewHolder loads the image and text, then calls
 * setBackgroundAndTextColor, so the colours repeat in a cycle as position grows.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class HomeIconAdapter extends BaseAdapter {
    private Context context;
    private List<HomeInfoEntry> homeinfoList;
    /**
     * Text colours are read with Color.parseColor. Entry i pairs with background bgColorArray[i],
     * and both arrays hold eight entries.
     */
    private String[] textColorArray = {
            "#182a77",
            "#291b5c",
            "#77360a",
            "#55100e",
            "#ff6347",
            "#8B4C39",
            "#8B008B",
            "#CD5B45",
    };

    private int[] bgColorArray = {
            R.drawable.bg_roundangle_exercise1,
            R.drawable.bg_roundangle_exercise2,
            R.drawable.bg_roundangle_exercise3,
            R.drawable.bg_roundangle_exercise4,
            R.drawable.bg_roundangle_exercise5,
            R.drawable.bg_roundangle_exercise6,
            R.drawable.bg_roundangle_exercise7,
            R.drawable.bg_roundangle_exercise8,
    };


    public HomeIconAdapter(List<HomeInfoEntry> infoList, Context context) {
        this.homeinfoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return homeinfoList.size();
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
        ViewHolder viewholder;
        // A tile is inflated and bound only when no recycled view is offered. Otherwise the holder
        // is taken back from the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_home_icon, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        setViewHolder(viewholder, position);
        return convertView;
    }

    private void setViewHolder(ViewHolder holder, int position) {
        HomeInfoEntry infoEntry = homeinfoList.get(position);
        x.image().bind(holder.iv_icon_img, UrlUtil.getWholeImageUrl(infoEntry.getIconurl()));
        holder.tv_icon_name.setText(infoEntry.getName());
        // The sub-name is set only when non-empty. Otherwise the label keeps its current text.
        if (!TextUtils.isEmpty(infoEntry.getSubName())) {
            holder.tv_icon_subname.setText(infoEntry.getSubName());
        }
        setBackgroundAndTextColor(holder, position);
    }

    private void setBackgroundAndTextColor(ViewHolder holder, int position) {
        // One index, position % 8, selects from both palettes. For example, position 10 gives 10 %
        // 8 = 2, the third background and text colour, so tiles 2, 10 and 18 share colours.
        holder.rl_all.setBackgroundResource(bgColorArray[position % textColorArray.length]);
        holder.tv_icon_name.setTextColor(Color.parseColor(textColorArray[position % textColorArray.length]));
        holder.tv_icon_subname.setTextColor(Color.parseColor(textColorArray[position % textColorArray.length]));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. ButterKnife.bind
     * fills the fields in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.rl_all)
        RelativeLayout rl_all;
        @BindView(R.id.iv_icon_img)
        ImageView iv_icon_img;
        @BindView(R.id.tv_icon_name)
        TextView tv_icon_name;
        @BindView(R.id.tv_icon_subname)
        TextView tv_icon_subname;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
