/*
 * A ListView adapter that shows a user's published paid-play listings, one row per PaidPlay in a
 * list owned by the caller, with buttons to take a listing down, put it back up, delete it, or
 * open an authentication page. getView reuses rows through a ViewHolder stored in the view tag,
 * and setViewHolder fills it and picks which buttons show from the item's state. Start and stop
 * each build a fresh presenter whose success callback writes the new state into the item and
 * redraws. Delete goes through one presenter made in the constructor with this adapter as its
 * view, and its success is passed on to OnStateChangeListener instead of changing the list here.
 */
package com.dordavia.dldd.ui.adapter.paidplay;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.presenter.paidplay.impl.DeletePaidPlayPresenterImpl;
import com.dordavia.dldd.presenter.paidplay.impl.StartOrStopPaidPlayPresenterImpl;
import com.dordavia.dldd.ui.view.paidplay.IDeletePaidPlayView;
import com.dordavia.dldd.ui.view.paidplay.IStartOrStopPaidPlayView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.GradeStarView;
import com.dordavia.dldd.view.MultiLineLinearLayout;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PaidMyPublishAdapter extends BaseAdapter implements IDeletePaidPlayView {
    private Context context;
    /**
     * Held by reference and not copied; getCount and setViewHolder read it directly, so whoever
     * changes it must call notifyDataSetChanged.
     */
    private List<PaidPlay> paidPlayList;
    /**
     * Read at bind time; when true every row bound afterwards has its button row hidden.
     */
    private boolean mIsOtherPage;

    public void setmIsOtherPage(boolean mIsOtherPage) {
        this.mIsOtherPage = mIsOtherPage;
    }

    public PaidMyPublishAdapter(List<PaidPlay> paidPlayList, Context context) {
        this.paidPlayList = paidPlayList;
        this.context = context;
        // The same presenter serves every row, reporting back through deleteSuccess, showProgress
        // and hideProgress on this adapter.
        mDeletePaidPlayPresenter = new DeletePaidPlayPresenterImpl(this);
    }

    @Override
    public int getCount() {
        return paidPlayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; code needing a row's data has to index the list it passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; keeping the holder in the tag
        // lets recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_paid_publish, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every view that any item changes has to be set
        // on every pass.
        setViewHolder(viewHolder, position);
        return convertView;
    }

    private void setViewHolder(ViewHolder viewHolder, int position) {
        PaidPlay paidPlay = paidPlayList.get(position);
        // The grade is doubled before reaching the star view, so a realGrade of 4.5 is passed as
        // 9.0.
        viewHolder.gsv_paid_credit.setFloatLevel(paidPlay.realGrade * 2.0f);
        // Text is price, the coin unit, a slash, then duration; a price of 20 gives text that
        // starts with "20金币/".
        viewHolder.tv_paid_price.setText(paidPlay.price + "金币/" + paidPlay.duration);
        viewHolder.tv_paid_title.setText(paidPlay.title);
        viewHolder.tv_paid_buycount.setText(paidPlay.sale_count + "单成交");
        List<String> imageList = GsonUtil.toList(paidPlay.imgList);
        ImageOptions imageOptions = new ImageOptions.Builder().build();
        // If the image list is empty or cannot be parsed, the image view is cleared.
        if (imageList != null && imageList.size() > 0) {
            // Only the first image in the parsed list is shown, after UrlUtil builds a full URL
            // from it.
            x.image().bind(viewHolder.iv_paid_iamge, UrlUtil.getWholeImageUrl(imageList.get(0)), imageOptions);
        } else {
            viewHolder.iv_paid_iamge.setImageDrawable(null);
        }
        // Tags are separated by single spaces. When feature is empty, the tag layout is hidden.
        if (!TextUtils.isEmpty(paidPlay.feature)) {
            viewHolder.ll_paid_flag.setVisibility(View.VISIBLE);
            // split keeps empty strings between repeated spaces, so "a  b" yields three tags, the
            // middle one empty.
            List<String> flagList = Arrays.asList(paidPlay.feature.split(" "));
            viewHolder.ll_paid_flag.setData(flagList, R.drawable.bg_bt_rec_roundangle_purple,
                    Color.parseColor("#FFFFFF"), ResourcesUtil.getDimension(R.dimen.x12));
        } else {
            viewHolder.ll_paid_flag.setVisibility(View.GONE);
        }
        // An isauthor of 1 shows the author badge and hides the authentication button; any other
        // value does the reverse.
        if (paidPlay.isauthor == 1) {
            viewHolder.tv_paid_authorstate.setVisibility(View.VISIBLE);
            viewHolder.tv_paid_authen.setVisibility(View.GONE);
        } else {
            viewHolder.tv_paid_authorstate.setVisibility(View.GONE);
            viewHolder.tv_paid_authen.setVisibility(View.VISIBLE);
        }
        // A grade of 0 or less shows the no-rating text; otherwise one decimal place in the
        // default locale, so 4.56 shows as 4.6.
        if (paidPlay.realGrade > 0) {
            viewHolder.tv_paid_grade.setText(String.format("%.1f", paidPlay.realGrade));
        } else {
            viewHolder.tv_paid_grade.setText("暂无评分");
        }

        // Hidden first because a recycled row may still show it from another item; only state 2
        // turns it back on.
        viewHolder.tv_paid_delete.setVisibility(View.GONE);
        if (paidPlay.state == 1) {
            viewHolder.tv_paid_state.setText("已发布");
            viewHolder.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_green_orderstate);
            viewHolder.tv_paid_stop.setVisibility(View.VISIBLE);
            viewHolder.tv_paid_start.setVisibility(View.GONE);
        } else if (paidPlay.state == 2) {
            viewHolder.tv_paid_state.setText("已下架");
            viewHolder.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_orderstate);
            viewHolder.tv_paid_stop.setVisibility(View.GONE);
            viewHolder.tv_paid_start.setVisibility(View.VISIBLE);
            viewHolder.tv_paid_delete.setVisibility(View.VISIBLE);
        } else if (paidPlay.state == 3) {
            // State 3 also hides the authentication button, overriding the isauthor branch above,
            // so this block must run after that one.
            viewHolder.tv_paid_state.setText("已被管理员下架");
            viewHolder.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_orderstate);
            viewHolder.tv_paid_stop.setVisibility(View.GONE);
            viewHolder.tv_paid_start.setVisibility(View.GONE);
            viewHolder.tv_paid_authen.setVisibility(View.GONE);
        }
        // timestamp is read as milliseconds since the epoch, as Date expects.
        viewHolder.tv_paid_time.setText("发布时间：" + FormatUtil.getDynamicsFormatTime(new Date(paidPlay.timestamp)));
        // Listeners are replaced on every bind and capture the current item, so a recycled row
        // acts on the item it now shows.
        viewHolder.tv_paid_authen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.showH5Activity(context,
                        UrlUtil.getGoodsAuthenticateUrl(paidPlay.id, paidPlay.title, UserUtil.getUser().getId()));
            }
        });
        viewHolder.tv_paid_stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stop sends handle type 2, the same value that state 2 uses for a taken-down
                // listing; the success callback stores it as the item's state.
                startOrStopPaidPlay(paidPlay, 2);
            }
        });

        viewHolder.tv_paid_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startOrStopPaidPlay(paidPlay, 1);
            }
        });

        viewHolder.tv_paid_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete request is sent only after the confirm button; progress and success
                // come back through this adapter's view methods.
                ChooseAlertDialogUtil.showTipDialog(context, "确定要删除吗？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDeletePaidPlayPresenter.delete(paidPlay.id);
                            }
                        });
            }
        });

        // The button row is only ever hidden here; this block never sets it back to visible.
        if (mIsOtherPage) {
            viewHolder.ll_paid_handle.setVisibility(View.GONE);
        }
    }

    private void startOrStopPaidPlay(PaidPlay paidPlay, final int handleType) {
        // A new presenter and callback per click ties the progress dialog and the result to this
        // item and this handleType.
        new StartOrStopPaidPlayPresenterImpl(new IStartOrStopPaidPlayView() {

            @Override
            public void showToast(String text) {
                ToastUtil.showToast(text);
            }

            @Override
            public void showProgress() {
                DialogUtil.showDialog("请稍后", context);
            }

            @Override
            public void hideProgress() {
                DialogUtil.hideDialog(context);
            }

            @Override
            public void onStartOrStopSuccess() {
                // handleType becomes the new state, 1 for published or 2 for taken down, and
                // notifyDataSetChanged rebinds the visible rows so buttons and label follow it.
                paidPlay.state = handleType;
                notifyDataSetChanged();
            }
        }).startOrStopPaidPlay(paidPlay.id, handleType);
    }

    class ViewHolder {
        @BindView(R.id.iv_paid_iamge)
        ImageView iv_paid_iamge;
        @BindView(R.id.tv_paid_title)
        TextView tv_paid_title;
        @BindView(R.id.tv_paid_price)
        TextView tv_paid_price;
        @BindView(R.id.tv_paid_grade)
        TextView tv_paid_grade;
        @BindView(R.id.ll_paid_flag)
        MultiLineLinearLayout ll_paid_flag;
        @BindView(R.id.tv_paid_authorstate)
        TextView tv_paid_authorstate;
        @BindView(R.id.tv_paid_buycount)
        TextView tv_paid_buycount;
        @BindView(R.id.tv_paid_state)
        TextView tv_paid_state;
        @BindView(R.id.tv_paid_time)
        TextView tv_paid_time;
        @BindView(R.id.tv_paid_stop)
        TextView tv_paid_stop;
        @BindView(R.id.tv_paid_authen)
        TextView tv_paid_authen;
        @BindView(R.id.tv_paid_start)
        TextView tv_paid_start;
        @BindView(R.id.tv_paid_delete)
        TextView tv_paid_delete;
        @BindView(R.id.gsv_paid_credit)
        GradeStarView gsv_paid_credit;
        @BindView(R.id.ll_paid_handle)
        LinearLayout ll_paid_handle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    DeletePaidPlayPresenterImpl mDeletePaidPlayPresenter;

    @Override
    public void deleteSuccess() {
        // The deleted item stays in paidPlayList; the row only goes away if the listener's owner
        // reloads the list, and with no listener set nothing visible changes.
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange();
        }
    }

    @Override
    public void showToast(String text) {

        ToastUtil.showToast(text);
    }

    @Override
    public void showProgress() {
        // Progress dialog shown while a delete request runs; DialogUtil ties it to this adapter's
        // context.
        DialogUtil.showDialog("删除中", context);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(context);
    }

    private OnStateChangeListener onStateChangeListener;

    //设置OnOrderStateChangeListener
    public void setOnOrderStateChangeListener(OnStateChangeListener onStateChangeListener) {
        // Only one listener is kept; each call replaces the previous one, and passing null turns
        // the delete callback off.
        this.onStateChangeListener = onStateChangeListener;
    }

    //回调接口，状态发生改变时通知刷新数据
    public interface OnStateChangeListener {
        /**
         * Called only after a successful delete; start and stop success redraw the rows without
         * calling it.
         */
        void onStateChange();
    }

}
