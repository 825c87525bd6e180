/*
 * Fills a ListView with past pairing results, one row per PairResultItem, each showing an icon, a
 * title, a success or failure state and a date text. getView reuses a row when one is offered and
 * keeps the row's child views in a MyHolder stored as its tag. It then sets each shown field from
 * the item at that position.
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
import com.dordavia.dldd.http.entity.PairResultItem;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class PairHistoryAdapter extends BaseAdapter {

	private List<PairResultItem> friendRelationList;

	private Context context;

	public PairHistoryAdapter(List<PairResultItem> friendRelationList,
								  Context context) {
		this.friendRelationList = friendRelationList;
		this.context = context;
	}


	@Override
	public int getCount() {
		return friendRelationList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position gives null here and id 0 below, so rows are reached only through
		// friendRelationList inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PairResultItem item=friendRelationList.get(position);
		MyHolder holder = null;
		// A recycled row already holds the MyHolder set as its tag when it was first inflated, so
		// the child lookups run once per row view.
		if (convertView != null) {
			holder = (MyHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.list_pairhistory_item,
					null);
			holder = new MyHolder();
			holder.iv_pair_image = (ImageView) convertView
					.findViewById(R.id.iv_pair_image);
			holder.tv_pair_name = (TextView) convertView
					.findViewById(R.id.tv_pair_name);
			holder.tv_pair_state = (TextView) convertView
					.findViewById(R.id.tv_pair_state);
			holder.iv_pair_stateimg = (ImageView) convertView.findViewById(R.id.iv_pair_stateimg);
			holder.iv_pair_datetime = (TextView) convertView
					.findViewById(R.id.iv_pair_datetime);
			convertView.setTag(holder);
		}
		// With an empty icon URL the image is cleared.
		if (!TextUtils.isEmpty(item.getIconUrl())){
			x.image().bind(holder.iv_pair_image, UrlUtil.getWholeImageUrl(item.getIconUrl()));
		}else{
			holder.iv_pair_image.setImageDrawable(null);
		}
		holder.tv_pair_name.setText(item.getTitle());
		// A state that is not numeric sets neither state view, so a reused row keeps the text and
		// icon of the item it showed before.
		if (FormatUtil.isNumeric(item.getState())){
			// State 1 reads as a match; any other number, such as 0 or 2, reads as a failed match.
			if (Integer.parseInt(item.getState())==1){
				holder.tv_pair_state.setText("匹配成功");
				holder.iv_pair_stateimg.setImageResource(R.drawable.yilianjie);
			}else {
				holder.tv_pair_state.setText("匹配失败");
				holder.iv_pair_stateimg.setImageResource(R.drawable.duankai);
			}
		}

		holder.iv_pair_datetime.setText(item.getDatetime());
		return convertView;
	}

	class MyHolder {
		ImageView iv_pair_image, iv_pair_stateimg;
		TextView tv_pair_name, tv_pair_state, iv_pair_datetime;
	}
}
