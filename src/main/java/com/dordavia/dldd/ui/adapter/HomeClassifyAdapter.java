/*
 * Shows home categories as rows of an image and a title, one row per HomeClassify in the list
 * given to the constructor. getView inflates a new row on every call without reusing convertView,
 * then finds both children by id and sets the title. It also passes the image URL, completed by
 * UrlUtil, to xUtils to load. getItem and getItemId return null and 0 for every position.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeClassify;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class HomeClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<HomeClassify> mClassifyList;

    public HomeClassifyAdapter(List<HomeClassify> classifyList, Context context) {
        this.mClassifyList = classifyList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mClassifyList.size();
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
        HomeClassify classify = mClassifyList.get(position);
        View view = View.inflate(context, R.layout.view_item_home_classify, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_item_home_image);
        TextView textview = (TextView) view.findViewById(R.id.tv_item_home_title);
        String iconurl = classify.getImageUrl();
        textview.setText(classify.getTitle());
        x.image().bind(imageview, UrlUtil.getWholeImageUrl(iconurl));
        return view;
    }
}
