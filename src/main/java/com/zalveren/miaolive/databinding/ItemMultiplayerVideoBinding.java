/*
 * Holds typed references to the twelve views of a multi-player video room card, so callers reach
 * each widget as a field instead of looking it up by id. A concrete subclass finds the views in
 * the inflated hierarchy and hands them to the protected constructor in a fixed order. This class
 * only stores them and forwards the component, root view and observed-field count to the shared
 * binding base.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a multi-player video room card.
 */
public abstract class ItemMultiplayerVideoBinding extends ViewDataBinding {
    /**
     * Every view field is final and set once in the constructor, so each reference stays fixed for
     * the life of the binding.
     */
    @NonNull
    public final android.widget.TextView allNumText;

    @NonNull
    public final com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout anchorLayout;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView imageRoomPic;

    @NonNull
    public final com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout listOnlineUser;

    @NonNull
    public final android.widget.TextView onlineCount;

    @NonNull
    public final com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout onlineView;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView roomCover;

    @NonNull
    public final android.widget.TextView roomName;

    @NonNull
    public final android.widget.TextView roomNameText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.PhotoView roomPicView;

    @NonNull
    public final android.widget.TextView textAllNum;

    @NonNull
    public final android.widget.TextView textRoomName;

    /**
     * Each view argument is assigned to the field of the same name, so a caller must pass them in
     * exactly this order. Swapping two arguments of the same type, such as roomName and
     * roomNameText, still compiles but binds the wrong widget. _localFieldCount tells the base how
     * many observable fields it may track; the subclass shown passes 0.
     */
    protected ItemMultiplayerVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView allNumText
        , com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout anchorLayout
        , com.zalveren.miaolive.ui.view.PhotoView imageRoomPic
        , com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout listOnlineUser
        , android.widget.TextView onlineCount
        , com.zalveren.miaolive.ui.multiplayervideo.view.OnlineAnchorLayout onlineView
        , com.zalveren.miaolive.ui.view.PhotoView roomCover
        , android.widget.TextView roomName
        , android.widget.TextView roomNameText
        , com.zalveren.miaolive.ui.view.PhotoView roomPicView
        , android.widget.TextView textAllNum
        , android.widget.TextView textRoomName) {
        // Java requires the base to be built first, so the root and component are registered
        // before any view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.allNumText = allNumText;
        this.anchorLayout = anchorLayout;
        this.imageRoomPic = imageRoomPic;
        this.listOnlineUser = listOnlineUser;
        this.onlineCount = onlineCount;
        this.onlineView = onlineView;
        this.roomCover = roomCover;
        this.roomName = roomName;
        this.roomNameText = roomNameText;
        this.roomPicView = roomPicView;
        this.textAllNum = textAllNum;
        this.textRoomName = textRoomName;
    }
}
