/*
 * Draws a horizontal row of five 18dp star images and fills them from a rating. setLevel lights
 * whole stars only, while setFloatLevel can also show one half star. Every constructor builds the
 * stars through init, which starts at four lit stars.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordavia.dldd.R;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeStarView extends LinearLayout{

    private static final String TAG = GradeStarView.class.getSimpleName();

    private List<ImageView> mImageViewList;
    /**
     * Field initializers run before the constructor body, so this is already 5 when init loops.
     */
    private int mStarCount = 5;

    public GradeStarView(Context context) {
        super(context);
        init(context);
    }

    public GradeStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GradeStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LogUtil.e(TAG, "init");
        setOrientation(HORIZONTAL);
        mImageViewList = new ArrayList<>();
        for (int i = 0; i < mStarCount; i++) {
            ImageView star = new ImageView(context);
            // The star has to be added first, because addView gives it LinearLayout parameters;
            // reading them earlier would give null and the cast would fail.
            this.addView(star);
            LayoutParams layoutParams = (LayoutParams) star.getLayoutParams();
            layoutParams.width = ScreenUtils.dipToPixels(context, 18);
            layoutParams.height = ScreenUtils.dipToPixels(context, 18);
            mImageViewList.add(star);
        }
        setLevel(4);
    }

    public void setLevel(int level) {
        for (int i = 0; i < mStarCount; i++) {
            // Star i is lit when i+1 <= level, so level 3 lights stars 0 to 2; zero or below grays
            // all, above 5 lights all.
            if (i + 1 <= level) {
                mImageViewList.get(i).setImageResource(R.drawable.icon_star);
            } else {
                mImageViewList.get(i).setImageResource(R.drawable.icon_star_gary);
            }
        }
    }

    public void setFloatLevel(float level) {
        // Scales by ten and counts 20 per star: level 7.0 gives 70, index 3 and remainder 10, so
        // three full stars, one half and one gray; the cast drops anything past one decimal.
        int star = (int) (level * 10);
        int index = star / 20;
        boolean halfStar = star % 20 > 0;
        for (int i = 0; i < mStarCount; i++) {
            if (i < index) {
                mImageViewList.get(i).setImageResource(R.drawable.icon_star);
            } else if (i == index && halfStar) {
                mImageViewList.get(i).setImageResource(R.drawable.icon_star_half);
            } else {
                mImageViewList.get(i).setImageResource(R.drawable.icon_star_gary);
            }
        }
    }
}
