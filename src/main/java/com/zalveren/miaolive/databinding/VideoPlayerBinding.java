/*
 * Abstract binding base that holds a cover image, left and right linear sections, a photo view, a
 * name text, a frame layout and a cloud video view. It declares no variables, so playback views
 * are reached directly through these final fields. The constructor forwards the first three
 * arguments to ViewDataBinding and stores the views in argument order.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VideoPlayerBinding extends ViewDataBinding {


    /**
     * Stores each view as given; a null view stays null for good, because the fields are final.
     */
    protected VideoPlayerBinding(Object bindingComponent, View root, int localFieldCount,
                                 android.widget.ImageView imageCover, android.widget.LinearLayout layoutLeft,
                                 android.widget.LinearLayout layoutRight,
                                 com.zalveren.miaolive.ui.view.PhotoView photoView,
                                 android.widget.TextView textName, android.widget.FrameLayout layoutVideo,
                                 com.tencent.rtmp.ui.TXCloudVideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.imageCover = imageCover;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.photoView = photoView;
        this.textName = textName;
        this.layoutVideo = layoutVideo;
        this.videoView = videoView;
    }
    public final android.widget.ImageView imageCover;
    public final android.widget.LinearLayout layoutLeft;
    public final android.widget.LinearLayout layoutRight;
    public final com.zalveren.miaolive.ui.view.PhotoView photoView;
    public final android.widget.TextView textName;
    public final android.widget.FrameLayout layoutVideo;
    /**
     * Its type comes from the com.tencent.rtmp library, which must be on the classpath for this
     * class to load.
     */
    public final com.tencent.rtmp.ui.TXCloudVideoView videoView;
}
