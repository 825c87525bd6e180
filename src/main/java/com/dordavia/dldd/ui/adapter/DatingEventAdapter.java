/*
 * Shows dating events as list rows with an image, title, time, status and participant count taken
 * from the DatingEvent at each position. Every getView call inflates a fresh row and fills it
 * straight away; no holder is used and convertView is ignored. Row status text and color depend on
 * the event's state.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.DatingEvent;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.x;

/**
 * 活动item列表
 */
public class DatingEventAdapter extends BaseAdapter {
    private Context context;
    private List<DatingEvent> articleList;

    public DatingEventAdapter(List<DatingEvent> articleList, Context context) {
        this.articleList = articleList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The event list is used as passed in and must be non-null.
        return articleList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on each call, so scrolling pays for inflation and every
        // findViewById lookup each time.
        View view = View.inflate(context, R.layout.view_item_dataevent, null);
        ImageView iv_dataeventitem_iamge = (ImageView) view.findViewById(R.id.iv_dataeventitem_iamge);
        TextView tv_dataeventitem_title = (TextView) view.findViewById(R.id.tv_dataeventitem_title);
        TextView tv_dataeventitem_time = (TextView) view.findViewById(R.id.tv_dataeventitem_time);
        TextView tv_dataeventitem_state = (TextView) view.findViewById(R.id.tv_dataeventitem_state);
        TextView tv_dataeventitem_partNumber = (TextView) view.findViewById(R.id.tv_dataeventitem_partNumber);

        DatingEvent event = articleList.get(position);
        // The event's image path is completed into a full URL before the asynchronous load.
        x.image().bind(iv_dataeventitem_iamge, UrlUtil.getWholeImageUrl(event.getImageUrl()));
        tv_dataeventitem_title.setText(event.getTitle());
        tv_dataeventitem_time.setText("活动时间：" + event.getTime());
        // Only state 1 counts as in progress in the main app color; every other value is shown as
        // ended in the "over" color.
        if (event.getState() == 1) {
            tv_dataeventitem_state.setText("进行中");
            tv_dataeventitem_state.setTextColor(context.getResources().getColor(R.color.app_main_backcolor));
        } else {
            tv_dataeventitem_state.setText("已结束");
            tv_dataeventitem_state.setTextColor(context.getResources().getColor(R.color.app_dataevent_over));
        }
        tv_dataeventitem_partNumber.setText("参与人数：" + event.getPartNumber());
        return view;
    }
}
