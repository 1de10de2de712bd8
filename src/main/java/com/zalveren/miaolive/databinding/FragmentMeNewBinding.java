/*
 * Holds typed references to the views of the "me" page layout, from the profile head and counts
 * down to the entry list, plus one bindable click listener. A concrete subclass maps the views and
 * hands them to the protected constructor, which stores each in a public final field, so callers
 * reach any view directly instead of searching by id. The listener lives in a protected field that
 * the subclass's setClickListener writes and getClickListener reads back; no method here attaches
 * it to a view.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the "me" page: profile head, counts, level views and the entry list.
 */
public abstract class FragmentMeNewBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.AnchorLevelView anchorLevel;

    @NonNull
    public final android.widget.ImageView coinIcon;

    @NonNull
    public final android.widget.ImageView fansIcon;

    /**
     * First of three avatar slots, guardAvatar1 to guardAvatar3, kept as separate fields rather
     * than an array, so code that fills them by position has to name each field.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView guardAvatar1;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView guardAvatar2;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView guardAvatar3;

    @NonNull
    public final android.widget.TextView levelCountText;

    @NonNull
    public final android.widget.ImageView firstPayIcon;

    @NonNull
    public final android.widget.ImageView genderIcon;

    @NonNull
    public final android.widget.ImageView labelIcon;

    @NonNull
    public final android.widget.ImageView imageView8;

    @NonNull
    public final android.widget.ImageView imageView7;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llItem;

    @NonNull
    public final android.widget.LinearLayout llLevel;

    @NonNull
    public final android.widget.ImageView fansRankIcon;

    @NonNull
    public final android.widget.ImageView cashArrow;

    /**
     * Only the RecyclerView reference is held; no adapter or layout manager is set in this class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout top1;

    @NonNull
    public final android.widget.LinearLayout top2;

    @NonNull
    public final android.widget.TextView textView2;

    @NonNull
    public final android.widget.TextView textView3;

    @NonNull
    public final android.widget.TextView textView6;

    @NonNull
    public final android.widget.TextView labelText;

    @NonNull
    public final android.widget.TextView textView5;

    @NonNull
    public final android.widget.TextView textView4;

    @NonNull
    public final android.widget.TextView followCountText;

    @NonNull
    public final android.widget.TextView fansCountText;

    @NonNull
    public final android.widget.TextView userCash;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout9;

    @NonNull
    public final android.widget.TextView cashText;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout10;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView headImage;

    @NonNull
    public final android.widget.TextView idxText;

    @NonNull
    public final android.widget.TextView nicknameText;

    @Bindable
    protected android.view.View.OnClickListener clickListener;

    /**
     * Takes the binding component, the root view and the number of observed local fields for
     * ViewDataBinding, then one view per field in the same order as the field declarations. Many
     * arguments share a type, so swapping two TextView or ImageView arguments still compiles and
     * silently wires the wrong view to the field; keep the order in step with the subclass call.
     */
    protected FragmentMeNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.AnchorLevelView anchorLevel
        , android.widget.ImageView coinIcon
        , android.widget.ImageView fansIcon
        , com.zalveren.miaolive.ui.view.CircleImageView guardAvatar1
        , com.zalveren.miaolive.ui.view.CircleImageView guardAvatar2
        , com.zalveren.miaolive.ui.view.CircleImageView guardAvatar3
        , android.widget.TextView levelCountText
        , android.widget.ImageView firstPayIcon
        , android.widget.ImageView genderIcon
        , android.widget.ImageView labelIcon
        , android.widget.ImageView imageView8
        , android.widget.ImageView imageView7
        , androidx.constraintlayout.widget.ConstraintLayout llItem
        , android.widget.LinearLayout llLevel
        , android.widget.ImageView fansRankIcon
        , android.widget.ImageView cashArrow
        , androidx.recyclerview.widget.RecyclerView recyclerList
        , androidx.constraintlayout.widget.ConstraintLayout top1
        , android.widget.LinearLayout top2
        , android.widget.TextView textView2
        , android.widget.TextView textView3
        , android.widget.TextView textView6
        , android.widget.TextView labelText
        , android.widget.TextView textView5
        , android.widget.TextView textView4
        , android.widget.TextView followCountText
        , android.widget.TextView fansCountText
        , android.widget.TextView userCash
        , android.widget.RelativeLayout relativeLayout9
        , android.widget.TextView cashText
        , com.zalveren.miaolive.ui.view.GradeLevelView gradeLevel
        , android.widget.RelativeLayout relativeLayout10
        , com.zalveren.miaolive.ui.view.CircleImageView headImage
        , android.widget.TextView idxText
        , android.widget.TextView nicknameText) {
        // ViewDataBinding is set up with the root before any view field is stored; the assignments
        // below only copy references and do no work on the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorLevel = anchorLevel;
        this.coinIcon = coinIcon;
        this.fansIcon = fansIcon;
        this.guardAvatar1 = guardAvatar1;
        this.guardAvatar2 = guardAvatar2;
        this.guardAvatar3 = guardAvatar3;
        this.levelCountText = levelCountText;
        this.firstPayIcon = firstPayIcon;
        this.genderIcon = genderIcon;
        this.labelIcon = labelIcon;
        this.imageView8 = imageView8;
        this.imageView7 = imageView7;
        this.llItem = llItem;
        this.llLevel = llLevel;
        this.fansRankIcon = fansRankIcon;
        this.cashArrow = cashArrow;
        this.recyclerList = recyclerList;
        this.top1 = top1;
        this.top2 = top2;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView6 = textView6;
        this.labelText = labelText;
        this.textView5 = textView5;
        this.textView4 = textView4;
        this.followCountText = followCountText;
        this.fansCountText = fansCountText;
        this.userCash = userCash;
        this.relativeLayout9 = relativeLayout9;
        this.cashText = cashText;
        this.gradeLevel = gradeLevel;
        this.relativeLayout10 = relativeLayout10;
        this.headImage = headImage;
        this.idxText = idxText;
        this.nicknameText = nicknameText;
    }

    /**
     * Abstract so the concrete binding decides which views receive the listener and when; the
     * annotation allows null.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    /**
     * Returns whatever was last stored in the protected field, or null before any set; it does not
     * read listeners back from the views.
     */
    @Nullable public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
}
