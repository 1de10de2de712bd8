/*
 * Binds one LiveRoom to an item layout. The bindable room variable is set through the abstract
 * setRoom. The constructor keeps typed references to the room container, the user info row and the
 * head image.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class LiveRoomItemBinding extends ViewDataBinding {
  @NonNull
  public final View roomLayout;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final CircleImageView headImage;

  /**
   * Starts out null until setRoom stores a room, and the setter accepts null, so binding code that
   * reads it must allow for null.
   */
  @Bindable
  protected LiveRoom room;

  protected LiveRoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View roomLayout, LinearLayout userInfoLayout, CircleImageView headImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomLayout = roomLayout;
    this.userInfoLayout = userInfoLayout;
    this.headImage = headImage;
  }

  public abstract void setRoom(@Nullable LiveRoom room);
}
