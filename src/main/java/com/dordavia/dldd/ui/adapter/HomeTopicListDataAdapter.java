/*
 * Shows home topics as rows of an image and a name, one row per HomeInfoEntry in the list given to
 * the constructor. Each getView call inflates a fresh row without reusing convertView and sets the
 * name. It then passes the icon URL, completed by UrlUtil, to xUtils to load. getItem and
 * getItemId return null and 0 for every position.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class HomeTopicListDataAdapter extends BaseAdapter {
    private Context context;
    private List<HomeInfoEntry> mDatas;

    public HomeTopicListDataAdapter(List<HomeInfoEntry> classifyList, Context context) {
        this.mDatas = classifyList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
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
        // position must be below mDatas.size(), otherwise List.get throws.
        HomeInfoEntry classify = mDatas.get(position);
        View view = View.inflate(context, R.layout.view_item_home_topic, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_item_topic_img);
        TextView textview = (TextView) view.findViewById(R.id.tv_item_topic_title);
        String iconurl = classify.getIconurl();
        textview.setText(classify.getName());
        x.image().bind(imageview, UrlUtil.getWholeImageUrl(iconurl));
        return view;
    }
}
