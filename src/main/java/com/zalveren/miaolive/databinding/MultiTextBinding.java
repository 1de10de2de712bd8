/*
 * Holds twelve text views of one layout, most of them seat and member actions, plus a protected
 * click listener field. Concrete subclasses implement setClickListener to store and apply the
 * listener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MultiTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView block;
    @NonNull
    public final TextView bottomCloseSeat;
    @NonNull
    public final TextView bottomHandleInvite;
    @NonNull
    public final TextView bottomHandleManager;
    @NonNull
    public final TextView bottomHandleMute;
    @NonNull
    public final TextView bottomHandleOwn;
    @NonNull
    public final TextView bottomHandleReport;
    @NonNull
    public final TextView bottomHandleSeal;
    @NonNull
    public final TextView bottomHandleSend;
    @NonNull
    public final TextView bottomOpenMic;
    @NonNull
    public final TextView kickOut;
    @NonNull
    public final TextView twelfthText;
    /**
     * Starts as null; only subclass code writes it, since this class only declares it.
     */
    protected View.OnClickListener mClickListener;

    protected MultiTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView block, TextView bottomCloseSeat, TextView bottomHandleInvite, TextView bottomHandleManager,
        TextView bottomHandleMute, TextView bottomHandleOwn, TextView bottomHandleReport, TextView bottomHandleSeal,
        TextView bottomHandleSend, TextView bottomOpenMic, TextView kickOut, TextView twelfthText) {
        // The twelve views are stored in the order given, and a caller that swaps two arguments of
        // the same type would silently bind the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.block = block;
        this.bottomCloseSeat = bottomCloseSeat;
        this.bottomHandleInvite = bottomHandleInvite;
        this.bottomHandleManager = bottomHandleManager;
        this.bottomHandleMute = bottomHandleMute;
        this.bottomHandleOwn = bottomHandleOwn;
        this.bottomHandleReport = bottomHandleReport;
        this.bottomHandleSeal = bottomHandleSeal;
        this.bottomHandleSend = bottomHandleSend;
        this.bottomOpenMic = bottomOpenMic;
        this.kickOut = kickOut;
        this.twelfthText = twelfthText;
    }
    /**
     * The one variable of this layout; implementations receive the listener, which may be null.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
