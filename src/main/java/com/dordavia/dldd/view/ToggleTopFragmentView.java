/*
 * A vertical layout built entirely in code: a 44 dp white top bar holding a row of title tabs, a 1
 * px divider, and a ViewPager that fills the rest. initDate creates one tab per title and sets a
 * FragmentPagerAdapter over the given fragments using the activity's support FragmentManager. It
 * also installs a page listener that restyles the tabs and reports the new index. Tab clicks call
 * setCurrentItem and swipes change pages directly, so both paths reach the same onPageSelected
 * handling. Subclasses reshape the bar through the protected views and createTabLayoutParams.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标题切换 + ViewPager切换fragment的自定义view（全部在代码里构建，不需要布局文件）。
 * 标题等分顶部一行，选中的标题变色加粗；点击标题或左右滑动都会切换页面。
 * 页面由FragmentPagerAdapter管理（用传入activity的FragmentManager），所以fragment的可见性回调照常触发。
 */
public class ToggleTopFragmentView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#E8546C");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * Holds the tab row; subclasses may add more views to it.
     */
    protected final FrameLayout mTopBar;
    /**
     * The row of title tabs.
     */
    protected final LinearLayout mTabContainer;
    protected final ViewPager mViewPager;
    /**
     * Tab views in title order; selectTab relies on index i being the tab for page i.
     */
    private final List<TextView> mTabs = new ArrayList<>();
    private OnPageIndexChangeListener mOnPageIndexChangeListener;

    public ToggleTopFragmentView(Context context) {
        this(context, null);
    }

    public ToggleTopFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTopBar = new FrameLayout(context);
        mTopBar.setBackgroundColor(Color.WHITE);
        // The bar is 44 dp tall at full width; dp() rounds, so at density 2.75 it is 121 px.
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(HORIZONTAL);
        mTopBar.addView(mTabContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider is 1 raw pixel, not 1 dp, so it stays one pixel thick at any density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        // FragmentPagerAdapter needs the pager to have an id: it is the container id of the pages.
        mViewPager = new ViewPager(context);
        // A generated id does not clash with ids defined in resources, so several of these views
        // can coexist.
        mViewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the space left under the bar and the divider.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: 12 dp at density 1.5 is 18 px, and 4 dp at density 2.75 is
        // 11 + 0.5 = 11.5, which truncates to 11 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void initDate(FragmentActivity activity, List<Fragment> fragments, String[] titles) {
        // Shows the first page initially.
        initDate(activity, fragments, titles, 0);
    }

    /**
     * fragments and titles are paired by index and must have the same length. The pages are
     * owned by activity's FragmentManager. defaultIndex is the page shown first.
     */
    public void initDate(FragmentActivity activity, final List<Fragment> fragments, String[] titles, int defaultIndex) {
        // Old tabs are removed, so initDate can run again with new titles.
        mTabContainer.removeAllViews();
        mTabs.clear();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so that each click listener captures its own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches page with the pager's default smooth scroll; the page listener then
                    // updates the tab styles.
                    mViewPager.setCurrentItem(index);
                }
            });
            // The layout params come from an overridable factory, so a subclass can change tab
            // sizing without touching this loop.
            mTabContainer.addView(tab, createTabLayoutParams());
            mTabs.add(tab);
        }

        // All pages stay alive (up to four), so switching back does not reload them.
        mViewPager.setOffscreenPageLimit(3);
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // this pager id and position; otherwise it reattaches the stored fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Removes listeners from an earlier initDate call, and any others on the pager, so a page
        // change is not handled twice.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (mOnPageIndexChangeListener != null) {
                    mOnPageIndexChangeListener.onChange(position);
                }
            }
        });
        // There is no animation for the first page, and onPageSelected does not fire when the
        // pager is already on that index, as with defaultIndex 0 on a fresh pager; that is why the
        // tabs are styled directly on the next line.
        mViewPager.setCurrentItem(defaultIndex, false);
        // Reading the page back uses the pager's clamped index, so defaultIndex 9 with 3 pages
        // styles tab 2; the index listener is not called for this initial page.
        selectTab(mViewPager.getCurrentItem());
    }

    /**
     * Layout params of one title tab: the tabs share the row equally.
     */
    protected LinearLayout.LayoutParams createTabLayoutParams() {
        // Width 0 with weight 1 gives each tab an equal share: four tabs on a 360 px bar get 90 px
        // each.
        return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }

    private void selectTab(int position) {
        // The tab at position gets the selected colour and bold text, and every other tab is
        // reset, so no earlier selection lingers.
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            // A null family keeps the default typeface and changes only its style.
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Called with the new page index whenever the shown page changes (tab click or swipe).
     */
    public void setOnPageIndexChangeListener(OnPageIndexChangeListener onPageIndexChangeListener) {
        this.mOnPageIndexChangeListener = onPageIndexChangeListener;
    }

    public interface OnPageIndexChangeListener {
        void onChange(int position);
    }
}
