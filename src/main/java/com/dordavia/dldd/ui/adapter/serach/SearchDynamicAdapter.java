/*
 * Feeds a ListView of search-result posts. Each row shows the post's formatted time, its text with
 * the search keyword wrapped in a red font tag and rendered through Html.fromHtml, and up to three
 * images loaded by xUtils. The list and keyword are fixed at construction. getView inflates a
 * fresh row on each call instead of reusing convertView, so no row state carries over between
 * positions.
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
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchDynamicAdapter extends BaseAdapter{
    private List<Dynamics> dynamicsList;
    private String keyWord;
    private Context context;
    public SearchDynamicAdapter(List<Dynamics> dynamicsList,Context context){
        this.dynamicsList = dynamicsList;
        this.context = context;
    }
    public SearchDynamicAdapter(List<Dynamics> dynamicsList,Context context,String keyWord){
        this.dynamicsList = dynamicsList;
        this.context = context;
        this.keyWord = keyWord;
    }
    @Override
    public int getCount() {
        return dynamicsList.size();
    }
    @Override
    public Object getItem(int position) {
        // Callers get no item or stable id from this adapter; getView reads dynamicsList by
        // position directly.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Dynamics dynamics = dynamicsList.get(position);
        View view = View.inflate(context, R.layout.view_item_search_dynamic, null);
        TextView tv_item_time = (TextView)view.findViewById(R.id.tv_item_time);
        TextView tv_item_text = (TextView)view.findViewById(R.id.tv_item_text);
        ImageView[] iv_item_imgs = new ImageView[]{
                (ImageView)view.findViewById(R.id.iv_item_img1),
                (ImageView)view.findViewById(R.id.iv_item_img2),
                (ImageView)view.findViewById(R.id.iv_item_img3)
        };
        tv_item_time.setText(FormatUtil.getVisitFormatDateTime(dynamics.timestamp));
        if(!TextUtils.isEmpty(dynamics.content)){
            tv_item_text.setVisibility(View.VISIBLE);
            // String.replace swaps every literal, case-sensitive occurrence, so keyword "tea" in
            // "Tea and green tea" colours only the last word.
            String front = "<font color='red'>"+keyWord+"</font>";
            String content = dynamics.content.replace(keyWord,front);
            tv_item_text.setText(Html.fromHtml(content));
        }else{
            tv_item_text.setVisibility(View.GONE);
        }
        ImageOptions options = new ImageOptions.Builder().build();
        // An image list of exactly "[]" counts as empty, so the three image views are left as
        // inflated.
        if(!TextUtils.isEmpty(dynamics.imagelist)&&!dynamics.imagelist.equals("[]")){
            if(dynamics.imagelist.split(",").length>0){
                String[] imgUrl;
                // imageList_smaller is preferred whenever it is non-empty. Brackets and spaces are
                // stripped before splitting, so "[a.jpg, b.jpg]" yields the tokens a.jpg and
                // b.jpg.
                if(!TextUtils.isEmpty(dynamics.imageList_smaller)){
                    imgUrl = dynamics.imageList_smaller.replace("[","").replace("]","").replace(" ","").split(",");
                }else{
                    imgUrl = dynamics.imagelist.replace("[","").replace("]","").replace(" ","").split(",");
                }
                for(int i=0;i<imgUrl.length;i++){
                    // Only the first three URLs are bound, one per image view. With five URLs,
                    // indices 3 and 4 are skipped. With one URL, the second and third views are
                    // not touched.
                    if(i<3){
                        iv_item_imgs[i].setVisibility(View.VISIBLE);
                        x.image().bind(iv_item_imgs[i],UrlUtil.getWholeImageUrl(imgUrl[i]),options);;
                    }
                }
            }
        }
        return  view;
    }
}
