package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;

/**
 * Holds three text views and an avatar, plus two bindable variables set only through the abstract
 * setters.
 */
public abstract class UserCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final CircleImageView avatar;

  /**
   * Held as an OnItemClickListener and set through setUserInfo.
   */
  @Bindable
  protected OnItemClickListener userInfo;

  /**
   * A boxed Integer, so setLevel can take null, which an int could not.
   */
  @Bindable
  protected Integer level;

  protected UserCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textA, TextView textB, TextView textC, CircleImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.avatar = avatar;
  }

  public abstract void setUserInfo(@Nullable OnItemClickListener userInfo);

  public abstract void setLevel(@Nullable Integer level);
}
