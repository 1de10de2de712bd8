/*
 * Exposes the room card's views as public final fields, along with a bindable click listener. The
 * views are the close button, room picture, admin list and the text fields for manager, fans,
 * coin, follow, room id and name. A concrete subclass supplies the views through the constructor
 * and must implement setClickListener. Only that setter fills mClickListener, which
 * getClickListener reads.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the room card dialog.
 */
public abstract class AbstractRoomInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final com.zalveren.miaolive.ui.view.CircleImageView ivRoomPic;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAdmin;

    @NonNull
    public final android.widget.TextView tvManager;

    @NonNull
    public final android.widget.TextView tvFans;

    @NonNull
    public final android.widget.TextView tvCoin;

    @NonNull
    public final android.widget.TextView tvFollow;

    @NonNull
    public final android.widget.TextView tvRoomId;

    @NonNull
    public final android.widget.TextView tvRoomName;

    /**
     * Stays null until a subclass's setClickListener stores a listener; protected so that setter
     * can write it.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * Nine views are passed by position in this order and each is stored in the field of the same
     * name; none is checked for null.
     */
    protected AbstractRoomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , com.zalveren.miaolive.ui.view.CircleImageView ivRoomPic
        , androidx.recyclerview.widget.RecyclerView rvAdmin
        , android.widget.TextView tvManager
        , android.widget.TextView tvFans
        , android.widget.TextView tvCoin
        , android.widget.TextView tvFollow
        , android.widget.TextView tvRoomId
        , android.widget.TextView tvRoomName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivRoomPic = ivRoomPic;
        this.rvAdmin = rvAdmin;
        this.tvManager = tvManager;
        this.tvFans = tvFans;
        this.tvCoin = tvCoin;
        this.tvFollow = tvFollow;
        this.tvRoomId = tvRoomId;
        this.tvRoomName = tvRoomName;
    }

    /**
     * Which of the card's views receive the listener is up to the implementation.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
