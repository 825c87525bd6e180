/*
 * Shows the outcome of the user's reports and feedback, one ReportDealwithResult per row. getView
 * reuses the holder kept in the row's tag and setView fills it: the report channel picks the
 * heading, thank-you text, time label and target line, and the result string is split into an
 * outcome and an optional support suggestion. Unlike the dynamic-notification list there is no
 * placeholder row, so an empty list gives no rows.
 */
package com.dordavia.dldd.ui.adapter.notify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordavia.dldd.R;
import com.dordavia.dldd.http.entity.ReportDealwithResult;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.util.FormatUtil;

import java.util.List;

/**
 * 举报通知适配器
 */

public class ReportNotifyAdapter extends BaseAdapter {
    private static final String TAG = "unReadMsgListResultAdapter";
    /**
     * Stored as passed in, not copied; getCount and setView read it directly.
     */
    private List<ReportDealwithResult> reportDealwithResultList;

    private Context context;
    private OnItemReplayClickListener onItemReplayClickListener;


    public ReportNotifyAdapter(List<ReportDealwithResult> reportDealwithResultList, Context context) {
        this.reportDealwithResultList = reportDealwithResultList;
        this.context = context;
    }

    @Override
    public int getCount() {

        return reportDealwithResultList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.view_item_notify_report, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        setView(viewHolder, position);
        return view;
    }

    /**
     * 初始化view数据
     */
    private void setView(final ViewHolder viewHolder, final int position) {
        final ReportDealwithResult reportDealwithResult = reportDealwithResultList.get(position);
        viewHolder.tv_notify_datetime.setText(FormatUtil.getDynamicsFormatTime(reportDealwithResult.datetime));
        // The raw channel value is mapped to a ReportChannel, and the switch below chooses all
        // channel-dependent text from it.
        ReportIllegalParam.ReportChannel channel =
                ReportIllegalParam.ReportChannel.getReportChannel(reportDealwithResult.channel);

        String reportlabel = "举报时间：";
        String reportTarget;


        switch (channel) {
            case DynamicReport:
            case UserReport:
                // type 1 is shown as a successful report and any other value as a failed one.
                viewHolder.tv_notify_state.setText(reportDealwithResult.type==1?"举报成功通知":"举报失败通知");
                viewHolder.tv_notify_tips.setText("感谢您的反馈，谢谢您为净化网络环境做出的贡献！");
                // A post report names the post content as the target, while a user report shows
                // the reported user's ID.
                if (channel== ReportIllegalParam.ReportChannel.DynamicReport){
                    reportTarget="举报对象：发布动态存在违规内容";
                }else {
                    reportTarget="举报对象：用户账号(id:"+reportDealwithResult.otherUserid+")";
                }
                break;
            case Suggestion:
            case BreakdownReport:
                viewHolder.tv_notify_state.setText("收到您的反馈通知");
                viewHolder.tv_notify_tips.setText("感谢您的反馈，您的支持就是我们的动动力！");
                reportlabel = "反馈时间：";
                // Feedback rows use the channel's own description as the target label, followed by
                // the submitted text.
                reportTarget = channel.desc +"："+ reportDealwithResult.reportContent;
                break;
            // Other channels get generic labels; this branch also gives reportTarget a value on
            // every path, which Java requires before it is read below.
            default:
                reportlabel = "时间";
                reportTarget = "对象：";
                break;
        }
        // The chosen label is prefixed to the report time, which is shown as stored, while the row
        // date above is formatted.
        viewHolder.tv_notify_reporttime.setText(reportlabel + reportDealwithResult.reportDatetime);
        viewHolder.tv_notify_object.setText(reportTarget);


        // The result holds the outcome and the support suggestion separated by #: A#B shows
        // outcome A and suggestion B, while text without # is shown whole and the suggestion line
        // is hidden; any part after a second # is not shown.
        String[] results = reportDealwithResult.result.split("#");
        if (results.length>1){
            viewHolder.tv_notify_kefusuggest.setVisibility(View.VISIBLE);
            viewHolder.tv_notify_result.setText("反馈结果：" + results[0]);
            viewHolder.tv_notify_kefusuggest.setText("客服建议：" + results[1]);
        }else {
            viewHolder.tv_notify_kefusuggest.setVisibility(View.GONE);
            viewHolder.tv_notify_result.setText("反馈结果："+reportDealwithResult.result);
        }

    }

    static class ViewHolder {

        @BindView(R.id.tv_notify_state)
        TextView tv_notify_state;
        @BindView(R.id.tv_notify_datetime)
        TextView tv_notify_datetime;
        @BindView(R.id.tv_notify_reporttime)
        TextView tv_notify_reporttime;
        @BindView(R.id.tv_notify_object)
        TextView tv_notify_object;
        @BindView(R.id.tv_notify_result)
        TextView tv_notify_result;
        @BindView(R.id.tv_notify_kefusuggest)
        TextView tv_notify_kefusuggest;
        @BindView(R.id.tv_notify_tips)
        TextView tv_notify_tips;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setOnItemReplayClickListener(OnItemReplayClickListener onItemReplayClickListener) {
        this.onItemReplayClickListener = onItemReplayClickListener;
    }

    public interface OnItemReplayClickListener {
        public void onClick(int position);
    }
}
