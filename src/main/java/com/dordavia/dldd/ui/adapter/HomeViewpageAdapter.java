/*
 * Supplies a pager of banner pages built from HomeInfoEntry items, repeating them without end.
 * getCount reports Integer.MAX_VALUE, and instantiateItem maps each pager position back onto the
 * list with a modulo. It inflates a fresh page, fills its image and title, and adds it to the
 * container; destroyItem later removes that view. Tapping a page hands its URL to
 * IntentUtils.showH5Activity when the entry has one.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeViewpageAdapter extends PagerAdapter {
    private Context context;
    private List<HomeInfoEntry> homeinfoList;

    public HomeViewpageAdapter(List<HomeInfoEntry> homeinfoList, Context context) {
        this.context = context;
        this.homeinfoList = homeinfoList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is itself the key returned by instantiateItem, so the views are compared
        // by identity.
        return view == object;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Requires a non-empty list, because an empty one makes the modulo divide by zero. With
        // three entries, position 7 gives 7 % 3 = 1, the second entry.
        final int posi = position % homeinfoList.size();
        View view = View.inflate(context, R.layout.view_homeviewpage, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_home_pageitem);
        TextView textview = (TextView) view.findViewById(R.id.tv_home_itemtitle);
        if (posi < homeinfoList.size()) {
            final HomeInfoEntry homeinfo = homeinfoList.get(posi);
            ImageOptions options = new ImageOptions.Builder().build();
            x.image().bind(imageview, UrlUtil.getWholeImageUrl(homeinfo.getIconurl()),options);
            textview.setText(homeinfo.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(homeinfo.getUrl())) {
                        IntentUtils.showH5Activity(context,homeinfo.getUrl());
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

}
