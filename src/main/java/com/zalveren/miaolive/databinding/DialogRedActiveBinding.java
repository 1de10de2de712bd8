/*
 * Declares typed references to the red-packet setup dialog's views, along with a bindable click
 * listener. A concrete subclass supplies the views from its mapping pass and implements
 * setClickListener. Callers reach the amount and count inputs, the help and select images, the
 * rule options and the send button through public final fields. The constructor assigns those
 * fields once and nothing reassigns them.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the red-packet setup dialog: amount and count inputs, the rule options and the send button.
 */
public abstract class DialogRedActiveBinding extends ViewDataBinding {
    @NonNull
    public final com.zalveren.miaolive.ui.view.RedActiveInputView inputAmount;

    @NonNull
    public final com.zalveren.miaolive.ui.view.RedActiveInputView inputCount;

    @NonNull
    public final android.widget.ImageView ivHelp;

    @NonNull
    public final android.widget.ImageView ivMinuteSelect;

    @NonNull
    public final android.widget.ImageView ivRedBack;

    @NonNull
    public final android.widget.ImageView ivStartSelect;

    @NonNull
    public final android.widget.LinearLayout layoutContent;

    @NonNull
    public final android.widget.LinearLayout layoutHelp;

    @NonNull
    public final android.widget.TextView tvRuleFollow;

    @NonNull
    public final android.widget.TextView tvRuleGift;

    @NonNull
    public final android.widget.TextView tvRuleMsg;

    @NonNull
    public final android.widget.TextView tvRuleNo;

    @NonNull
    public final android.widget.TextView tvSend;

    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The parameters arrive in the same order as the fields, so a subclass must pass its mapped
     * views in exactly this order.
     */
    protected DialogRedActiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zalveren.miaolive.ui.view.RedActiveInputView inputAmount
        , com.zalveren.miaolive.ui.view.RedActiveInputView inputCount
        , android.widget.ImageView ivHelp
        , android.widget.ImageView ivMinuteSelect
        , android.widget.ImageView ivRedBack
        , android.widget.ImageView ivStartSelect
        , android.widget.LinearLayout layoutContent
        , android.widget.LinearLayout layoutHelp
        , android.widget.TextView tvRuleFollow
        , android.widget.TextView tvRuleGift
        , android.widget.TextView tvRuleMsg
        , android.widget.TextView tvRuleNo
        , android.widget.TextView tvSend) {
        // _localFieldCount sizes the observer slots that the base class keeps. The concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputAmount = inputAmount;
        this.inputCount = inputCount;
        this.ivHelp = ivHelp;
        this.ivMinuteSelect = ivMinuteSelect;
        this.ivRedBack = ivRedBack;
        this.ivStartSelect = ivStartSelect;
        this.layoutContent = layoutContent;
        this.layoutHelp = layoutHelp;
        this.tvRuleFollow = tvRuleFollow;
        this.tvRuleGift = tvRuleGift;
        this.tvRuleMsg = tvRuleMsg;
        this.tvRuleNo = tvRuleNo;
        this.tvSend = tvSend;
    }

    /**
     * An implementation is expected to store the listener, mark it dirty and request a rebind so
     * that executeBindings can install it on the views.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    /**
     * Returns the stored listener, which is null until one is set.
     */
    @Nullable public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
