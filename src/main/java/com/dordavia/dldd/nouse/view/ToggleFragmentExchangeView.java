/*
 * Pairs a radio group of icon-over-label buttons with a ViewPager of fragments so that the two
 * stay in step. initData stores the fragments, icons, labels and host activity, sets the activity
 * title to the first label, styles each button, installs the pager adapter and opens page 0.
 * Tapping a button puts its label in the activity title and moves the pager to the button's index,
 * while swiping checks the button at the new page index. Buttons, icons, labels and fragments are
 * matched purely by index, so they must line up one-to-one.
 */
package com.dordavia.dldd.nouse.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;

import java.util.List;

/**
 * 切换fragment的自定义view
 */
public class ToggleFragmentExchangeView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = ToggleFragmentExchangeView.class.getSimpleName();

    private RadioGroup mRadioGroup;
    private ViewPager vp_content;

    private int[] mImgsID = {};
    private String[] mLables = {};
    private List<Fragment> mFragmentList;
    private BaseActivity mActivity;

    private float iconWidth;
    private float iconHeight;
    private float textSize;
    private int textColor;
    private int bgColor;

    public ToggleFragmentExchangeView(Context context) {
        super(context);
    }

    public ToggleFragmentExchangeView(Context context, AttributeSet set) {
        super(context, set);
        init(context, set);
    }

    public ToggleFragmentExchangeView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context, set);
    }

    private void init(Context context, AttributeSet set){
        initView(context, set);
    }

    private void initView(Context context, AttributeSet set) {
    }

    @Override
    public void onClick(View v) {
        // The cast holds because this listener is only attached to the group's RadioButtons in
        // resetLableAndRadioImage.
        RadioButton rb = (RadioButton) v;
        String text = rb.getText().toString();
        mActivity.setCenterText(text);

        // The button's position in the group is used directly as the page index, so group order
        // must match the fragment list order.
        int indexOfChild = mRadioGroup.indexOfChild(rb);
        vp_content.setCurrentItem(indexOfChild);
    }

    public void initData(List<Fragment> fragmentList, int[] imgIds, String[] lables, BaseActivity activity){
        invalidate();
        this.mFragmentList = fragmentList;
        this.mImgsID = imgIds;
        this.mLables = lables;
        this.mActivity = activity;

        // The title is set to the first label to match page 0, which opens below; an empty labels
        // array throws here.
        activity.setCenterText(lables[0]);

        // The size fields are passed by value; when they are zero (their default) or negative, the
        // method falls back to R.dimen.x80.
        resetLableAndRadioImage(iconWidth, iconHeight);
        setViewPage();
        vp_content.setCurrentItem(0);
    }

    /**
     * 通过设置每个radioButton的左上右下的drawable,达到图文组合的效果
     */
    private void resetLableAndRadioImage(float iconWidth, float iconHeight) {
        if (iconWidth <= 0) {
            iconWidth = getResources().getDimension(R.dimen.x80);
        }
        if (iconHeight <= 0) {
            iconHeight = getResources().getDimension(R.dimen.x80);
        }

        // The loop runs once per icon id, so the labels array and the group's children must each
        // have at least that many entries.
        for (int i = 0; i < mImgsID.length; i++) {
            RadioButton rbButton = (RadioButton) mRadioGroup.getChildAt(i);
            rbButton.setText(mLables[i]);
            Drawable drawable = getResources().getDrawable(mImgsID[i]);
            // setCompoundDrawables draws using the drawable's own bounds, so bounds must be set
            // first or the icon would not show at the intended size.
            drawable.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
            //上图标
            rbButton.setCompoundDrawables(null, drawable, null, null);

            if (textSize > 0) {
                rbButton.setTextSize(textSize);
            }
            // A value of 0 (the field's default) means no text color override.
            if (textColor != 0) {
                rbButton.setTextColor(textColor);
            }
            // The colour goes on the whole group, so it is set again with the same value for every
            // button.
            if (bgColor != -1){
                mRadioGroup.setBackgroundColor(bgColor);
            }

            rbButton.setOnClickListener(this);

        }
    }

    /**
     * 初始化viewpage
     */
    private void setViewPage() {
        // Keeps up to three pages on each side of the current one attached, so their views are not
        // rebuilt while swiping.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setAdapter(new FragmentPagerAdapter(mActivity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter hands back the caller's fragment instances as given and never
                // creates new ones.
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Needs a button at every page position; more fragments than buttons would leave
                // getChildAt returning null.
                mRadioGroup.check(mRadioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
