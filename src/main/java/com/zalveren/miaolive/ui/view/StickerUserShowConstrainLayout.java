package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalveren.miaolive.model.RoomStickerInfo;

/**
 * The sticker of the anchor being watched, as a viewer sees it (socket 20900): the anchor's
 * template (imageID 1 to 5) with the anchor's text. The room resets its drag offset when it hides
 * it.
 */
public class StickerUserShowConstrainLayout extends ConstraintLayout {

    private final TextView stickerText;

    public StickerUserShowConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickerText = new TextView(context);
        stickerText.setTextColor(Color.WHITE);
        stickerText.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topToTop = params.bottomToBottom = params.startToStart = params.endToEnd = LayoutParams.PARENT_ID;
        addView(stickerText, params);
    }

    public void setStickerInfo(RoomStickerInfo stickerInfo) {
        if (stickerInfo == null) {
            setVisibility(GONE);
            return;
        }
        stickerText.setBackgroundResource(StickerConstrainLayout.templateOf(stickerInfo.getImageID()));
        stickerText.setText(stickerInfo.getContent());
        setVisibility(VISIBLE);
    }
}
