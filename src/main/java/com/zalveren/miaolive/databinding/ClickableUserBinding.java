/*
 * Holds the views of a user row: two buttons, an avatar, an action container, a name and the root.
 * It also holds two bindable values, an item click handler and an integer position. Both setters
 * are abstract, so a subclass decides how they affect the views. The getters return whatever those
 * setters last stored.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class ClickableUserBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Written by the subclass's setButtonClickListener. It is null until that setter has been
   * called.
   */
  @Bindable
  protected OnItemClickListener mItemHandler;

  /**
   * A boxed Integer, so it can be null. It stays null until setPosition is called.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Only assigns the views. No listener is attached here.
   */
  protected ClickableUserBinding(Object bindingComponent, View root, int localFieldCount
      , AppCompatButton button1
      , AppCompatButton button2
      , CircleImageView avatarView
      , LinearLayout actionLayout
      , AppCompatTextView nameView
      , ConstraintLayout rootLayout
  ) {
    super(bindingComponent, root, localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.avatarView = avatarView;
    this.actionLayout = actionLayout;
    this.nameView = nameView;
    this.rootLayout = rootLayout;
  }

  public abstract void setButtonClickListener(@Nullable OnItemClickListener itemHandler);

  public abstract void setPosition(@Nullable Integer position);

  /**
   * Returns the value last stored in mPosition. Before setPosition is called this is null.
   */
  @androidx.annotation.Nullable
  public Integer getPosition() {
      return mPosition;
  }

  /**
   * Returns mItemHandler. This is the field behind setButtonClickListener, despite the different
   * names.
   */
  @androidx.annotation.Nullable
  public OnItemClickListener getButtonClickListener() {
      return mItemHandler;
  }
}
