/*
 * Holds the views of a ranking row (an image, three text views, a frame and an avatar) together
 * with a bindable RedPacketRank. This class declares no setter for that value.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class RedPacketRankBinding extends ViewDataBinding {

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final TextView text3;

  /**
   * Has no setter or getter in this class. Only code in the same class hierarchy or package can
   * assign it.
   */
  @Bindable
  protected RedPacketRank mRedPacketRank;

  /**
   * Stores the six located views as final fields.
   */
  protected RedPacketRankBinding(Object bindingComponent, View root, int localFieldCount
      , ImageView image
      , TextView text1
      , TextView text2
      , FrameLayout frameLayout
      , CircleImageView avatarView
      , TextView text3
  ) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
    this.frameLayout = frameLayout;
    this.avatarView = avatarView;
    this.text3 = text3;
  }
}
