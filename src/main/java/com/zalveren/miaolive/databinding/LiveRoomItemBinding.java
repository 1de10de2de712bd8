package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.ui.view.CircleImageView;

/**
 * Holds the divider, a LinearLayout and an avatar. Room data arrives through setRoom, not through
 * these view fields.
 */
public abstract class LiveRoomItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CircleImageView avatar;

  @Bindable
  protected LiveRoom room;

  protected LiveRoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout layout, CircleImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.layout = layout;
    this.avatar = avatar;
  }

  public abstract void setRoom(@Nullable LiveRoom room);
}
