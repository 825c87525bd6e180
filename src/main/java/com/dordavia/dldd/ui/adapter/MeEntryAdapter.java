/*
 * Lists HomeInfoEntry rows, each with an icon, a name and an optional unread count. getView
 * inflates a new row on every call without reusing convertView, so nothing carries over from an
 * earlier row. The icon comes from the entry's URL when set, else from its drawable resource id.
 * The count badge appears only when the entry has unread text. getItem and getItemId return null
 * and 0 for every position.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MeEntryAdapter extends BaseAdapter {
    private List<HomeInfoEntry> homeinfoList;
    private Context context;

    public MeEntryAdapter(List<HomeInfoEntry> homeinfoList, Context context) {
        this.homeinfoList = homeinfoList;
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
        HomeInfoEntry infoEntry = homeinfoList.get(position);
        View view = View.inflate(context, R.layout.view_item_me_entry, null);
        ImageView iconImg = (ImageView) view.findViewById(R.id.iv_icon_img);
        TextView iconName = (TextView) view.findViewById(R.id.tv_icon_name);
        TextView tv_top_notifycount = (TextView) view.findViewById(R.id.tv_top_notifycount);
        // A URL takes precedence over a resource id. When the URL is empty and the id is 0, the
        // image keeps whatever the layout defines.
        if (!TextUtils.isEmpty(infoEntry.getIconurl())) {
            ImageOptions options = new ImageOptions.Builder().build();
            x.image().bind(iconImg, UrlUtil.getWholeImageUrl(infoEntry.getIconurl()), options);
        } else if (infoEntry.getIconResourceId() != 0) {
            iconImg.setImageResource(infoEntry.getIconResourceId());
        }
        iconName.setText(infoEntry.getName());
        // The unread value is shown exactly as given, for example "3". An empty or null value
        // hides the badge.
        if(!TextUtils.isEmpty(infoEntry.getUnReadMsg())){
            tv_top_notifycount.setVisibility(View.VISIBLE);
            tv_top_notifycount.setText(infoEntry.getUnReadMsg());
        }else{
            tv_top_notifycount.setVisibility(View.GONE);
        }
        return view;
    }
}
