/*
 * A variant of the title-tab pager whose tabs take their own text width, packed to the left, with
 * a message entry added at the right end of the top bar. The entry shows a red rounded badge for
 * the unread count, which stays hidden until updateUnReadMsgCount receives a positive number.
 * Tapping the entry opens DynamicNotifyActivity through IntentUtils.showActivity. The base
 * constructor builds mTopBar and mTabContainer first, so this constructor can change their layout;
 * the tab params come from the overridden createTabLayoutParams when initDate runs.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavia.dldd.ui.activity.notify.DynamicNotifyActivity;
import com.dordavia.dldd.util.IntentUtils;

/**
 * 窄版的顶部切换view：标题按内容宽度靠左排列，右侧是"消息"入口，带未读数角标
 * （updateUnReadMsgCount），点击进入动态消息（评论/点赞）页面，需要登录。
 */
public class ToggleTopFragmentNarrowView extends ToggleTopFragmentView {
    private final TextView mUnReadCount;

    public ToggleTopFragmentNarrowView(Context context) {
        this(context, null);
    }

    public ToggleTopFragmentNarrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tab row changes from match_parent to wrap_content at the start edge, so it no longer
        // spans the whole bar.
        mTabContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        FrameLayout msgEntry = new FrameLayout(context);
        TextView msgText = new TextView(context);
        msgText.setText("消息");
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgText.setTextColor(Color.parseColor("#666666"));
        msgText.setGravity(Gravity.CENTER);
        // The horizontal padding widens the wrap-content entry and its tap area; 12 dp is 36 px at
        // density 3.
        msgText.setPadding(dp(12), 0, dp(12), 0);
        msgEntry.addView(msgText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mUnReadCount = new TextView(context);
        mUnReadCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mUnReadCount.setTextColor(Color.WHITE);
        mUnReadCount.setGravity(Gravity.CENTER);
        // The minimum width equals the 16 dp height, so a one-digit count shows as a circle;
        // longer text stretches the badge into a pill with 8 dp rounded ends.
        mUnReadCount.setMinWidth(dp(16));
        mUnReadCount.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FF3B30"));
        badge.setCornerRadius(dp(8));
        mUnReadCount.setBackground(badge);
        mUnReadCount.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.END | Gravity.TOP);
        badgeParams.topMargin = dp(4);
        msgEntry.addView(mUnReadCount, badgeParams);

        msgEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showActivity(getContext(), DynamicNotifyActivity.class, true);
            }
        });
        // Added after the tab row, this entry is drawn over the row and gets touches first
        // wherever the two overlap.
        mTopBar.addView(msgEntry, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * Tabs take their text width plus padding instead of sharing the row.
     */
    @Override
    protected LinearLayout.LayoutParams createTabLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // With 12 dp before and 4 dp after each tab, adjacent tabs are 16 dp apart.
        params.leftMargin = dp(12);
        params.rightMargin = dp(4);
        return params;
    }

    /**
     * Changes the page only when index differs from the current page; the pager's listener then
     * restyles the tabs and notifies the index listener.
     */
    public void setViewPageItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * Shows count on the badge (over 99 as "99+"); 0 or less hides it. Main thread only.
     */
    public void updateUnReadMsgCount(int count) {
        if (count > 0) {
            // Example: 7 shows "7" and 150 shows "99+".
            mUnReadCount.setText(count > 99 ? "99+" : String.valueOf(count));
            mUnReadCount.setVisibility(VISIBLE);
        } else {
            mUnReadCount.setVisibility(GONE);
        }
    }
}
