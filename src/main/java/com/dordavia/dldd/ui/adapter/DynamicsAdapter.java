/*
 * Binds a list of Dynamics posts to the rows of an Android list. getCount and getView choose
 * between one placeholder row when the list is empty, a blank view for items flagged isAd, and a
 * full post card built by showDynamicViewData. Each card reuses a MyHolder kept in the view tag
 * and fills in the author, badges, text, counts and an optional paid-share panel. showImageList
 * then lays the post's images out in rows of up to three square thumbnails. Taps go through one
 * OnClickListener per bind, and the shared mIsShowEmpty flag is written by getCount and read in
 * getView.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.DynamicShareType;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.parm.DynamicLikeParm;
import com.dordavia.dldd.ui.activity.LookupPictureActivity;
import com.dordavia.dldd.ui.activity.dynamic.DynamicsDetailActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.EnumUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.GlideUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.SendGiftAlertDialogUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DynamicsAdapter extends BaseAdapter {
    private static final String TAG = "DynamicsAdapter";

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * getCount/getView; the like handler also mutates its items in place.
     */
    private List<Dynamics> dynamicsList;
    private Context context;
    /**
     * Pixel spacing, read once in the constructor, used both between thumbnails in a row and
     * between image rows.
     */
    private int margin = 0;
    /**
     * Pixel size used as both width and height of every thumbnail and as the height of each image
     * row.
     */
    private int imageHeight = 0;
    private boolean mIsShowEmpty = false;//当数据为0时，显示有友好提示的空白View
    /**
     * Read only when a row is bound, so it must be set before the list is drawn, or followed by a
     * refresh, to affect the more button.
     */
    private boolean mUserHomePage = false;//是否是用户主页

    /**
     * Changes only rows bound after the call; rows already on screen keep their current
     * more-button visibility until rebound.
     */
    public void setmUserHomePage(boolean mUserHomePage) {
        this.mUserHomePage = mUserHomePage;
    }

    public DynamicsAdapter(List<Dynamics> dynamicsList, Context context) {
        this.dynamicsList = dynamicsList;
        this.context = context;
        // getDimension returns a float in pixels for the current screen; the int cast truncates
        // it, so for example 12.75 becomes 12.
        margin = (int) context.getResources().getDimension(R.dimen.x12);
        imageHeight = (int) context.getResources().getDimension(R.dimen.x328);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the list can show the friendly placeholder
        // instead of nothing; the flag set here is what getView checks to tell that row apart from
        // a real item.
        if (dynamicsList.size() == 0) {
            mIsShowEmpty = true;
            return 1;
        }
        mIsShowEmpty = false;
        return dynamicsList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item objects or ids are exposed through the adapter: every position yields null and
        // id 0, so row behaviour comes only from the listeners attached in showDynamicViewData.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Log.i("position", "" + i);
        // getCount() is called again here, so the flag is refreshed before it is checked.
        if (getCount() == 1 && mIsShowEmpty) {
            view = View.inflate(context, R.layout.empty_layout, null);
            view.setVisibility(View.VISIBLE);
            TextView textView = (TextView) view.findViewById(R.id.empty_view);
            textView.setText("\u8fd8\u6ca1\u6709\u53d1\u8fc7\u52a8\u6001\u54e6\uff01");
        } else {
            // Safe to index only because the empty case has been handled above; here i is below
            // dynamicsList.size().
            final Dynamics dynamics = dynamicsList.get(i);
            //广告项只记录日志，返回空白view
            if (dynamics.isAd) {
                try {
                    // The logged number is the position divided by 15 with integer division, so
                    // position 31 logs 2 and position 14 logs 0.
                    LogUtil.e(TAG, "\u663e\u793a\u5e7f\u544a\u4f4d\u7f6e\uff1a" + (i / 15));
                } catch (Exception e) {
                    LogUtil.e(TAG, "\u5f02\u5e38\uff1a" + e);
                    e.printStackTrace();
                    // A blank view is returned for an ad item, whether or not logging throws.
                    return new View(context);
                }
                view = new View(context);
            } else {
                view = showDynamicViewData(view, dynamics);
            }
        }
        return view;
    }

    //填充数据到view中
    private View showDynamicViewData(View convertView, final Dynamics dynamics) {
        // A recycled view with a null tag, such as the blank ad view, leaves holder null and
        // forces a fresh inflation below.
        MyHolder holder = null;
        if (convertView != null) {
            holder = (MyHolder) convertView.getTag();
        }

        //如果holder为空，重新实例化
        if (holder == null) {
            convertView = View.inflate(context, R.layout.view_item_dynamics, null);
            holder = new MyHolder();

            holder.cv_item_usericon = (ImageView) convertView.findViewById(R.id.cv_item_usericon);
            holder.tv_item_username = (TextView) convertView.findViewById(R.id.tv_item_username);
            holder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.tv_item_text = (TextView) convertView.findViewById(R.id.tv_item_text);
            holder.iv_item_surname = (ImageView) convertView.findViewById(R.id.iv_item_surname);
            holder.iv_item_comment = (ImageView) convertView.findViewById(R.id.iv_item_comment);
            holder.iv_item_share = (ImageView) convertView.findViewById(R.id.iv_item_share);
            holder.tv_item_surnamecount = (TextView) convertView.findViewById(R.id.iv_item_surnamecount);
            holder.tv_item_commentcount = (TextView) convertView.findViewById(R.id.iv_item_commentcount);
            holder.rl_item_like = (RelativeLayout) convertView.findViewById(R.id.rl_item_like);
            holder.rl_item_comment = (RelativeLayout) convertView.findViewById(R.id.rl_item_comment);
            holder.rl_item_gift = (RelativeLayout) convertView.findViewById(R.id.rl_item_gift);
            holder.ll_dynamic_images = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_images);
            holder.tv_item_city = (TextView) convertView.findViewById(R.id.tv_item_city);
            holder.iv_me_sex = (ImageView) convertView.findViewById(R.id.iv_me_sex);
            holder.tv_me_age = (TextView) convertView.findViewById(R.id.tv_me_age);
            holder.ll_area_sexage = (LinearLayout) convertView.findViewById(R.id.ll_area_sexage);
            holder.tv_item_more = (ImageView) convertView.findViewById(R.id.tv_item_more);
            holder.rl_item_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_goods);
            holder.iv_item_dyimg = (ImageView) convertView.findViewById(R.id.iv_item_dyimg);
            holder.iv_item_title = (TextView) convertView.findViewById(R.id.iv_item_title);
            holder.iv_item_subtitle = (TextView) convertView.findViewById(R.id.iv_item_subtitle);
            holder.rv_item_new = (ImageView) convertView.findViewById(R.id.rv_item_new);
            holder.tv_paid_realname = (TextView) convertView.findViewById(R.id.tv_paid_realname);
            holder.tv_paid_god = (TextView) convertView.findViewById(R.id.tv_paid_god);
            holder.iv_me_vip = (ImageView) convertView.findViewById(R.id.iv_me_vip);
            holder.tv_paid_type = (TextView) convertView.findViewById(R.id.tv_paid_type);

            convertView.setTag(holder);
        }
        // A new listener is created on every bind so that a recycled row's seven click targets
        // refer to the item now shown, not the one it last held.
        OnClickListener clickListener = new OnClickListener(dynamics, holder);
        holder.tv_item_text.setOnClickListener(clickListener);
        holder.rl_item_like.setOnClickListener(clickListener);
        holder.rl_item_comment.setOnClickListener(clickListener);
        holder.rl_item_gift.setOnClickListener(clickListener);
        holder.cv_item_usericon.setOnClickListener(clickListener);
        holder.tv_item_username.setOnClickListener(clickListener);
        holder.tv_item_more.setOnClickListener(clickListener);

        // Avatar source falls back from the smaller URL to the full one, with double quotes
        // stripped; if both are empty the empty string is still passed through getWholeImageUrl.
        String icon_url = "";
        //加载圆形头像
        if (!TextUtils.isEmpty(dynamics.iconurl_smaller)) {
            icon_url = dynamics.iconurl_smaller.replace("\"", "");
        } else if (!TextUtils.isEmpty(dynamics.iconurl)) {
            icon_url = dynamics.iconurl.replace("\"", "");
        }
        GlideUtil.loadCircleImage(context, holder.cv_item_usericon, UrlUtil.getWholeImageUrl(icon_url));

        if (!TextUtils.isEmpty(dynamics.nickname)) {
            holder.tv_item_username.setText(dynamics.nickname);
        } else {
            // Without a nickname the name is a fixed prefix followed by the numeric userid.
            holder.tv_item_username.setText("\u7528\u6237" + dynamics.userid);
        }
        holder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(dynamics.timestamp));
        holder.tv_item_surnamecount.setText(dynamics.likecount + "");
        holder.tv_item_commentcount.setText(dynamics.commentcount + "");
        if (!TextUtils.isEmpty(dynamics.content)) {
            holder.tv_item_text.setVisibility(View.VISIBLE);
            holder.tv_item_text.setText(dynamics.content);
        } else {
            holder.tv_item_text.setVisibility(View.GONE);
        }
        // Any isliked value other than 0 shows the selected icon; the click handler toggles
        // between exactly 0 and 1.
        if (dynamics.isliked == 0) {
            holder.iv_item_surname.setImageResource(R.drawable.icon_like_unselect);
        } else {
            holder.iv_item_surname.setImageResource(R.drawable.icon_like_select);
        }
        // Hidden first so a recycled row never keeps an age from its previous item; it becomes
        // visible only for a non-empty birthday giving age > 0.
        holder.tv_me_age.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dynamics.birthday)) {
            int age = UserUtil.getUserAge(dynamics.birthday);
            // The age view is hidden above and made visible here for a positive age.
            if (age > 0) {
                holder.tv_me_age.setVisibility(View.VISIBLE);
                holder.tv_me_age.setText(age + "");
            }
        }
        if (!TextUtils.isEmpty(dynamics.city)) {
            holder.tv_item_city.setVisibility(View.VISIBLE);
            holder.tv_item_city.setText(dynamics.city);
        } else {
            holder.tv_item_city.setVisibility(View.GONE);
        }

        if (dynamics.sex == 1) {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (dynamics.sex == 2) {
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        // The more button is shown only when all hold: a user is logged in, the adapter is on a
        // user home page, and the post's userid, compared as text with the current user's id,
        // matches or the user is a super admin.
        if (UserUtil.isLoginEd() && mUserHomePage && (String.valueOf(dynamics.userid).equals(UserUtil.getUser().getId()) || UserUtil.isSuperAdmin())) {
            holder.tv_item_more.setVisibility(View.VISIBLE);
        }

        if (UserUtil.isNewUser(dynamics.register_timestamp)) {
            //显示新人标签
            holder.rv_item_new.setVisibility(View.VISIBLE);
        } else {
            holder.rv_item_new.setVisibility(View.GONE);
        }

        // A positive type marks a post carrying a paid share; the panel, image, title, remark and
        // type label are filled only in this branch, and the panel is hidden otherwise.
        if (dynamics.type > 0) {//有相关付费分享
            //将元替换为金币
            dynamics.shareRemark = dynamics.shareRemark.replace("\u5143", "\u91d1\u5e01");

            holder.rl_item_goods.setVisibility(View.VISIBLE);
            x.image().bind(holder.iv_item_dyimg, dynamics.shareImgUrl);
            holder.iv_item_title.setText(dynamics.shareTitle);
            holder.iv_item_subtitle.setText(dynamics.shareRemark);
            holder.tv_paid_type.setText(DynamicShareType.getDynamicShareType(dynamics.type).desc);
            // Only PaidPlay and Need set a click action on the panel; both open an H5 page from
            // shareUrl, and only after UserUtil.isAccountCanDoHandleNotIdCard returns true.
            switch (DynamicShareType.getDynamicShareType(dynamics.type)) {
                case PaidPlay://去商品详情页面
                    holder.rl_item_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserUtil.isAccountCanDoHandleNotIdCard(context)) {
                                IntentUtils.showH5Activity(context, UrlUtil.getGoodsDetailUrl(dynamics.shareUrl));
                            }
                        }
                    });
                    break;
                case Need://去需求详情页面
                    holder.rl_item_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserUtil.isAccountCanDoHandleNotIdCard(context)) {
                                // The need detail URL is built with a fixed second argument of 1,
                                // while the goods URL above takes only shareUrl.
                                IntentUtils.showH5Activity(context, UrlUtil.getNeedDetailUrl(dynamics.shareUrl, 1));
                            }
                        }
                    });
                    break;
            }
        } else {
            holder.rl_item_goods.setVisibility(View.GONE);
        }


        // Each badge has its own test: real-name only at isIdCardReal == 1, VIP for any isVip > 0,
        // and the god label only at isGodVip == 1.
        if (dynamics.isIdCardReal == 1) {
            //显示已实名认证标签
            holder.tv_paid_realname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_paid_realname.setVisibility(View.GONE);
        }
        if (dynamics.isVip > 0) {
            holder.iv_me_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_me_vip.setVisibility(View.GONE);
        }
        if (dynamics.isGodVip == 1) {
            holder.tv_paid_god.setVisibility(View.VISIBLE);
        } else {
            holder.tv_paid_god.setVisibility(View.GONE);
        }


        showImageList(dynamics, holder.ll_dynamic_images);

        return convertView;
    }

    /**
     * 显示动态图像列表，每排最多显示3张图片，最后一排显示剩余的图片
     */
    private void showImageList(final Dynamics dynamics, LinearLayout ll_dynamic_images) {
        // Images are shown only if imagelist is non-empty, is not the literal "[]", and splitting
        // on commas leaves at least one part; a string of only commas splits to an empty array and
        // is rejected.
        if (!TextUtils.isEmpty(dynamics.imagelist) && !dynamics.imagelist.equals("[]") && dynamics.imagelist.split(",").length > 0) {
            String imageListSrc = dynamics.imagelist;
            // The smaller list replaces the full one whenever it is non-empty; only imagelist is
            // tested above, so the image count comes from whichever list is chosen here.
            if (!TextUtils.isEmpty(dynamics.imageList_smaller)) {
                imageListSrc = dynamics.imageList_smaller;
            }
            // Strips brackets and spaces before splitting, so a stored text like [a.jpg, b.jpg]
            // becomes the two entries a.jpg and b.jpg.
            String[] imageList = imageListSrc.replace("[", "").replace("]", "").replace(" ", "").split(",");
            // Needed because the container belongs to a recycled row; without clearing, thumbnails
            // from the previous item would be appended to this one.
            ll_dynamic_images.removeAllViews();//清除复用时残留的视图
            ll_dynamic_images.setVisibility(View.VISIBLE);

            // Ceiling of length / 3 in integer arithmetic: 7 images give (7 - 1) / 3 + 1 = 3 rows,
            // 6 give 2, and 1 gives 1.
            int lineCount = (imageList.length - 1) / 3 + 1;
            Log.i(TAG, "lineCount:" + lineCount);
            //逐排添加图片
            for (int posLine = 0; posLine < lineCount; posLine++) {
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                int lineNum = 3;
                // Only the last row can be short: with 7 images addCount is 7 % 3 = 1, so the
                // third row gets one image; with 6 addCount is 0 and the last row keeps 3.
                if (posLine == lineCount - 1) {
                    int addCount = imageList.length % 3;
                    if (addCount != 0) {//最后一排不足三个视图的时候修正值
                        lineNum = addCount;
                    }
                }
                for (int posImage = 0; posImage < lineNum; posImage++) {
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageHeight, imageHeight);
                    // The first thumbnail in a row has no left margin, so the rows start flush
                    // with the container.
                    if (posImage > 0) {
                        params.setMargins(margin, 0, 0, 0);
                    }
                    // Flat index into imageList; for example row 2, column 0 gives 2 * 3 + 0 = 6,
                    // the seventh image. It is final so the click listener below captures this
                    // row's own value.
                    final int curImageListIndex = posLine * 3 + posImage;
                    // 设置参数
                    ImageOptions options = new ImageOptions.Builder().build();
                    //加载图片
                    x.image().bind(iv, UrlUtil.getWholeImageUrl(imageList[curImageListIndex]), options);
                    ll.addView(iv, params);//将imageview添加到linearlayout中

                    //设置监听事件
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // The viewer gets the whole post plus the tapped index, so it can page
                            // through all of this post's images starting at the tapped one.
                            bundle.putParcelable("dynamics", dynamics);
                            bundle.putInt("EXTRA_CURIMAGELISTINDEX", curImageListIndex);
                            bundle.putInt("EXTRA_FROM", EnumUtil.LookupBigImageFrom.Dynamic.value);
                            IntentUtils.showActivity(context, LookupPictureActivity.class, bundle);
                        }
                    });


                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
                // Rows after the first get a top margin equal to the gap between thumbnails,
                // keeping horizontal and vertical spacing the same.
                if (posLine > 0) {
                    params.setMargins(0, margin, 0, 0);
                }
                ll_dynamic_images.addView(ll, params);
            }
        } else {
            // Hiding the container when there are no images also hides thumbnails left from a
            // recycled row, since removeAllViews is called only in the branch above.
            ll_dynamic_images.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the views of one post card, found once per inflation and stored as the row's tag so
     * recycled rows skip the findViewById calls; several fields are filled but read by no code
     * here.
     */
    class MyHolder {
        ImageView cv_item_usericon;
        TextView tv_item_username;
        TextView tv_item_time;
        TextView tv_item_text;
        ImageView iv_item_surname, iv_item_comment, iv_item_share,rv_item_new;
        TextView tv_item_surnamecount, tv_item_commentcount, tv_item_city, tv_me_age, iv_item_title, iv_item_subtitle,
                         tv_paid_type, tv_paid_realname, tv_paid_god;
        RelativeLayout rl_item_like, rl_item_comment, rl_item_gift, rl_item_goods;
        LinearLayout ll_dynamic_images, ll_area_sexage;
        ImageView iv_me_sex, iv_item_dyimg, tv_item_more,  iv_me_vip;
    }

    /**
     * Dispatches every tap on a card by view id, using the post and holder captured at bind time;
     * the like case updates both the model and the holder's views directly.
     */
    class OnClickListener implements View.OnClickListener {
        Dynamics dynamics;
        MyHolder myHolder;

        public OnClickListener(Dynamics dynamics, MyHolder myHolder) {
            this.dynamics = dynamics;
            this.myHolder = myHolder;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_item_like://喜欢
                    // A guest tapping like is sent to the login screen and no state changes.
                    if (!UserUtil.isLoginEd()) {
                        IntentUtils.showActivity(context, LoginActivity.class);
                        return;
                    }
                    // The icon, count and flag are updated at once, before any response: likecount
                    // 4 with isliked 0 becomes 5 with isliked 1, and the request then carries the
                    // new state 1.
                    if (dynamics.isliked == 0) {
                        myHolder.iv_item_surname.setImageResource(R.drawable.icon_like_select);
                        dynamics.likecount = dynamics.likecount + 1;
                        dynamics.isliked = 1;
                    } else {
                        myHolder.iv_item_surname.setImageResource(R.drawable.icon_like_unselect);
                        dynamics.likecount = dynamics.likecount - 1;
                        dynamics.isliked = 0;
                    }
                    myHolder.tv_item_surnamecount.setText(dynamics.likecount + "");
                    HttpClient httpClient = new HttpClient();
                    DynamicLikeParm parm = new DynamicLikeParm();
                    parm.dynamicsId = dynamics.id;
                    parm.isLike = dynamics.isliked;
                    // No callback is passed, so this code never checks whether the request
                    // succeeds and the local count is not rolled back.
                    httpClient.sendPost(parm, null);
                    break;
                case R.id.cv_item_usericon:
                case R.id.tv_item_username://前往用户主页
                    Bundle bundle = new Bundle();
                    // The userid is passed as a string, matching the string comparison used for
                    // the more button.
                    bundle.putString("userid", dynamics.userid + "");
                    IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
                    break;
                case R.id.tv_item_text:
                case R.id.rl_item_comment://点击评论,前往动态详情页
                    bundle = new Bundle();
                    bundle.putParcelable("dynamics", dynamics);
                    IntentUtils.showActivity(context, DynamicsDetailActivity.class, bundle);
                    break;
                case R.id.rl_item_gift://点击赠送礼物
                    SendGiftAlertDialogUtil sendGiftAlertDialogUtil = new SendGiftAlertDialogUtil(context);
                    // The dialog targets the post's author; the success listener below only shows
                    // a confirmation and does not change this row.
                    sendGiftAlertDialogUtil.showSendGiftDialog(dynamics.userid + "");
                    sendGiftAlertDialogUtil.setOnGiftOnClickListener(new SendGiftAlertDialogUtil.OnSendGiftListener() {
                        @Override
                        public void onSendGiftSuccess() {
                            ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(context);
                            chooseAlertDialogUtil.showSendSuccessAlertDialog("\u9001\u793c\u7269\u6210\u529f", "\u53d1\u9001\u793c\u7269\u6210\u529f\uff0c\u8c22\u8c22\u4f60\u7684\u9f13\u52b1", null);
                        }
                    });
                    break;
                case R.id.tv_item_more://点击更多
                    if (onItemMoreClickListener != null) {
                        // The position is the index of this exact object in dynamicsList found by
                        // indexOf, which is -1 if the item has been removed from the list since it
                        // was bound.
                        int position = dynamicsList.indexOf(dynamics);
                        onItemMoreClickListener.onClick(position);
                    }
                    break;
            }

        }
    }

    //更多按钮按下
    public interface OnItemMoreClickListener {
        /**
         * Receives the list position of the post whose more button was tapped, so the host can act
         * on that item.
         */
        public void onClick(int position);
    }

    /**
     * Null until set; while null, taps on the more button do nothing.
     */
    private OnItemMoreClickListener onItemMoreClickListener;

    /**
     * May be called at any time, since the listener field is read on each tap rather than captured
     * when a row is bound.
     */
    public void setOnItemMoreClickListener(OnItemMoreClickListener onItemMoreClickListener) {
        this.onItemMoreClickListener = onItemMoreClickListener;
    }
}
