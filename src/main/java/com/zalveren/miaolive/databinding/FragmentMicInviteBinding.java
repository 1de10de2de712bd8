/*
 * Holds the two mic buttons and the invitation text view of the mic invite layout, set once by the
 * protected constructor that a concrete subclass calls after mapping the views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the mic invitation dialog.
 */
public abstract class FragmentMicInviteBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button firstMicButton;

    @NonNull
    public final android.widget.TextView inviteText;

    @NonNull
    public final android.widget.Button secondMicButton;

    /**
     * View arguments follow field order; the two Button arguments share a type, so swapping them
     * compiles but swaps the buttons.
     */
    protected FragmentMicInviteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button firstMicButton
        , android.widget.TextView inviteText
        , android.widget.Button secondMicButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstMicButton = firstMicButton;
        this.inviteText = inviteText;
        this.secondMicButton = secondMicButton;
    }
}
