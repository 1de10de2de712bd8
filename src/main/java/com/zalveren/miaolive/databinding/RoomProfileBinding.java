/*
 * Abstract binding base for a room profile header that holds a circular avatar, header and info
 * constraint layouts, three numbered icon images, a message list, five text views and two plain
 * views. The constructor passes the first three arguments to ViewDataBinding and stores all
 * fourteen views unchanged. It declares no variables, so nothing here is rebound; callers reach
 * the views through these final fields.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RoomProfileBinding extends ViewDataBinding {


    /**
     * Five TextView and two View parameters sit next to one another, so the argument order a
     * subclass uses decides which text goes where, and a swap still compiles.
     */
    protected RoomProfileBinding(Object bindingComponent, View root, int localFieldCount,
                                 com.zalveren.miaolive.ui.view.CircleImageView imageAvatar, androidx.constraintlayout.widget.ConstraintLayout layoutHeader,
                                 androidx.constraintlayout.widget.ConstraintLayout layoutInfo, android.widget.ImageView imageIcon1,
                                 android.widget.ImageView imageIcon2, android.widget.ImageView imageIcon3,
                                 androidx.recyclerview.widget.RecyclerView listMessages, android.widget.TextView textTitle,
                                 android.widget.TextView textSubtitle, android.widget.TextView textCount,
                                 android.widget.TextView textTime, android.widget.TextView textTag,
                                 android.view.View viewDivider, android.view.View viewBackground) {
        super(bindingComponent, root, localFieldCount);
        this.imageAvatar = imageAvatar;
        this.layoutHeader = layoutHeader;
        this.layoutInfo = layoutInfo;
        this.imageIcon1 = imageIcon1;
        this.imageIcon2 = imageIcon2;
        this.imageIcon3 = imageIcon3;
        this.listMessages = listMessages;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textCount = textCount;
        this.textTime = textTime;
        this.textTag = textTag;
        this.viewDivider = viewDivider;
        this.viewBackground = viewBackground;
    }
    public final com.zalveren.miaolive.ui.view.CircleImageView imageAvatar;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutHeader;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutInfo;
    /**
     * The three icons are stored in argument order 1, 2, 3; nothing links them beyond their names.
     */
    public final android.widget.ImageView imageIcon1;
    public final android.widget.ImageView imageIcon2;
    public final android.widget.ImageView imageIcon3;
    public final androidx.recyclerview.widget.RecyclerView listMessages;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textSubtitle;
    public final android.widget.TextView textCount;
    public final android.widget.TextView textTime;
    public final android.widget.TextView textTag;
    public final android.view.View viewDivider;
    /**
     * Typed as plain View, so any view kind can fill the background slot.
     */
    public final android.view.View viewBackground;
}
