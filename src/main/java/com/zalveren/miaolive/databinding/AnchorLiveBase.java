/*
 * Holds typed references to the views of an anchor live preview row, plus a bindable click handler
 * that a concrete binding fills in. The constructor hands the binding component, root view and
 * observed-field count to ViewDataBinding, then stores each view once, so these fields stay fixed
 * for the binding's life. Subclasses supply setClickHandler, while getClickHandler reads the
 * shared protected field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the public anchor preview.
 */
public abstract class AnchorLiveBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageLiving;

    @NonNull
    public final android.widget.ImageView ivPublicAnchorFront;

    @NonNull
    public final android.widget.LinearLayout liveLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView sdHead;

    @NonNull
    public final com.zalveren.miaolive.ui.view.AnchorView anchorView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.VideoCircularView svVideo;

    @NonNull
    public final android.widget.TextView onlineCount;

    @Bindable
    protected android.view.View.OnClickListener clickHandler;

    protected AnchorLiveBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageLiving
        , android.widget.ImageView ivPublicAnchorFront
        , android.widget.LinearLayout liveLayout
        , com.zalveren.miaolive.ui.view.CircleImageView sdHead
        , com.zalveren.miaolive.ui.view.AnchorView anchorView
        , com.zalveren.miaolive.ui.view.VideoCircularView svVideo
        , android.widget.TextView onlineCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLiving = imageLiving;
        this.ivPublicAnchorFront = ivPublicAnchorFront;
        this.liveLayout = liveLayout;
        this.sdHead = sdHead;
        this.anchorView = anchorView;
        this.svVideo = svVideo;
        this.onlineCount = onlineCount;
    }

    /**
     * Each concrete binding implements how the handler is stored and applied to the views.
     */
    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);

    /**
     * Returns the field as it stands, which may be null.
     */
    @Nullable public android.view.View.OnClickListener getClickHandler() {
        return clickHandler;
    }
}
