/*
 * Abstract base that holds typed references to twenty-one views of the gift panel (text, image,
 * button, pager, recycler and layout views) as public final fields, so callers use them directly.
 * A concrete subclass supplies the views through the constructor in a fixed parameter order and
 * must implement setTabsVisible. The @Bindable boolean panelVisible is the value that
 * getTabsVisible reports.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the gift panel.
 */
public abstract class GiftPanelBinding extends ViewDataBinding {
    /**
     * Each view field is final and marked non-null; it is assigned once from the subclass's
     * constructor argument and never reassigned.
     */
    @NonNull
    public final android.widget.TextView tvCash;

    @NonNull
    public final android.widget.ImageView billMiao;

    @NonNull
    public final android.widget.Button btDownMic;

    @NonNull
    public final android.widget.Button btFollow;

    @NonNull
    public final android.widget.Button btUserCard;

    @NonNull
    public final android.widget.Button btnSend;

    /**
     * This field uses the custom GiftTabViewPager type, so the subclass must pass a view of
     * exactly that class.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.gift.GiftTabViewPager giftTabViewPager;

    @NonNull
    public final android.widget.TextView tvNickname;

    @NonNull
    public final android.widget.TextView anchorNameText;

    @NonNull
    public final android.widget.ImageView ivAllmic;

    /**
     * The avatar field uses the CircleImageView type rather than a plain ImageView.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView ivAnchor;

    @NonNull
    public final android.widget.ImageView viewClose;

    @NonNull
    public final android.widget.LinearLayout llBt;

    /**
     * The three ConstraintLayout parameters are interchangeable by type, so their order in the
     * subclass call alone decides which field gets which view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llGiftTager2;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;

    /**
     * The only RecyclerView in the panel.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAnchor;

    @NonNull
    public final android.widget.TextView tvRecharge;

    @NonNull
    public final android.widget.TextView rechargeLayout;

    @NonNull
    public final android.widget.TextView tvToGift;

    @NonNull
    public final android.widget.TextView tvType;

    @Bindable
    protected boolean panelVisible;

    /**
     * Parameters are assigned by position. For example, tvCash and tvNickname are both TextView,
     * so passing them in swapped order compiles but would show the balance text in the name view.
     */
    protected GiftPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvCash
        , android.widget.ImageView billMiao
        , android.widget.Button btDownMic
        , android.widget.Button btFollow
        , android.widget.Button btUserCard
        , android.widget.Button btnSend
        , com.zalveren.miaolive.ui.gift.GiftTabViewPager giftTabViewPager
        , android.widget.TextView tvNickname
        , android.widget.TextView anchorNameText
        , android.widget.ImageView ivAllmic
        , com.zalveren.miaolive.ui.view.CircleImageView ivAnchor
        , android.widget.ImageView viewClose
        , android.widget.LinearLayout llBt
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , androidx.constraintlayout.widget.ConstraintLayout llGiftTager2
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , androidx.recyclerview.widget.RecyclerView rvAnchor
        , android.widget.TextView tvRecharge
        , android.widget.TextView rechargeLayout
        , android.widget.TextView tvToGift
        , android.widget.TextView tvType) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCash = tvCash;
        this.billMiao = billMiao;
        this.btDownMic = btDownMic;
        this.btFollow = btFollow;
        this.btUserCard = btUserCard;
        this.btnSend = btnSend;
        this.giftTabViewPager = giftTabViewPager;
        this.tvNickname = tvNickname;
        this.anchorNameText = anchorNameText;
        this.ivAllmic = ivAllmic;
        this.ivAnchor = ivAnchor;
        this.viewClose = viewClose;
        this.llBt = llBt;
        this.headerLayout = headerLayout;
        this.llGiftTager2 = llGiftTager2;
        this.bottomLayout = bottomLayout;
        this.rvAnchor = rvAnchor;
        this.tvRecharge = tvRecharge;
        this.rechargeLayout = rechargeLayout;
        this.tvToGift = tvToGift;
        this.tvType = tvType;
    }

    /**
     * Subclasses decide how this value is stored and which views it affects.
     */
    public abstract void setTabsVisible(boolean tabsVisible);

    public boolean getTabsVisible() {
        // Returns whatever panelVisible currently holds, which is false if nothing has set it.
        return panelVisible;
    }
}
