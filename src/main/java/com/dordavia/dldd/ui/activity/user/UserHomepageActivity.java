/*
 * Builds a user's profile page: a header with the avatar, basic details, contact buttons, follow
 * counts, invite code and optional gift and paid-play sections, above a pull-to-refresh list of
 * that user's dynamics that can load more pages. initView finds the views and reads the "userid"
 * extra to decide whether this is the viewer's own page, which controls what is hidden. initData
 * then creates UserHomePagePresenterImpl and starts the profile and first-page loads. Results come
 * back through the view-interface callbacks such as loadUserInfoSuccess and
 * loadHomeDynamicsListSuccess. mUser stays null until profile data arrives, so click handlers that
 * need it check it first.
 */
package com.dordavia.dldd.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.CallPrice;
import com.dordavia.dldd.bean.Grade;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.entity.GiftReceiveRecordResult;
import com.dordavia.dldd.http.entity.InviteCodeResult;
import com.dordavia.dldd.http.entity.PaidPlay;
import com.dordavia.dldd.http.parm.ReportIllegalParam;
import com.dordavia.dldd.presenter.findlove.FindLovePresentImpl;
import com.dordavia.dldd.presenter.gift.QueryReceiveGiftPresenter;
import com.dordavia.dldd.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.dordavia.dldd.presenter.user.impl.BlockUserPresenterImpl;
import com.dordavia.dldd.presenter.user.impl.UserHomePagePresenterImpl;
import com.dordavia.dldd.ui.activity.LookupPictureActivity;
import com.dordavia.dldd.ui.adapter.DynamicsAdapter;
import com.dordavia.dldd.ui.view.gift.IQueryReceiveGiftView;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayListView;
import com.dordavia.dldd.ui.view.user.IBlockUserView;
import com.dordavia.dldd.ui.view.user.IUserHomePageView;
import com.dordavia.dldd.util.CacheUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.CopyUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.EnumUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.MembershipUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.SendGiftAlertDialogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.view.AccountStateView;
import com.dordavia.dldd.view.CircleImageView;
import com.dordavia.dldd.view.GradeStarView;
import com.dordavia.dldd.view.LoadMoreListView;
import com.dordavia.dldd.view.SingleFloorView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 用户主页
 *
 */
public class UserHomepageActivity extends BaseActivity implements IUserHomePageView,
		IBlockUserView,IQueryReceiveGiftView,IPaidPlayListView {

	/**
	 * Log tag, used when the invite code is logged in setInviteCodeData.
	 */
	private final static String TAG = "UserHomepageActivity";

	private LoadMoreListView lv_homepage_dynamics; // 加载更多 用户
	private DynamicsAdapter mDynamicsAdapter;
	/**
	 * Backing list shared with DynamicsAdapter; it is refilled in place with clear and addAll so
	 * the adapter's reference stays valid, and its indexes are the positions used when deleting a
	 * dynamic.
	 */
	private List<Dynamics> mDynamicsList = new ArrayList<> ();

	/**
	 * Compared in changeFollowState against the follow value from the user or presenter; any value
	 * other than these two leaves the follow button as it was.
	 */
	public static int FOLLOW_STATE_UNFOLLED = 0x0;// 未关注
	public static int FOLLOW_STATE_FOLLED = 0x1;// 已关注
	
	private LinearLayout ll_homepage_like; //喜欢和好友
	private RelativeLayout rl_homepage_superlike;//超级喜欢
	private RelativeLayout rl_homepage_sayhello;//打招呼
	private RelativeLayout rl_homepage_sendgift;//送礼物

	private CircleImageView cv_me_icon;// 头像
	private ImageView iv_me_vip;// vip图标
	private ImageView iv_me_auth;

	private TextView tv_me_nickname;
	private TextView tv_me_city;
	private TextView tv_me_age;
	private ImageView iv_me_sex;// 性别
	private TextView tv_me_edit;// 编辑资料
    private ImageView iv_me_new; //新用户

    /**语音视频通话*/
    private LinearLayout ll_home_call;
    private LinearLayout ll_area_sexage;
	private RelativeLayout bt_homepage_voice;//语音
	private RelativeLayout bt_homepage_video;//视频

	private LinearLayout ll_me_vipinfo;
    private TextView tv_paid_god;
    private TextView tv_me_phone;
    private TextView tv_me_weixin;
    private TextView tv_me_qq;
    private TextView tv_me_online;
	/**通话价格*/
	private TextView tv_voice_price;
	private TextView tv_video_price;

	private LinearLayout rl_me_followinfo;
    private TextView tv_me_followdesc;
    private TextView tv_homepage_follow;

    /**附加信息*/
	private TextView tv_personcenter_sign;
	private TextView tv_personcenter_school;
	private TextView tv_personcenter_major;
	private TextView tv_personcenter_job;

    /**个人中心签名*/
	private LinearLayout rl_personcenter_sign;
	/**个人中心学校*/
	private LinearLayout rl_personcenter_school;
	/**个人中心专业*/
	private LinearLayout rl_personcenter_major;
	/**个人中心页面职业*/
	private LinearLayout rl_personcenter_job;

    /**账号状态*/
	private AccountStateView asv_me_accountstate;
    /*用户id*/
	private TextView tv_me_id;
    /*用户信誉程度和人气*/
	private GradeStarView gsv_me_credit;
	private GradeStarView gsv_me_popularity;

    private RelativeLayout rl_me_qq;
	private RelativeLayout rl_me_weixin;

	private View view_divider_exinfo;
	private View view_divider_vipinfo;

	/**邀请码*/
	private TextView tv_personcenter_invitecode;
	private RelativeLayout rl_personcenter_invitecode;
	private TextView tv_personcenter_copycode;

	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Created in initData, but the refresh and load-more listeners set up in initView also call
	 * it, so they rely on initData having run before the user can trigger them.
	 */
	private UserHomePagePresenterImpl mPagePresenter;
	private BlockUserPresenterImpl mBlockUserPresenter;

	private QueryReceiveGiftPresenter queryReceiveGiftPresenter;
	private QueryPaidPlayPresenterImpl paidPlayPresenter;

	/**
	 * Null until showUserInfo stores the loaded profile; the more menu, the shared click listener
	 * and the avatar viewer all check it before use.
	 */
	private User mUser;//个人信息最新
	/**
	 * Overwritten in initView by the "userid" extra, which can be null; every check uses
	 * TextUtils.isEmpty, so null and empty both mean the viewer's own page.
	 */
	private String mOtherUserid = "";
	/**
	 * Set in initView: true when no user id was passed or the id equals the logged-in user's id.
	 */
	private boolean mIsMySelfHomePage = false;//是不是本人个人主页

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_homepage;
    }

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		setCenterText("个人主页");
        setLeftImage(R.drawable.back_normal);
        // The back arrow just closes the page; any result set in onActivityResult is what the
        // caller receives.
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightImage(R.drawable.icon_more_black);
		getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userHomePageMoreButtonClick();
			}
		});
		// Only the list, the action bar items and the refresh layout come from the activity
		// layout; the profile fields below are looked up inside the inflated header view.
		lv_homepage_dynamics = findViewById(R.id.lv_homepage_dynamics);
		ll_homepage_like = findViewById(R.id.ll_homepage_like);
		rl_homepage_superlike = findViewById(R.id.rl_homepage_superlike);
		rl_homepage_sayhello= findViewById(R.id.rl_homepage_sayhello);
		rl_homepage_sendgift = findViewById(R.id.rl_homepage_sendgift);

		// listview head view
		View view = View.inflate(this, R.layout.view_userinfo_top, null);
		// The profile header is inflated with no parent and added as the list's first header
		// before any adapter is set, so it scrolls together with the dynamics.
		lv_homepage_dynamics.addHeaderView(view);
		cv_me_icon = view.findViewById(R.id.cv_me_icon);
		tv_me_nickname = view.findViewById(R.id.tv_me_nickname);
		tv_me_city = view.findViewById(R.id.tv_me_city);
		tv_me_age = view.findViewById(R.id.tv_me_age);
		iv_me_sex = view.findViewById(R.id.iv_me_sex);
		tv_me_edit = view.findViewById(R.id.tv_me_edit);
		iv_me_vip = view.findViewById(R.id.iv_me_vip);
		iv_me_auth = view.findViewById(R.id.iv_me_auth);
        iv_me_new = view.findViewById(R.id.iv_me_new);
        tv_paid_god = view.findViewById(R.id.tv_paid_god);

        ll_me_vipinfo = view.findViewById(R.id.ll_me_vipinfo);
        tv_me_phone = view.findViewById(R.id.tv_me_phone);
        tv_me_weixin = view.findViewById(R.id.tv_me_weixin);
        tv_me_qq = view.findViewById(R.id.tv_me_qq);
        tv_me_online = view.findViewById(R.id.tv_me_online);

        ll_area_sexage = view.findViewById(R.id.ll_area_sexage);
		tv_personcenter_sign = view.findViewById(R.id.tv_personcenter_sign);
		tv_personcenter_school = view.findViewById(R.id.tv_personcenter_school);
		tv_personcenter_major = view.findViewById(R.id.tv_personcenter_major);
		tv_personcenter_job = view.findViewById(R.id.tv_personcenter_job);

		tv_personcenter_invitecode = view.findViewById(R.id.tv_personcenter_invitecode);
		tv_personcenter_copycode = view.findViewById(R.id.tv_personcenter_copycode);
		rl_personcenter_invitecode = view.findViewById(R.id.rl_personcenter_invitecode);
		asv_me_accountstate = view.findViewById(R.id.asv_me_accountstate);

		tv_me_id = view.findViewById(R.id.tv_me_id);
		gsv_me_credit = view.findViewById(R.id.gsv_me_credit);
		gsv_me_popularity = view.findViewById(R.id.gsv_me_popularity);

        rl_me_qq = view.findViewById(R.id.rl_me_qq);
		rl_me_weixin = view.findViewById(R.id.rl_me_weixin);

		rl_personcenter_sign = view.findViewById(R.id.rl_personcenter_sign);
		rl_personcenter_school = view.findViewById(R.id.rl_personcenter_school);
		rl_personcenter_major = view.findViewById(R.id.rl_personcenter_major);
		rl_personcenter_job = view.findViewById(R.id.rl_personcenter_job);

		view_divider_exinfo = view.findViewById(R.id.view_divider_exinfo);
		view_divider_vipinfo = view.findViewById(R.id.view_divider_vipinfo);

		rl_me_followinfo = view.findViewById(R.id.rl_me_followinfo);
		tv_homepage_follow = view.findViewById(R.id.tv_homepage_follow);
        tv_me_followdesc = view.findViewById(R.id.tv_me_followdesc);

        ll_home_call = view.findViewById(R.id.ll_home_call);
        bt_homepage_voice = view.findViewById(R.id.bt_homepage_voice);
        bt_homepage_video = view.findViewById(R.id.bt_homepage_video);
        tv_voice_price = view.findViewById(R.id.tv_voice_price);
        tv_video_price = view.findViewById(R.id.tv_video_price);


		// 刷新控件
		swipeRefreshLayout = findViewById(R.id.sr_list_refresh);
		// Both refresh colors are the same resource, so the spinner shows a single color.
		swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Results of a refresh arrive in loadUserInfoSuccess and
				// loadHomeDynamicsListSuccess, which both stop the spinner.
				mPagePresenter.refreshPageData();
			}
		});
		// 上拉加载更多
		lv_homepage_dynamics.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
			@Override
			public void loadMore() {
				// true asks the presenter for the next page; initData passes false for the first
				// load.
				mPagePresenter.getHomeDynamicsList(true);
			}
		});

		// 监听ListView 的滑动
		lv_homepage_dynamics.setOnScrollListener(myOnScrollListener);

		// 编辑个人资料
        tv_me_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 is handled in onActivityResult, which redraws the profile from
                // the cached current user.
                IntentUtils.showActivityForResult(UserHomepageActivity.this, EditUserInfoActivity.class, 200);
            }
        });

		// Example: extra "456" with logged-in id "123" gives another user's page; extra "123"
		// gives the own page; no extra gives the own page; an extra with nobody logged in gives
		// another user's page.
		mOtherUserid = getIntent().getStringExtra("userid");
		if(!TextUtils.isEmpty(mOtherUserid)){
			if(UserUtil.getUser()!=null&&UserUtil.getUser().getId().equals(mOtherUserid)){
				mIsMySelfHomePage = true;
			}
		} else {
			mIsMySelfHomePage = true;
		}

		// The gift section asks for at most 5 records and the paid-play section for 3.
		queryReceiveGiftPresenter = new QueryReceiveGiftPresenter(this);
		queryReceiveGiftPresenter.setPageSize(5);

		paidPlayPresenter = new QueryPaidPlayPresenterImpl(this,null, 3);
		paidPlayPresenter.setmPageSize(3);

		// Read again from the same extra, so it holds the same value as mOtherUserid.
		String userId = getIntent().getStringExtra("userid");
		if(!TextUtils.isEmpty(mOtherUserid)){
			// Own page: the member-only contact rows, like bar, call bar and more menu are hidden.
			// Another user's page: editing and the invite code are hidden, follow info is shown,
			// and both section presenters are given that user's id.
			if(mIsMySelfHomePage){
				ll_me_vipinfo.setVisibility(View.GONE);
				view_divider_vipinfo.setVisibility(View.GONE);
				view_divider_vipinfo.setVisibility(View.GONE);
				ll_homepage_like.setVisibility(View.GONE);
				ll_home_call.setVisibility(View.GONE);
				getIv_base_rightimage().setVisibility(View.GONE);
			} else {
				tv_me_edit.setVisibility(View.GONE);
				rl_personcenter_invitecode.setVisibility(View.GONE);
				rl_me_followinfo.setVisibility(View.VISIBLE);
				queryReceiveGiftPresenter.setmUserId(mOtherUserid);
				paidPlayPresenter.setUserId(userId);
			}
		} else {
			//我的个人中心
			ll_me_vipinfo.setVisibility(View.GONE);
			getIv_base_rightimage().setVisibility(View.GONE);
			ll_homepage_like.setVisibility(View.GONE);
			ll_home_call.setVisibility(View.GONE);
		}

		// Both section queries run in every case; on the own page no user id is set on either
		// presenter here.
		queryReceiveGiftPresenter.queryReceiveGift(false);
		paidPlayPresenter.queryPaidPlayList(false);

        // One listener serves all these buttons; it first checks the account state and that mUser
        // is loaded, then acts by view id.
        MyClickListener myClickListener = new MyClickListener();
        tv_me_phone.setOnClickListener(myClickListener);
        tv_me_weixin.setOnClickListener(myClickListener);
        tv_me_qq.setOnClickListener(myClickListener);
        tv_me_online.setOnClickListener(myClickListener);
		tv_personcenter_copycode.setOnClickListener(myClickListener);

		rl_homepage_superlike.setOnClickListener(myClickListener);
		rl_homepage_sayhello.setOnClickListener(myClickListener);
		rl_homepage_sendgift.setOnClickListener(myClickListener);
		findViewById(R.id.rl_homepage_sendsuperlike).setOnClickListener(myClickListener);

		bt_homepage_voice.setOnClickListener(myClickListener);
		bt_homepage_video.setOnClickListener(myClickListener);

        //查看头像
        cv_me_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size avatar only after profile data has loaded and a full icon
                // URL exists; the smaller URL is passed along as well.
                if(mUser != null&&!TextUtils.isEmpty(mUser.getIconurl())){
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_USERHEADICON",mUser.getIconurl());
                    bundle.putString("EXTRA_USERHEADICON_SMALLER",mUser.getIconurl_smaller());
                    bundle.putInt("EXTRA_FROM",EnumUtil.LookupBigImageFrom.UserHeadIcon.value);
                    IntentUtils.showActivity(UserHomepageActivity.this, LookupPictureActivity.class,bundle);
                }
            }
        });

		//复制邀请码
        tv_personcenter_copycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the shared one set on the same view above, since a view
                // keeps only its last click listener. A state of 0 copies the code; a null result
                // or any other state opens the extra-info editor under request code 200.
                InviteCodeResult inviteCodeResult = UserUtil.getInviteCode();
                if(inviteCodeResult != null && inviteCodeResult.state == 0){
                    CopyUtil.copyText(inviteCodeResult.code,UserHomepageActivity.this);
                    ToastUtil.showToast("邀请码复制成功");
				} else {
					IntentUtils.showActivityForResult(UserHomepageActivity.this,EditUserMoreInfoActivity.class,200);
                }
            }
        });

        // The QQ and WeChat rows are hidden whenever UrlUtil says the look-up buttons should be
        // hidden, whether or not this is the own page.
        if(UrlUtil.isHideLookUpButton()){
			rl_me_qq.setVisibility(View.GONE);
			rl_me_weixin.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initData() {

		// The profile and first page of dynamics are requested at once; their callbacks can arrive
		// in either order.
		mPagePresenter = new UserHomePagePresenterImpl(this, this);
		mPagePresenter.getUserInfo();// 加载用户信息
		mPagePresenter.getHomeDynamicsList(false);// 加载动态列表
		mBlockUserPresenter = new BlockUserPresenterImpl(this);

		// A visit is recorded only when a logged-in user opens someone else's page.
		if (!TextUtils.isEmpty(mOtherUserid) && UserUtil.isLoginEd() && !mOtherUserid.equals(UserUtil.getUser().getId())) {
            new FindLovePresentImpl(null).visitorRecord(mOtherUserid);
        }

		// Call prices come from the cache; each label is filled only for a positive price, and
		// both are hidden only when both are zero. Example: audio 0 and video 5 leaves the voice
		// label as laid out and sets the video label to "5金币/分钟".
		CallPrice callPrice = CacheUtil.getCallPrice();
		if(callPrice != null){

			if(callPrice.getOneMinuteAudio().intValue() > 0){
				tv_voice_price.setText(callPrice.getOneMinuteAudio()+"金币/分钟");
			}

			if(callPrice.getOneMinuteVideo().intValue() > 0){
				tv_video_price.setText(callPrice.getOneMinuteVideo()+"金币/分钟");
			}

			if(callPrice.getOneMinuteAudio().intValue() == 0 && callPrice.getOneMinuteVideo().intValue() == 0){
				tv_voice_price.setVisibility(View.GONE);
				tv_video_price.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Switches the follow button between its followed and not-followed background, text and text
	 * color.
	 */
	private void changeFollowState(int isFollow) {
		if (isFollow == FOLLOW_STATE_FOLLED) {
			tv_homepage_follow.setBackgroundResource(R.drawable.bg_text_followed);
			tv_homepage_follow.setText(getResources().getString(R.string.followed));
			tv_homepage_follow.setTextColor(Color.parseColor("#BABABA"));
		} else if (isFollow == FOLLOW_STATE_UNFOLLED) {
			tv_homepage_follow.setBackgroundResource(R.drawable.bg_text_unfollow);
			tv_homepage_follow.setText(getResources().getString(R.string.follow));
			tv_homepage_follow.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	/**
	 * 拉黑成功
	 */
	@Override
	public void blockSuccess() {
		// Shown after the block request succeeds; the confirm step in the more menu says blocking
		// cannot be undone.
		ChooseAlertDialogUtil.showTipDialog(this,"拉黑成功","确定");
	}

	@Override
	public void loadGiftRankListSuccess(List<GiftReceiveRecordResult> results) {
		// The gift section is added as another list header only when records exist, so it appears
		// below the profile header; headers from the two section callbacks stack in the order the
		// callbacks arrive.
		if(results != null && results.size() > 0){
			SingleFloorView<GiftReceiveRecordResult> giftReceiveRecordView = new SingleFloorView<GiftReceiveRecordResult>(this);
			giftReceiveRecordView.setData("收到礼物",results,2);
			lv_homepage_dynamics.addHeaderView(giftReceiveRecordView);
		}
	}

	@Override
	public void onLoadPaidPlayListSuccess(List<PaidPlay> paidPlayList) {
		// Same pattern as the gift section, with its own title and the value 3 passed to setData.
		if(paidPlayList != null && paidPlayList.size() > 0){
			SingleFloorView<PaidPlay> injustPaidPlayView = new SingleFloorView<PaidPlay>(this);
			injustPaidPlayView.setData("陪玩技能",paidPlayList,3);
			lv_homepage_dynamics.addHeaderView(injustPaidPlayView);
		}
	}

    /**
     * Three outcomes: an empty value shows a "not set" toast; a viewer without membership gets a
     * dialog leading to the membership web page; a member sees the value in a dialog whose button
     * copies it.
     */
    private void showLookUpInfo(String lookUpStr){
        if(TextUtils.isEmpty(lookUpStr)){
            ToastUtil.showToast("对方未设置");
        } else if(!MembershipUtil.getInstance().isCurUserMembership()){
        ChooseAlertDialogUtil.showTipDialog(this,
                                    "查看信息需要开通会员，是否现在去开通？",
                                    "去开通", "先单身吧", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtils.showH5Activity(UserHomepageActivity.this, UrlUtil.getMembershipUrl());
            }
        });
        } else {
            ChooseAlertDialogUtil.showTipDialogNoTitle(this,lookUpStr,"复制", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CopyUtil.copyText(lookUpStr,UserHomepageActivity.this);
                }
            });
        }
    }

    /**
     * Shared click handler for the contact, like, greeting, gift and call buttons.
     */
    class MyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

			// When the account check fails the click does nothing more here.
			if(!UserUtil.isAccountCanDoHandleNotIdCard(UserHomepageActivity.this)){
				return;
			}

            if(mUser == null){
                ToastUtil.showToast("用户信息拉取失败，请稍等或刷新重试");
                return;
            }

            switch (v.getId()){
                case R.id.rl_homepage_superlike:
					mPagePresenter.explosionLightClick();
                    break;
                case R.id.rl_homepage_sendsuperlike:
					mPagePresenter.sendSuperLikeClick();
                    break;
                case R.id.rl_homepage_sayhello:
					// Sending a greeting also needs permission to publish content, on top of the
					// account check above.
					if(UserUtil.isCanPublishContent(UserHomepageActivity.this)){
						mPagePresenter.sendPigeonLetterClick();
					}
                    break;
                case R.id.rl_homepage_sendgift:
					// The gift dialog targets the page owner's id, not mUser.
					new SendGiftAlertDialogUtil(UserHomepageActivity.this).showSendGiftDialog(mOtherUserid);
                    break;
                case R.id.tv_me_qq:
                    showLookUpInfo(mUser.getQq());
                    break;
                case R.id.tv_me_weixin:
                    showLookUpInfo(mUser.getWeixin());
                    break;
                case R.id.tv_me_online:
                    // A last login time of zero or below becomes "未知", which is not empty, so
                    // members see it in the dialog instead of the "not set" toast.
                    showLookUpInfo(mUser.getLast_login_time()<=0 ? "未知" :
                            FormatUtil.getVisitFormatDateTime(mUser.getLast_login_time()));
                    break;
            }
        }
    }

    /**
     * Writes the tapped contact field's value, or a "not set" message, straight into that field's
     * text.
     */
    private void showVipInfo(View view){
        switch (view.getId()){
            case R.id.tv_me_qq:
                showVipInfo(tv_me_qq,TextUtils.isEmpty(mUser.getQq()) ? "对方未设置QQ号" : mUser.getQq());
                break;
            case R.id.tv_me_weixin:
                showVipInfo(tv_me_weixin,TextUtils.isEmpty(mUser.getWeixin()) ? "对方未设置微信号" : mUser.getWeixin());
                break;
            case R.id.tv_me_online:
                showVipInfo(tv_me_online,mUser.getLast_login_time()<=0 ? "未知" :
                        FormatUtil.getVisitFormatDateTime(mUser.getLast_login_time()));
                break;
            case R.id.tv_me_phone:
                showVipInfo(tv_me_phone,TextUtils.isEmpty(mUser.getPhone()) ? "对方未设置手机号" : mUser.getPhone());
                break;
        }
    }

    private void showVipInfo(TextView textView,String vipInfo){
        textView.setText(vipInfo);
    }

	/**
	 * Following goes straight to the presenter, which reports the new state back through
	 * setFollowStateView.
	 */
	public void follow(View view) {
		mPagePresenter.addFollowClick();
	}

	public void privateMsg(View view) {
		// Private messages and letters both need the account check to pass before the presenter is
		// called.
		if(UserUtil.isAccountCanDoHandleNotIdCard(UserHomepageActivity.this)){
			mPagePresenter.sendMsgClick();
		}
	}

	public void sendLetterClick(View view) {
		if(UserUtil.isAccountCanDoHandleNotIdCard(UserHomepageActivity.this)){
			mPagePresenter.sendPigeonLetterClick();
		}
	}

    /**
     * 查看个人详细信息
     *
     * @param user
     */
    @Override
    public void loadUserInfoSuccess(User user) {
        swipeRefreshLayout.setRefreshing(false);

        // Computed from the login state at callback time; with an id passed and nobody logged in
        // it counts as another user's page, matching the rule in initView.
        boolean isOtherUserHomePage = (!TextUtils.isEmpty(mOtherUserid) && (!UserUtil.isLoginEd() || !UserUtil.getUser().getId().equals(mOtherUserid)));

        // The activity is handed to the account-state view before its state is set.
        asv_me_accountstate.setmActivity(this);
        asv_me_accountstate.setHomePageAccountState(isOtherUserHomePage,user);

        showUserInfo(user);
    }
	/**
	 * 显示动态列表
	 *
	 * @param dynamics
	 */
	@Override
	public void loadHomeDynamicsListSuccess(List<Dynamics> dynamics) {
		// Stops the spinner for both a pull refresh and the first load.
		swipeRefreshLayout.setRefreshing(false);
		showDynamicData(dynamics);
	}

	@Override
	public String getOtherUserid() {
		return mOtherUserid;
	}

	@Override
	public void showToast(String toast) {
		ToastUtil.showToast(toast);
	}

	@Override
	public void showProgress() {
		DialogUtil.showDialog("加载中", this);
	}

	@Override
	public void hideProgress() {
		DialogUtil.hideDialog(this);
	}

	@Override
	public void setFollowStateView(int isFollow) {
		changeFollowState(isFollow);
	}

	@Override
	public void deleteDynamicSuccess(int position) {
		ToastUtil.showToast("删除成功");
		// The bounds check guards against the list having changed, for example by a refresh,
		// between the delete click and this callback; the adapter is notified either way.
		if(position < mDynamicsList.size()){
			mDynamicsList.remove(position);
		}
		mDynamicsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMoreStart() {

	}

	@Override
	public void onLoadMoreEnd(boolean hasmore) {

	}

	// 显示用户信息
	private void showUserInfo(User result) {
		// Storing mUser here is what enables the clicks that need profile data.
		if (result == null) return;
		mUser = result;
		// The smaller icon is preferred over the full one, and double-quote characters are removed
		// from the URL; when both are empty an empty path is handed to getWholeImageUrl.
		String imgUrl = "";
		if(!TextUtils.isEmpty(mUser.getIconurl_smaller())){
			imgUrl = result.getIconurl_smaller().replace("\"", "");
		} else if(!TextUtils.isEmpty(mUser.getIconurl())){
			imgUrl = result.getIconurl().replace("\"", "");
		}
		ImageOptions imageOptions = new ImageOptions.Builder().build();
		x.image().bind(cv_me_icon, UrlUtil.getWholeImageUrl(imgUrl), imageOptions);
		tv_me_nickname.setText(UserUtil.getNickname(result));
		// When the city is empty the label keeps its existing text.
		if (!TextUtils.isEmpty(result.getCity())) tv_me_city.setText(result.getCity());

		if(!TextUtils.isEmpty(result.getBirthday())){
			// The age is shown only when it is positive; otherwise the label is left unchanged.
			int age = UserUtil.getUserAge(result.getBirthday());
			if(age > 0){
				tv_me_age.setText(age+"");
			}
		}

		// The new-user badge is shown only on other users' pages.
		if(!mIsMySelfHomePage){
            if(UserUtil.isNewUser(result.getRegister_timestamp())){
                iv_me_new.setVisibility(View.VISIBLE);
            }
        }

		// Sex 1 uses the male icon, blue background and male age color; 2 uses the female set; any
		// other value leaves the layout defaults.
		if(result.getSex() == 1) {
			iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
			tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
		} else if(result.getSex() == 2){
			iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
			tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
		}

		// Each extra-info row is hidden when its field is empty; this method only hides these rows
		// and never makes them visible again.
		if(!TextUtils.isEmpty(result.getSign())){
			tv_personcenter_sign.setText(result.getSign());
		} else {
			rl_personcenter_sign.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(result.getSchool())){
			tv_personcenter_school.setText(result.getSchool());
		} else {
			rl_personcenter_school.setVisibility(View.GONE);
		}

        if(!TextUtils.isEmpty(result.getMajor())){
			tv_personcenter_major.setText(result.getMajor());
		} else {
			rl_personcenter_major.setVisibility(View.GONE);
		}

        if(!TextUtils.isEmpty(result.getJob())){
			tv_personcenter_job.setText(result.getJob());
		} else {
			rl_personcenter_job.setVisibility(View.GONE);
		}

		setInviteCodeData();

		// The divider is hidden only when all four extra fields are empty and no invite code is
		// cached.
		if(TextUtils.isEmpty(result.getSign()) && TextUtils.isEmpty(result.getSchool()) &&
						TextUtils.isEmpty(result.getMajor()) && TextUtils.isEmpty(result.getJob())
				&& UserUtil.getInviteCode()== null){
			view_divider_exinfo.setVisibility(View.GONE);
		}

        // Shows the id with an "id:" prefix.
        tv_me_id.setText("id:" + result.getId());

		Grade grade = result.getGrade();
        // Both star ratings are set only when the credit level is above zero, so popularity is not
        // shown on its own.
        if(grade != null && grade.getCreditLevel() > 0){
            gsv_me_credit.setLevel(grade.getCreditLevel());
            gsv_me_popularity.setLevel(grade.getPopularityLevel());
        }

		if(MembershipUtil.getInstance().isMembership(result.getMembership())){
			iv_me_vip.setVisibility(View.VISIBLE);
		}

		if(UserUtil.isIdCardVerified(result.getIsIdCardReal()))
			iv_me_auth.setVisibility(android.view.View.VISIBLE);

        // Example: 12 followers and 3 followed gives "粉丝12  关注3".
        tv_me_followdesc.setText("粉丝" + result.getFollowedByOtherCount() + "  "
                + "关注" + result.getFollowCount());

		changeFollowState(result.getIsFollow());
        
        // Empty WeChat or QQ fields show "未设置" with a disabled background; tapping them still goes
        // through showLookUpInfo, which shows the "not set" toast.
        if(TextUtils.isEmpty(result.getWeixin())){
            tv_me_weixin.setText("未设置");
            tv_me_weixin.setBackgroundResource(R.drawable.bg_button_code_disable);
        }
        
        if(TextUtils.isEmpty(result.getQq())){
            tv_me_qq.setText("未设置");
            tv_me_qq.setBackgroundResource(R.drawable.bg_button_code_disable);
        }

        // The paid-play badge appears only when the god-vip flag equals 1.
        if(result.getIsGodVip() == 1){
        	tv_paid_god.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the invite-code row on the own page; the copy button's behaviour is decided separately
	 * by its click listener.
	 */
	private void setInviteCodeData(){

		// A state of 1 adds a "used" suffix to the code and sets the copy button to "去生成"; with no
		// code cached only the button text changes.
		if(mIsMySelfHomePage){
			LogUtil.e(TAG,"邀请码===="+GsonUtil.toJson(UserUtil.getInviteCode())+"====");
			InviteCodeResult codeResult = UserUtil.getInviteCode();
			if(codeResult != null){
				String code = codeResult.code;
				if(codeResult.state == 1){
					code = code + "（已使用）";
					tv_personcenter_copycode.setText("去生成");
				}
				tv_personcenter_invitecode.setText(code);
			} else {
				tv_personcenter_copycode.setText("去生成");
			}
		} else {
			rl_personcenter_invitecode.setGravity(View.GONE);
		}

	}

	// 显示动态列表
	private void showDynamicData(List<Dynamics> result) {
		// A null list leaves the current dynamics on screen.
		if (result == null) return;
		// Fewer than 10 items turns load-more off and 10 or more turns it on. Example: 7 items
		// stops paging, 10 items allows another page.
		if(result.size() < 10){
			lv_homepage_dynamics.setLoadMoreOpened(false);
		} else {
			lv_homepage_dynamics.setLoadMoreOpened(true);
		}
		// The delivered items replace the list contents rather than being appended.
		mDynamicsList.clear();
		mDynamicsList.addAll(result);
		setListViewAdapterDate();
		if(result.size() < 10){
			lv_homepage_dynamics.setLoadMoreOpened(false);
		}
		// Lets the list leave its loading-more state once new data is shown.
		lv_homepage_dynamics.onLoadMoreSuccess();
	}

	// 为listview 加载数据
	private void setListViewAdapterDate() {
		// The adapter is created on the first data and shares mDynamicsList; it is put in
		// user-homepage mode, and its item "more" button opens the delete menu.
		if(mDynamicsAdapter == null){
			mDynamicsAdapter= new DynamicsAdapter(mDynamicsList,this);
			mDynamicsAdapter.setmUserHomePage(true);
			lv_homepage_dynamics.setAdapter(mDynamicsAdapter);
			mDynamicsAdapter.setOnItemMoreClickListener(new DynamicsAdapter.OnItemMoreClickListener() {
				@Override
				public void onClick(int position) {
					dynamicItemMoreButtonClick(position);
				}
			});
		} else {
			mDynamicsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 200 is handled; both the profile editor and the extra-info editor use
		// it.
		if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    showUserInfo(UserUtil.getUser());
                    // The activity's own intent is returned as the result, so the caller learns
                    // the profile was changed.
                    setResult(RESULT_OK,getIntent());//修改数据返回
                    break;
            }
		}
	}

	/**
	 * list视图滑动监听
	 */
	private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int first, int count, int total) {

			// Pull-to-refresh is enabled only when the top of row 0, which is the profile header,
			// sits exactly at the list's top. Example: scrolled by one pixel, its top is -1,
			// refresh is disabled and the drag scrolls the list.
			boolean enable = false;
			if (lv_homepage_dynamics != null && lv_homepage_dynamics.getChildCount() > 0) {
				if (lv_homepage_dynamics.getFirstVisiblePosition() == 0 && lv_homepage_dynamics.getChildAt(0).getTop() == 0) {
					enable = true;
				}
			}
			// 控制是否刷新
			swipeRefreshLayout.setEnabled(enable);

		}
	};

	/**
	 * 动态条目更多操作点击
	 */
	private void dynamicItemMoreButtonClick(final int position) {
		// The bottom dialog offers only "删除此动态"; the position is checked again at click time
		// because the list may have changed since the dialog was opened.
		ChooseAlertDialogUtil.alertDialogBottom(UserHomepageActivity.this, "删除此动态", null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(position < mDynamicsList.size()){
					// The dynamic's id is turned into a string by concatenation before it is
					// passed to the presenter.
					mPagePresenter.deleteDynamicClick(position,""+mDynamicsList.get(position).id);
				}
			}
		}, null);
	}

	/**
	 * 用户主页更多操作点击
	 */
	private void userHomePageMoreButtonClick() {

		// The menu needs loaded profile data because the admin actions read mUser.
		if(mUser == null){
			ToastUtil.showToast("用户数据未加载完成，请稍等");
			return;
		}

		// Reporting opens the report page with the page owner's id and the user-report channel
		// value.
		View.OnClickListener reportClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_otherUserId",mOtherUserid);
				bundle.putInt("extra_reportChannel",ReportIllegalParam.ReportChannel.UserReport.value);
				IntentUtils.showActivity(UserHomepageActivity.this,
						ReportIllegalActivity.class, bundle);
			}
		};

		View.OnClickListener blackListClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Blocking sends a logged-out viewer to the login page; otherwise it asks for
				// confirmation before calling the block presenter.
				if (!UserUtil.isLoginEd()) {
					IntentUtils.showActivity(UserHomepageActivity.this, LoginActivity.class);
					return;
				}

				ChooseAlertDialogUtil.showTipDialog(UserHomepageActivity.this, "确定要拉黑对方吗？拉黑后不可恢复", "确定", "取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mBlockUserPresenter.blockUser(mOtherUserid);
							}
						});

			}
		};

		// 普通用户第一个按钮为拉黑，超级管理员为封号
		View.OnClickListener firstButtonClick = blackListClick;
		// Ordinary users get one extra button, "拉黑", and no second one; the admin branch below
		// replaces both.
		View.OnClickListener freezeDeviceClick = null;
		String firstButtonText = "拉黑";
		String secondButtonText = null;

		// Super admins get two freeze options: mode 1 freezes the current account, and mode 2
		// freezes the current device.
		if(UserUtil.isSuperAdmin()){
			firstButtonClick = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mPagePresenter.frozenAccountClick(mUser, 1);
				}
			};

			freezeDeviceClick = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Freezing the device requires a device id on the loaded profile; otherwise
					// only a toast is shown.
					if(TextUtils.isEmpty(mUser.getDeviceUniqueId())){
						ToastUtil.showToast("未获取到该用户设备唯一标识");
						return;
					}
					mPagePresenter.frozenAccountClick(mUser, 2);
				}
			};

			firstButtonText = "封号(当前账号)";
			secondButtonText = "封号(当前设备)";
		}

		// The dialog always shows the report button first, then the first button; the second
		// button's text and listener are null for ordinary users.
		ChooseAlertDialogUtil.alertDialogBottom(UserHomepageActivity.this, "举报该用户", firstButtonText, secondButtonText,
                                reportClick, firstButtonClick, freezeDeviceClick);

	}

}
