/*
 * Makes a larger version of the GradeLevelView badge. setGradeLevel passes both values to
 * setLevel, so the grade is still hidden at 0.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalveren.miaolive.util.DisplayUtil;

/**
 * Larger level + grade badge shown on the full-screen entry effect.
 */
public class GradeBigLevelView extends GradeLevelView {

    public GradeBigLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The parent constructor has already added the icon with 18x16 dp params, so those params
        // exist here and are widened to 48x22 dp before the first layout.
        getUserLevel().getLayoutParams().width = DisplayUtil.dpToPx(48);
        getUserLevel().getLayoutParams().height = DisplayUtil.dpToPx(22);
    }

    public void setGradeLevel(int level, int gradeLevel) {
        setLevel(level, gradeLevel);
    }
}
