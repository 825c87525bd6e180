/*
 * Lists system notifications, with each Notify filling a row with title, formatted time, remark
 * and one or two content lines. getView keeps the holder in the row tag for reuse, and
 * setViewHolder picks the content labels from the notification type: a general notice with an
 * optional detail line, or an order appeal, confirmation or refund naming the product and its
 * outcome.
 */
package com.dordavia.dldd.ui.adapter.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.NotifyType;
import com.dordavia.dldd.http.entity.Notify;
import com.dordavia.dldd.util.FormatUtil;

import java.util.Date;
import java.util.List;

/**
 * 系统通知适配器
 */

public class SysNotifyAdapter extends BaseAdapter {
    /**
     * Stored as passed in; the count and each row are read from it at every call.
     */
    private List<Notify> mNotifyList;
    private Context context;

    public SysNotifyAdapter(List<Notify> list, Context context) {
        this.mNotifyList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mNotifyList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.view_item_notify_sys, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        setViewHolder(viewHolder, i);
        return view;
    }

    private void setViewHolder(ViewHolder viewHolder, int position) {
        Notify notify = mNotifyList.get(position);
        viewHolder.tv_notify_title.setText(notify.getTitle());
        // The timestamp is treated as milliseconds since the epoch, as Date(long) expects, before
        // formatting.
        viewHolder.tv_notify_datetime.setText(FormatUtil.getDynamicsFormatTime(new Date(notify.getTimestamp())));
        viewHolder.tv_notify_remark.setText(notify.getRemark());

        // Made visible before the switch because a reused row may have had it hidden by a general
        // notice without details.
        viewHolder.tv_notify_content2.setVisibility(View.VISIBLE);
        switch (NotifyType.getNotifyType(notify.getType())) {
            case ALL:
                viewHolder.tv_notify_content1.setText("通知内容：" + notify.getContent());
                // General notices show the detail line only when the sub-content is non-empty.
                if (!TextUtils.isEmpty(notify.getSubContent())) {
                    viewHolder.tv_notify_content2.setText("通知详情：" + notify.getSubContent());
                } else {
                    viewHolder.tv_notify_content2.setVisibility(View.GONE);
                }
                break;
            // Each order type shows both lines, using the sub-content as the appeal result, the
            // confirmation or the refund result.
            case OrderAppeal:
                viewHolder.tv_notify_content1.setText("商品名称：" + notify.getContent());
                viewHolder.tv_notify_content2.setText("申诉结果：" + notify.getSubContent());
                break;
            case OrderConfirm:
                viewHolder.tv_notify_content1.setText("商品名称：" + notify.getContent());
                viewHolder.tv_notify_content2.setText("订单确认：" + notify.getSubContent());
                break;
            case OrderRefund:
                viewHolder.tv_notify_content1.setText("商品名称：" + notify.getContent());
                viewHolder.tv_notify_content2.setText("退款结果：" + notify.getSubContent());
                break;
        }


    }

    class ViewHolder {
        @BindView(R.id.tv_notify_title)
        TextView tv_notify_title;
        @BindView(R.id.tv_notify_datetime)
        TextView tv_notify_datetime;
        @BindView(R.id.tv_notify_content1)
        TextView tv_notify_content1;
        @BindView(R.id.tv_notify_content2)
        TextView tv_notify_content2;
        @BindView(R.id.tv_notify_remark)
        TextView tv_notify_remark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
