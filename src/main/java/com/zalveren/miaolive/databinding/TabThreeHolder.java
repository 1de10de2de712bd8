/*
 * Holds four views of a tab layout for a subclass to pass in: a HomeBarrageControlLayout, a
 * PhotoView, a HomeAnchorView and a HomeVideoCircularView.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of an included hot-anchor video tab: the video, its barrage layer and the cover.
 */
public abstract class TabThreeHolder extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.homeBarrage.HomeBarrageControlLayout barrageView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView photo;

    @NonNull
    public final com.zalveren.miaolive.ui.view.HomeAnchorView homeAnchor;

    @NonNull
    public final com.zalveren.miaolive.ui.view.HomeVideoCircularView videoView;

    /**
     * First hands the binding component, root and local field count to ViewDataBinding, then
     * stores each view as given. Nothing is checked, so a subclass has to pass non-null views to
     * honour the NonNull marks.
     */
    protected TabThreeHolder(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.homeBarrage.HomeBarrageControlLayout barrageView
        , com.zalveren.miaolive.ui.view.PhotoView photo
        , com.zalveren.miaolive.ui.view.HomeAnchorView homeAnchor
        , com.zalveren.miaolive.ui.view.HomeVideoCircularView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrageView = barrageView;
        this.photo = photo;
        this.homeAnchor = homeAnchor;
        this.videoView = videoView;
    }
}
