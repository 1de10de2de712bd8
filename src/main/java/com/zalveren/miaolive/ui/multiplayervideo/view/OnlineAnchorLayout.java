/*
 * Draws a row of overlapping 30dp avatars inside a FrameLayout. setData rebuilds the row with one
 * VideoAnchorView per list item. Each item's left margin is 25dp smaller than the one before, so
 * neighbours overlap by 5dp and the first item sits rightmost.
 */
package com.zalveren.miaolive.ui.multiplayervideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.Pic;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.List;

public class OnlineAnchorLayout<T extends Pic> extends FrameLayout {
    private static final int AVATAR_SIZE = DisplayUtil.dpToPx(30.0f);
    private static final int OVERLAP_OFFSET = DisplayUtil.dpToPx(25.0f);

    public OnlineAnchorLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setData(List<T> list) {
        removeAllViews();
        // Example with three items: margins are 50dp, 25dp and 0dp. Later views are added on top,
        // so each one covers the left edge of the one before. An empty list gives a negative
        // start, but the loop then does nothing.
        int size = (list.size() - 1) * OVERLAP_OFFSET;
        for (int i = 0; i < list.size(); i++) {
            VideoAnchorView videoAnchorView = new VideoAnchorView(getContext());
            int avatarSize = AVATAR_SIZE;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(avatarSize, avatarSize);
            layoutParams.setMargins(size, 0, 0, 0);
            videoAnchorView.setLayoutParams(layoutParams);
            videoAnchorView.binding.avatar.loadImage(list.get(i).getPic(), avatarSize, avatarSize);
            int gender = list.get(i).getGender();
            // Gender -1 hides the icon; 1 shows the boy drawable, and any other value shows girl.
            if (gender == -1) {
                videoAnchorView.binding.icon.setVisibility(View.GONE);
            } else {
                videoAnchorView.binding.icon.setVisibility(View.VISIBLE);
                videoAnchorView.binding.icon.setImageResource(gender == 1 ? R.drawable.boy : R.drawable.girl);
            }
            addView(videoAnchorView);
            size -= OVERLAP_OFFSET;
        }
    }

    public OnlineAnchorLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
