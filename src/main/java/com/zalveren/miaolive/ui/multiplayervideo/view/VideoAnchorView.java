/*
 * Wraps the avatar layout in a RelativeLayout and exposes its binding, so OnlineAnchorLayout can
 * set the image and gender icon directly.
 */
package com.zalveren.miaolive.ui.multiplayervideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.AvatarImageBinding;

public class VideoAnchorView extends RelativeLayout {
    public AvatarImageBinding binding;

    public VideoAnchorView(Context context) {
        this(context, null);
    }

    public VideoAnchorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoAnchorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // attachToRoot is false, so the layout is inflated with this view as its parent for layout
        // params and then added explicitly with addView.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_video_anchor_view, this, false);
        addView(this.binding.getRoot());
    }
}
