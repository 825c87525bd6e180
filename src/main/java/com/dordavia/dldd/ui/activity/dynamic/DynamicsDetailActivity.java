/*
 * Shows one dynamic post with its comment thread. The post is drawn into two header views above a
 * paged comment list, and an input box at the bottom sends new comments or replies. initData takes
 * the post from a parcelable "dynamics" extra and draws it at once; failing that, it takes an id
 * extra, has DynamicsPresenterImpl load the post, and draws it in loadDynamicDetailSuccess. Either
 * way, CommentPresenterImpl then fetches the comments, and results come back through
 * loadCommentListSuccess and addCommentSuccess. Reply state (mOriginCommentUserId,
 * mOriginNickName) is set by tapping a comment, cleared by resetCommentInputHint, passed to the
 * presenter when sending, and read when a reply-type comment comes back.
 */
package com.dordavia.dldd.ui.activity.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.entity.Comment;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.parm.DynamicLikeParm;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.presenter.dynamic.CommentPresenterImpl;
import com.dordavia.dldd.presenter.dynamic.DynamicsPresenterImpl;
import com.dordavia.dldd.ui.activity.LookupPictureActivity;
import com.dordavia.dldd.ui.activity.user.ReportIllegalActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.CommentAdapter;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.EnumUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.GlideUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.KeyboardUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 动态详情
 */
public class DynamicsDetailActivity extends BaseActivity implements ICommentView, IDynamicView
{
    /**
     * Intent key for the post id, read by initData only when no "dynamics" parcelable was passed.
     */
    public static final String EXTRA_DYNAMICSID = "dynamicsid";
    public static final String EXTRA_USERID = "userid";
    private static final String TAG = "DynamicsDetailActivity";
    private ImageView cv_item_usericon;
    private TextView tv_item_username;
    private TextView tv_item_time;
    private TextView iv_item_commentcount;
    private ImageView iv_item_comment;
    private ImageView iv_item_share;
    private LoadMoreListView lv_comment_list;
    /**
     * Id of the shown post as a string, used for comment loading, sending comments and the report
     * screen.
     */
    private String mDynamicId;
    private List<Comment> mCommentList;
    private ImageView iv_item_image1;
    private RelativeLayout rl_item_like;
    private EditText et_detial_commentinput;
    private CommentAdapter mCommentAdapter;
    private CommentPresenterImpl mPresenter;
    private TextView tv_item_text;
    private ImageView iv_item_surname;
    private TextView iv_item_surnamecount;
    /**
     * Author id of the post, passed to the report screen; it stays null until post data has
     * arrived.
     */
    private String mDynamicUserId;
    /**
     * Starts at the post's commentcount and goes up by one for each successful send, so both count
     * labels stay in step without reloading.
     */
    private int mCommentCount;
    private ImageView iv_me_vip;
    private TextView tv_paid_god;
    private TextView tv_paid_realname;
    private TextView tv_item_city;
    private ImageView iv_me_sex;
    private TextView tv_me_age;
    private LinearLayout ll_area_sexage;
    private TextView tv_text_commentcount;

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.activity_dynamics_detial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        setCenterText("动态详情");
        setLeftImage(R.drawable.back_normal);
        setRightImage(R.drawable.icon_more_black);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                userHomePageMoreButtonClick();
            }
        });
        lv_comment_list = (LoadMoreListView) findViewById(R.id.lv_comment_list);

        // Two header views sit above the comments: the post itself and a row with the comment
        // count. Because of them, list positions are offset by two in onItemClick.
        View headerViewDynamic = View.inflate(this, R.layout.view_item_dynamics, null);
        View headerViewText = View.inflate(this, R.layout.view_item_text, null);
        lv_comment_list.addHeaderView(headerViewDynamic);
        lv_comment_list.addHeaderView(headerViewText);

        tv_text_commentcount = (TextView) headerViewText.findViewById(R.id.tv_text_commentcount);
        cv_item_usericon = (ImageView) headerViewDynamic.findViewById(R.id.cv_item_usericon);
        tv_item_username = (TextView) headerViewDynamic.findViewById(R.id.tv_item_username);
        tv_item_time = (TextView) headerViewDynamic.findViewById(R.id.tv_item_time);
        tv_item_text = (TextView) headerViewDynamic.findViewById(R.id.tv_item_text);
        tv_paid_realname = (TextView) headerViewDynamic.findViewById(R.id.tv_paid_realname);
        iv_me_vip = (ImageView) headerViewDynamic.findViewById(R.id.iv_me_vip);
        tv_paid_god = (TextView) headerViewDynamic.findViewById(R.id.tv_paid_god);
        // The send button and the input box belong to the activity layout, not to the headers.
        TextView tv_comment_send = (TextView) findViewById(R.id.tv_comment_send);


        iv_item_surname = (ImageView) headerViewDynamic.findViewById(R.id.iv_item_surname);
        iv_item_comment = (ImageView) headerViewDynamic.findViewById(R.id.iv_item_comment);
        iv_item_share = (ImageView) headerViewDynamic.findViewById(R.id.iv_item_share);
        iv_item_surnamecount = (TextView) headerViewDynamic.findViewById(R.id.iv_item_surnamecount);
        iv_item_commentcount = (TextView) headerViewDynamic.findViewById(R.id.iv_item_commentcount);
        ll_dynamic_images = (LinearLayout) headerViewDynamic.findViewById(R.id.ll_dynamic_images);
        rl_item_like = (RelativeLayout) headerViewDynamic.findViewById(R.id.rl_item_like);
        tv_item_city = (TextView) headerViewDynamic.findViewById(R.id.tv_item_city);
        iv_me_sex = (ImageView) headerViewDynamic.findViewById(R.id.iv_me_sex);
        tv_me_age = (TextView) headerViewDynamic.findViewById(R.id.tv_me_age);
        ll_area_sexage = (LinearLayout) headerViewDynamic.findViewById(R.id.ll_area_sexage);
        et_detial_commentinput = (EditText) findViewById(R.id.et_detial_commentinput);
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(this, mCommentList);
        lv_comment_list.setAdapter(mCommentAdapter);
        // Later pages are requested with true, while initData requests the first with false; the
        // results arrive in loadCommentListSuccess.
        lv_comment_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener()
        {
            @Override
            public void loadMore()
            {
                mPresenter.getCommentList(mDynamicId, true);
            }
        });
        tv_comment_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The reply target user id is null for a plain comment and holds the tapped
                // comment's author id in reply mode.
                mPresenter.addComment(
                        DynamicsDetailActivity.this,
                        mDynamicId,
                        mOriginCommentUserId);
            }
        });
        // Tapping the comment icon leaves reply mode and clears the input.
        iv_item_comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resetCommentInputHint();
            }
        });

        lv_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                LogUtil.e(TAG, "onSelect:" + position);
                //已处于回复状态时再次点击则退出回复
                if (!TextUtils.isEmpty(mOriginCommentUserId))
                {
                    resetCommentInputHint();

                } else
                {
                    // List positions count the two headers, so position 2 is the first comment;
                    // for example, position 5 maps to mCommentList index 3. Header taps give
                    // negative values, and anything outside the list is ignored.
                    int realPosition = position - 2;
                    if (realPosition < mCommentList.size() && realPosition >= 0)
                    {
                        Comment comment = mCommentList.get(realPosition);
                        //回复评论
                        mOriginCommentUserId = "" + comment.userid;
                        mOriginNickName = "" + comment.nickname;
                        // The typed text is cleared and the hint names the person being replied
                        // to; mOriginNickName is kept for addCommentSuccess.
                        et_detial_commentinput.setText("");
                        et_detial_commentinput.setHint("回复 " + comment.nickname + ":");
                        KeyboardUtils.showKeyboard(et_detial_commentinput);
                    }
                }
            }

        });
        lv_comment_list.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Any scroll state change, including the start of a drag, hides the keyboard but
                // keeps the reply target and the typed text.
                KeyboardUtils.hideKeyboard(et_detial_commentinput);
            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

            }
        });
    }


    @Override
    protected void initData()
    {
        // A passed "dynamics" parcelable wins over the id extra: its id replaces any
        // EXTRA_DYNAMICSID value, and the post is drawn without a network call.
        Dynamics dynamics = getIntent().getParcelableExtra("dynamics");
        mDynamicId = getIntent().getStringExtra(EXTRA_DYNAMICSID);
        if (dynamics != null)
        {
            mDynamicId = "" + dynamics.id;
            mDynamicUserId = "" + dynamics.userid;
            showDynamicsDetailData(dynamics);
        } else if (!TextUtils.isEmpty(mDynamicId))
        {
            mDynamicId = getIntent().getStringExtra(EXTRA_DYNAMICSID);
            //根据动态ID刷新数据
            DynamicsPresenterImpl dynamicsPresenter = new DynamicsPresenterImpl(this);
            // The loaded post arrives in loadDynamicDetailSuccess, which also sets the author id.
            dynamicsPresenter.loadDynamicDetailById(mDynamicId);
        }

        // The first comment page is requested here with false. If neither extra was given,
        // mDynamicId is still null and that null is what gets requested.
        mPresenter = new CommentPresenterImpl(this);
        mPresenter.getCommentList(mDynamicId, false);

    }

    /**
     * 初始化输入框
     */
    private void resetCommentInputHint()
    {
        // Restores the default hint and nulls the reply user id, so the next send is a plain
        // comment. mOriginNickName is left as it is, but it is only read for reply-type comments.
        et_detial_commentinput.setText("");
        et_detial_commentinput.setHint("添加你的评论");

        mOriginCommentUserId = null;
        KeyboardUtils.hideKeyboard(et_detial_commentinput);
    }

    /**
     * Holds the image grid rows built by showImageList.
     */
    private LinearLayout ll_dynamic_images;

    /**
     * Binds every header view from one Dynamics and attaches click handlers that capture that same
     * object. Age and city are only ever made visible here, never hidden, so when their data is
     * missing the layout defaults decide.
     */
    private void showDynamicsDetailData(final Dynamics dynamics)
    {
        rl_item_like.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // The captured object, the icon and the count change at once, and the new state is
                // then posted with a null callback, so a failed request does not undo the change.
                // For example, with likecount 4 and isliked 0, a tap shows 5 and sends isLike 1.
                if (dynamics.isliked == 0)
                {
                    iv_item_surname.setImageResource(R.drawable.icon_like_select);
                    dynamics.likecount += 1;
                    dynamics.isliked = 1;
                } else
                {
                    iv_item_surname.setImageResource(R.drawable.icon_like_unselect);
                    dynamics.likecount -= 1;
                    dynamics.isliked = 0;
                }
                iv_item_surnamecount.setText("" + dynamics.likecount);

                //提交点赞状态
                HttpClient httpClient = new HttpClient();
                DynamicLikeParm dynamicLikeParm = new DynamicLikeParm();
                dynamicLikeParm.dynamicsId = dynamics.id;
                dynamicLikeParm.isLike = dynamics.isliked;
                httpClient.sendPost(dynamicLikeParm, null);
            }
        });

        // The avatar and the name both open the author's homepage under the key "userid".
        cv_item_usericon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("userid", "" + dynamics.userid);
                IntentUtils.showActivity(DynamicsDetailActivity.this, UserHomepageActivity.class, bundle);
            }
        });
        tv_item_username.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("userid", "" + dynamics.userid);
                IntentUtils.showActivity(DynamicsDetailActivity.this, UserHomepageActivity.class, bundle);
            }
        });

        tv_item_time.setText(FormatUtil.getVisitFormatDateTime(dynamics.timestamp));
        tv_item_username.setText(dynamics.nickname);
        iv_item_surnamecount.setText("" + dynamics.likecount);
        // Seeds the running count that addCommentSuccess raises.
        mCommentCount = dynamics.commentcount;
        iv_item_commentcount.setText("" + dynamics.commentcount);
        tv_text_commentcount.setText("" + dynamics.commentcount);
        GlideUtil.loadCircleImage(this, cv_item_usericon, UrlUtil.getWholeImageUrl(dynamics.iconurl));
        if (!TextUtils.isEmpty(dynamics.content))
        {
            tv_item_text.setVisibility(View.VISIBLE);
            tv_item_text.setText(dynamics.content);
        } else
        {
            tv_item_text.setVisibility(View.GONE);
        }
        if (dynamics.isliked == 0)
        {
            iv_item_surname.setImageResource(R.drawable.icon_like_unselect);
        } else
        {
            iv_item_surname.setImageResource(R.drawable.icon_like_select);
        }
        if (!TextUtils.isEmpty(dynamics.birthday))
        {
            // The age label appears only for a positive computed age.
            int userAge = UserUtil.getUserAge(dynamics.birthday); //获取用户的年龄
            if (userAge > 0)
            {
                tv_me_age.setVisibility(View.VISIBLE);
                tv_me_age.setText(userAge + "");
            }
        }
        if (!TextUtils.isEmpty(dynamics.city))
        {
            tv_item_city.setVisibility(View.VISIBLE);
            tv_item_city.setText(dynamics.city);
        }
        // Sex 1 gets the male icon and colours, 2 the female ones; any other value leaves the
        // layout defaults.
        if (dynamics.sex == 1)
        {
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (dynamics.sex == 2)
        {
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        if (dynamics.isIdCardReal == 1)
        {
            tv_paid_realname.setVisibility(View.VISIBLE);
        } else
        {
            tv_paid_realname.setVisibility(View.GONE);
        }

        //显示VIP以及女神的图片
        if (dynamics.isVip > 0)
        {
            iv_me_vip.setVisibility(View.VISIBLE);
        } else
        {
            iv_me_vip.setVisibility(View.GONE);
        }
        if (dynamics.isGodVip == 1)
        {
            tv_paid_god.setVisibility(View.VISIBLE);
        } else
        {
            tv_paid_god.setVisibility(View.GONE);
        }


        // These are read before showImageList because it uses the fields for every cell: margin is
        // the gap between cells and rows, and imageHeight is both the width and the height of a
        // square cell.
        margin = (int) getResources().getDimension(R.dimen.x12);
        imageHeight = (int) getResources().getDimension(R.dimen.x328);
        showImageList(dynamics, ll_dynamic_images);
    }

    /**
     * Both fields are 0 until showDynamicsDetailData has filled them.
     */
    int margin = 0;
    int imageHeight = 0;

    private void showImageList(final Dynamics dynamics, LinearLayout ll_dynamic_images)
    {
        // The grid is hidden for an empty list or "[]". It is also hidden for a string made only
        // of commas, because split drops trailing empty strings and returns a zero-length array.
        if (TextUtils.isEmpty(dynamics.imagelist) || dynamics.imagelist.equals("[]") || dynamics.imagelist.split(",").length <= 0)
        {
            ll_dynamic_images.setVisibility(View.GONE);
            return;
        }
        final String[] split;
        // The smaller list is preferred when present, and it also sets the image count and the
        // indexes. Brackets are stripped before splitting, so "[a.jpg,b.jpg]" becomes two entries.
        if (!TextUtils.isEmpty(dynamics.imageList_smaller))
        {
            split = dynamics.imageList_smaller.replace("[", "").replace("]", "").split(",");
        } else
        {
            split = dynamics.imagelist.replace("[", "").replace("]", "").split(",");
        }
        // Old rows are cleared so that redrawing does not duplicate the grid.
        ll_dynamic_images.removeAllViews();
        ll_dynamic_images.setVisibility(View.VISIBLE);
        // Rounds up to rows of three: 7 images give 6/3+1 = 3 rows with one image in the last, and
        // 6 images give 5/3+1 = 2 full rows.
        int lineCount = (split.length - 1) / 3 + 1;


        Log.i(TAG, "lineCount:" + lineCount);
        for (int i = 0; i < lineCount; i++)
        {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int columnCount = 3;
            if (i == lineCount - 1)
            {
                int remainder = split.length % 3;
                if (remainder != 0)
                {
                    columnCount = remainder;
                }
            }
            for (int j = 0; j < columnCount; j++)
            {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageHeight, imageHeight);
                // The left margin is added only between cells, never before the first one.
                if (j > 0)
                    layoutParams.setMargins(margin, 0, 0, 0);
                // The flat index for row i, column j; for example, i=1 and j=1 give 4. It is final
                // so the click handler captures each cell's own value.
                final int curImageListIndex = i * 3 + j;
                x.image().bind(imageView, UrlUtil.getWholeImageUrl(split[curImageListIndex]));
                linearLayout.addView(imageView, layoutParams);
                imageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("dynamics", dynamics);
                        // The viewer gets the whole post, the tapped index, and a marker saying it
                        // was opened from a dynamic.
                        bundle.putInt("EXTRA_FROM", EnumUtil.LookupBigImageFrom.Dynamic.value);
                        bundle.putInt("EXTRA_CURIMAGELISTINDEX", curImageListIndex);
                        IntentUtils.showActivity(DynamicsDetailActivity.this, LookupPictureActivity.class, bundle);
                    }
                });
            }
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
            // The top margin separates rows, starting from the second row.
            if (i > 0)
            {
                layoutParams1.setMargins(0, margin, 0, 0);
            }
            ll_dynamic_images.addView(linearLayout, layoutParams1);
        }
    }

    /**
     * Reply state: both fields are set when a comment is tapped, and only the user id is cleared
     * on reset.
     */
    private String mOriginNickName;
    private String mOriginCommentUserId;

    /**
     * This IDynamicView callback does nothing here; messages go through showToast.
     */
    @Override
    public void shotToast(String text)
    {

    }

    @Override
    public void loadDynamicListSuccess(List<Dynamics> dynamicsList)
    {

    }

    /**
     * Offers one option, reporting the post, which opens the report screen with the author id, the
     * post id and the dynamic report channel.
     */
    private void userHomePageMoreButtonClick()
    {
        ChooseAlertDialogUtil.alertDialogBottom(this, "举报该条动态", null, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                //举报功能
                Bundle bundle = new Bundle();
                bundle.putString("extra_otherUserId", mDynamicUserId);
                bundle.putString("extra_dynamicId", mDynamicId);
                bundle.putInt("extra_reportChannel", ReportIllegalParam.ReportChannel.DynamicReport.value);
                IntentUtils.showActivity(DynamicsDetailActivity.this, ReportIllegalActivity.class, bundle);
            }
        }, null);
    }

    @Override
    public void addCommentSuccess(Comment comment)
    {
        // A reply-type comment gets the replied-to nickname from the current reply state, which is
        // read before resetCommentInputHint runs below.
        if (comment.type == Comment.Type.AdditionalComments.value)
        {
            comment.originNickName = mOriginNickName;
        }
        // The new comment goes to the top of the list and counts in both shown comment counts.
        mCommentList.add(0, comment);
        mCommentAdapter.notifyDataSetChanged();
        mCommentCount++;
        iv_item_commentcount.setText("" + mCommentCount);
        tv_text_commentcount.setText("" + mCommentCount);
        resetCommentInputHint();
    }

    @Override
    public void loadCommentListSuccess(List<Comment> commentList)
    {
        //评论列表
        if (commentList.size() < 10)
        {
            // A page of fewer than 10 comments is taken as the last one and turns load-more off.
            lv_comment_list.setLoadMoreOpened(false);
        } else
        {
            lv_comment_list.setLoadMoreOpened(true);
        }

        // Each result replaces the whole list, so comments added locally through addCommentSuccess
        // disappear on the next load.
        mCommentList.clear();
        mCommentList.addAll(commentList);

        mCommentAdapter.notifyDataSetChanged();
        // Called after every load, including the first page.
        lv_comment_list.onLoadMoreSuccess();
    }

    @Override
    public String getInputContent()
    {
        // Returns the raw text, without trimming.
        return et_detial_commentinput.getText().toString();
    }

    @Override
    public void showToast(String msg)
    {
        ToastUtil.showToast(msg);
    }

    @Override
    public void loadDynamicDetailSuccess(Dynamics result)
    {
        // This covers the id path, where initData had no author id to set.
        mDynamicUserId = "" + result.userid;
        showDynamicsDetailData(result);
    }

    @Override
    public void showProgress()
    {
        // Shows a blocking "loading" dialog until hideProgress is called.
        DialogUtil.showDialog("正在加载...", this);
    }

    @Override
    public void hideProgress()
    {
        DialogUtil.hideDialog(this);
    }
}
