/*
 * Feeds a ListView of search-result users. Each row shows the avatar, the nickname with the search
 * keyword highlighted in red, an age badge, the city, and a sex-specific icon and colour scheme.
 * The god, VIP and real-name markers are set to GONE on every row. getView inflates a new row on
 * each call and reads userList by position.
 */
package com.dordavia.dldd.ui.adapter.serach;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchUserAdapter extends BaseAdapter{
    private List<User> userList;
    private String keyWord;
    private Context context;
    public SearchUserAdapter(List<User> userList,Context context){
        this.userList = userList;
        this.context = context;
    }
    public SearchUserAdapter(List<User> userList,Context context,String keyWord){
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
        final User user = userList.get(position);
        View view = View.inflate(context, R.layout.view_item_search_user, null);
        ImageView iv_item = (ImageView)view.findViewById(R.id.cv_item_usericon);
        TextView tv_item_name = (TextView)view.findViewById(R.id.tv_item_username);
        LinearLayout ll_area_sexage = (LinearLayout)view.findViewById(R.id.ll_area_sexage);
        ImageView iv_me_sex = (ImageView)view.findViewById(R.id.iv_me_sex);
        TextView tv_me_age = (TextView)view.findViewById(R.id.tv_me_age);
        TextView tv_item_city = (TextView)view.findViewById(R.id.tv_item_city);
        TextView tv_paid_god = (TextView)view.findViewById(R.id.tv_paid_god);
        ImageView iv_me_vip = (ImageView)view.findViewById(R.id.iv_me_vip);
        TextView tv_paid_realname = (TextView)view.findViewById(R.id.tv_paid_realname);
        tv_paid_god.setVisibility(View.GONE);
        iv_me_vip.setVisibility(View.GONE);
        iv_me_vip.setVisibility(View.GONE);
        tv_paid_realname.setVisibility(View.GONE);
        ImageOptions options = new ImageOptions.Builder().build();
        // The avatar path always goes through UrlUtil.getWholeImageUrl before binding, with
        // default image options.
        x.image().bind(iv_item, UrlUtil.getWholeImageUrl(user.getIconurl()),options);
        String front = "<font color='red'>"+keyWord+"</font>";
        // Only a real nickname is highlighted, with a case-sensitive replace. A user without one
        // shows 用户 followed by the id, such as 用户42, with no highlighting.
        if(!TextUtils.isEmpty(user.getNickname())){
            String nickname = user.getNickname().replace(keyWord,front);
            tv_item_name.setText(Html.fromHtml(nickname));
        }else{
            tv_item_name.setText("用户"+user.getId());
        }
        // The age view becomes visible only when the birthday is non-empty and yields an age above
        // zero. Otherwise it keeps the visibility from the layout.
        if(!TextUtils.isEmpty(user.getBirthday())){
            int age = UserUtil.getUserAge(user.getBirthday());
            if(age>0){
                tv_me_age.setVisibility(View.VISIBLE);
                tv_me_age.setText(age+"");
            }
        }
        // City is the one optional field that is explicitly hidden when empty, so no blank city
        // slot remains.
        if(!TextUtils.isEmpty(user.getCity())){
            tv_item_city.setVisibility(View.VISIBLE);
            tv_item_city.setText(user.getCity());
        }else{
            tv_item_city.setVisibility(View.GONE);
        }
        // Sex code 1 selects the blue male styling and 2 the light-red female styling. Any other
        // value leaves the icon, the badge background and the age colour as inflated.
        if (user.getSex()==1){
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        }else if(user.getSex()==2){
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        return  view;
    }
}
