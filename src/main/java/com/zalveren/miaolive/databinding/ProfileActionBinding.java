/*
 * Gives typed access to a profile action layout: follow and chat buttons, an image, an avatar, and
 * name, id and fan count texts. It also holds a bindable click listener. The constructor calls
 * ViewDataBinding first and then keeps each view in a final field.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class ProfileActionBinding extends ViewDataBinding {
  /**
   * buttonFollow and buttonChat are both Button, so swapping them in the constructor call compiles
   * but binds each name to the other view.
   */
  @NonNull
  public final Button buttonFollow;

  @NonNull
  public final Button buttonChat;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textId;

  @NonNull
  public final TextView textFans;

  @Bindable
  protected View.OnClickListener clickListener;

  protected ProfileActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonFollow, Button buttonChat, ImageView image, CircleImageView avatar,
      TextView textName, TextView textId, TextView textFans) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFollow = buttonFollow;
    this.buttonChat = buttonChat;
    this.image = image;
    this.avatar = avatar;
    this.textName = textName;
    this.textId = textId;
    this.textFans = textFans;
  }

  /**
   * Abstract; a subclass decides how the listener is stored, and null is an accepted value.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
