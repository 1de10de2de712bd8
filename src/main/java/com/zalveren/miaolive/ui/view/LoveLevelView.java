/*
 * Shows a level number in an asset font over a background that LevelResources picks for that
 * level. Inflation and child lookup happen in the constructor, so setLevel works right after
 * construction.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.LevelResources;

public class LoveLevelView extends RelativeLayout {

    private LinearLayout levelContainer;
    private TextView levelText;

    public LoveLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        int padding = DisplayUtil.dpToPx(2);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    protected void initViews() {
        levelContainer = findViewById(R.id.ll_level);
        levelText = findViewById(R.id.tv_level);
        // A new typeface is created from the assets for each instance.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/starLevelFont.ttf");
        levelText.setTypeface(tf);
    }

    public void setLevel(int level) {
        levelContainer.setBackgroundResource(LevelResources.getLoveLevelIcon(level));
        // Appending to an empty string turns the int into its decimal text.
        levelText.setText(level + "");
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_love_level, this, true);
        initViews();
    }
}
