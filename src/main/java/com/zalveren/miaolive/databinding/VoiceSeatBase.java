/*
 * Holds the views of one seat layout as final fields, so callers reach each view directly instead
 * of looking it up by id. A concrete subclass hands the root view and every child view to the
 * protected constructor once, and the references never change after that. The superclass keeps the
 * binding component, the root view and the local field count, and no data is bound in this class.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a voice room seat.
 */
public abstract class VoiceSeatBase extends ViewDataBinding {
    /**
     * Every field is final and marked non-null, so callers use these views without null checks,
     * and whoever builds the binding must pass a view for each parameter.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView bossSeatImage;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView talkingImage;

    @NonNull
    public final com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView emojiView;

    @NonNull
    public final android.widget.ImageView muteIcon;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView headImage;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView ivView;

    @NonNull
    public final android.widget.TextView tvClickSeat;

    @NonNull
    public final android.widget.TextView giftCount;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView micNumber;

    @NonNull
    public final android.view.View seatLayout;

    /**
     * Arguments are stored one-to-one into the fields of the same name. Order matters because
     * several parameters share a type (two PhotoViews, two CircleImageViews, four TextViews), so
     * swapped arguments would still compile but wire the wrong view.
     */
    protected VoiceSeatBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , com.zalveren.miaolive.ui.view.PhotoView bossSeatImage
        , com.zalveren.miaolive.ui.view.CircleImageView talkingImage
        , com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView emojiView
        , android.widget.ImageView muteIcon
        , com.zalveren.miaolive.ui.view.CircleImageView headImage
        , com.zalveren.miaolive.ui.view.PhotoView ivView
        , android.widget.TextView tvClickSeat
        , android.widget.TextView giftCount
        , android.widget.TextView nameText
        , android.widget.TextView micNumber
        , android.view.View seatLayout) {
        // The superclass constructor must run first, and _localFieldCount tells it how many
        // observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.bossSeatImage = bossSeatImage;
        this.talkingImage = talkingImage;
        this.emojiView = emojiView;
        this.muteIcon = muteIcon;
        this.headImage = headImage;
        this.ivView = ivView;
        this.tvClickSeat = tvClickSeat;
        this.giftCount = giftCount;
        this.nameText = nameText;
        this.micNumber = micNumber;
        this.seatLayout = seatLayout;
    }
}
