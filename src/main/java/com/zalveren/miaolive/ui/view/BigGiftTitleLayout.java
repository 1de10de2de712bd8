/*
 * Fills a header for one SVGAGift with the sender's level icon, the sender's name, the receiver's
 * name and the gift name. bindGift ignores null and makes the header visible once filled, and
 * getGift returns the last gift bound (null before any bind). The child views are looked up in
 * onFinishInflate, so bindGift needs to come after inflation.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.SVGAGift;
import com.zalveren.miaolive.util.LevelResources;

public class BigGiftTitleLayout extends RelativeLayout {

    private ImageView levelImage;
    private TextView fromNameText, toNameText, giftNameText;
    private SVGAGift gift;

    public BigGiftTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigGiftTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        levelImage = findViewById(R.id.iv_level);
        fromNameText = findViewById(R.id.tv_from_name);
        toNameText = findViewById(R.id.tv_to_name);
        giftNameText = findViewById(R.id.tv_gift_name);
    }

    public void bindGift(SVGAGift gift) {
        if (gift == null) return;
        this.gift = gift;

        levelImage.setImageResource(LevelResources.getLevelIcon(gift.getFromLevel()));
        fromNameText.setText(gift.getFromName());
        toNameText.setText(gift.getToName());
        giftNameText.setText(gift.getName());
        setVisibility(VISIBLE);
    }

    public SVGAGift getGift() {
        return gift;
    }
}
