/*
 * Gives typed access to the views of a room information layout. These include image views for
 * avatar, level, badge, close and flag; text views for title, subtitle, name, fans, follow, rank,
 * time and count; a list; and three divider views. Three ConstraintLayout groups and a barrier are
 * exposed as well, so callers can change a whole set of views through one group's visibility. No
 * bindable variables are declared; every update comes from code holding this binding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RoomInfoBinding extends ViewDataBinding {

    /**
     * Setting a Group's visibility applies to every view it references.
     */
    public final Group headerGroup;

    public final TextView titleView;

    /**
     * A Barrier only positions other views from the edges of the views it references; it draws
     * nothing.
     */
    public final Barrier contentBarrier;

    public final ImageView avatarView;

    public final ImageView levelView;

    public final ImageView badgeView;

    public final ImageView closeView;

    public final View dividerView;

    public final Group infoGroup;

    public final Group actionGroup;

    public final TextView subtitleView;

    public final RecyclerView listView;

    public final View topDivider;

    public final View bottomDivider;

    public final TextView nameView;

    public final TextView fansView;

    public final TextView followView;

    /**
     * Declared as a TextView despite its name, so only TextView methods are available without a
     * cast.
     */
    public final TextView resultButton;

    public final TextView rankView;

    public final TextView timeView;

    public final TextView countView;

    public final ImageView flagView;

    /**
     * Twenty-two views are fixed here; several share a type, so swapping same-typed arguments
     * still compiles but wires the wrong views.
     */
    protected RoomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              Group headerGroup, TextView titleView, Barrier contentBarrier,
                              ImageView avatarView, ImageView levelView, ImageView badgeView,
                              ImageView closeView, View dividerView, Group infoGroup,
                              Group actionGroup, TextView subtitleView, RecyclerView listView,
                              View topDivider, View bottomDivider, TextView nameView,
                              TextView fansView, TextView followView, TextView resultButton,
                              TextView rankView, TextView timeView, TextView countView,
                              ImageView flagView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerGroup = headerGroup;
        this.titleView = titleView;
        this.contentBarrier = contentBarrier;
        this.avatarView = avatarView;
        this.levelView = levelView;
        this.badgeView = badgeView;
        this.closeView = closeView;
        this.dividerView = dividerView;
        this.infoGroup = infoGroup;
        this.actionGroup = actionGroup;
        this.subtitleView = subtitleView;
        this.listView = listView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.nameView = nameView;
        this.fansView = fansView;
        this.followView = followView;
        this.resultButton = resultButton;
        this.rankView = rankView;
        this.timeView = timeView;
        this.countView = countView;
        this.flagView = flagView;
    }
}
