package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

/**
 * Base for two text views, an avatar and an image. It has no bindable variables.
 */
public abstract class TextAvatarBinding extends ViewDataBinding {

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ImageView image;

  /**
   * The two TextView parameters are positional, so swapping them compiles unnoticed.
   */
  protected TextAvatarBinding(Object bindingComponent, View root, int localFieldCount
      , TextView text1
      , TextView text2
      , CircleImageView avatarView
      , ImageView image
  ) {
    super(bindingComponent, root, localFieldCount);
    this.text1 = text1;
    this.text2 = text2;
    this.avatarView = avatarView;
    this.image = image;
  }

}
