/*
 * Feeds a ListView of search-result media entries. Each row shows the entry's tag, its title with
 * the search keyword highlighted in red via an HTML font tag, and its cover image loaded by
 * xUtils. getView inflates a new row on every call and reads userList by position. getItem and
 * getItemId carry no data.
 */
package com.dordavia.dldd.ui.adapter.serach;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Medium;

import java.util.List;

import org.xutils.x;

public class SearchMediumAdapter extends BaseAdapter{
    private List<Medium> userList;
    private String keyWord;
    private Context context;
    public SearchMediumAdapter(List<Medium> userList, Context context){
        this.userList = userList;
        this.context = context;
    }
    public SearchMediumAdapter(List<Medium> userList, Context context, String keyWord){
        this.userList = userList;
        this.context = context;
        this.keyWord = keyWord;
    }
    @Override
    public int getCount() {
        return userList.size();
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
        final Medium medium = userList.get(position);
        View view = View.inflate(context, R.layout.view_item_search_medium, null);
        TextView tv_item_title = (TextView)view.findViewById(R.id.tv_item_title);
        TextView tv_item_tag = (TextView)view.findViewById(R.id.tv_item_tag);
        ImageView iv_item_img = (ImageView)view.findViewById(R.id.iv_item_img);
        // An empty tag leaves the tag view with whatever text the layout defines.
        if(!TextUtils.isEmpty(medium.getTag())){
            tv_item_tag.setText(medium.getTag());
        }
        String front = "<font color='red'>"+keyWord+"</font>";
        // Highlighting is a plain case-sensitive replace of every occurrence, so the title "Jazz
        // jazz" with keyword "jazz" colours only the second word.
        String content = medium.getTitle().replace(keyWord,front);
        tv_item_title.setText(Html.fromHtml(content));
        // The cover URL is bound exactly as stored, with no UrlUtil prefixing; an empty URL leaves
        // the image view as inflated.
        if(!TextUtils.isEmpty(medium.getCoverImageUrl())){
            x.image().bind(iv_item_img,medium.getCoverImageUrl());
        }
        return  view;
    }
}
