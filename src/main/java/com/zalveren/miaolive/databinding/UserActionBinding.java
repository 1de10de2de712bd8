/*
 * Holds five views of one layout: an AppCompatButton, an ImageView, a CircleImageView and two
 * TextViews. It also has a protected, nullable clickListener that is null until set. The
 * constructor sets up ViewDataBinding and then keeps each view as passed. A subclass finds the
 * views and implements setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class UserActionBinding extends ViewDataBinding {


    // views
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView infoText;
    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * The two TextViews, nameText and infoText, are separated by the avatar parameter. Passing
     * them swapped would still compile but fill the wrong fields.
     */
    protected UserActionBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                int _localFieldCount, @NonNull AppCompatButton actionButton,
                                @NonNull ImageView icon, @NonNull TextView nameText,
                                @NonNull CircleImageView avatar, @NonNull TextView infoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.icon = icon;
        this.nameText = nameText;
        this.avatar = avatar;
        this.infoText = infoText;
    }

    /**
     * Abstract, so each concrete binding decides how the listener is stored and applied.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
