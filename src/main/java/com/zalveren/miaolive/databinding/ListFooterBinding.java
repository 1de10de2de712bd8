/*
 * Holds a Button, a RecyclerView and two TextViews of one layout, plus a protected, nullable
 * clickListener variable that starts as null. A subclass supplies the views through the
 * constructor and must implement setClickListener for that variable.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListFooterBinding extends ViewDataBinding {


    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Views are stored in the order the parameters arrive. The two TextViews share a type, so
     * passing them swapped still compiles but binds the wrong view.
     */
    protected ListFooterBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                int _localFieldCount, @NonNull Button actionButton, @NonNull RecyclerView listView,
                                @NonNull TextView titleText, @NonNull TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Abstract, so each concrete binding decides how the listener is stored and applied to its
     * views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
