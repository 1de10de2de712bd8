package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.LevelResources;

/**
 * User level badge followed by the grade (noble) level: the level icon comes from
 * LevelResources.getLevelIcon, the grade number is drawn on its band background and hidden at 0.
 */
public class GradeLevelView extends LinearLayout {

    private final ImageView userLevel;
    private final TextView gradeText;

    public GradeLevelView(Context context) {
        this(context, null);
    }

    public GradeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        userLevel = new ImageView(context);
        userLevel.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // icon and grade fit the 40 dp blank that a public chat line leaves for them, 2 dp before the name
        addView(userLevel, new LayoutParams(DisplayUtil.dpToPx(18), DisplayUtil.dpToPx(16)));
        gradeText = new TextView(context);
        gradeText.setTextColor(Color.WHITE);
        gradeText.setTextSize(9);
        gradeText.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(DisplayUtil.dpToPx(18), DisplayUtil.dpToPx(16));
        params.leftMargin = DisplayUtil.dpToPx(2);
        addView(gradeText, params);
        gradeText.setVisibility(GONE);
    }

    public ImageView getUserLevel() {
        return userLevel;
    }

    public void setLevel(int level, int gradeLevel) {
        userLevel.setImageResource(LevelResources.getLevelIcon(level));
        if (gradeLevel > 0) {
            gradeText.setBackgroundResource(LevelResources.getGrandBackground(gradeLevel));
            gradeText.setText(String.valueOf(gradeLevel));
            gradeText.setVisibility(VISIBLE);
        } else {
            gradeText.setVisibility(GONE);
        }
    }

    public void setLevels(int level, int gradeLevel) {
        setLevel(level, gradeLevel);
    }

    public void setLevelAndGrade(int level, int gradeLevel) {
        setLevel(level, gradeLevel);
    }

    public void showUserLevel(int level, int gradeLevel) {
        setLevel(level, gradeLevel);
    }
}
