/*
 * Gives typed access to a user card's text views and avatar. It has two bindable variables, an
 * OnItemClickListener kept in the field userInfo and a boxed Integer level. Each has an abstract
 * setter and a concrete getter.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class UserCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView idxText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final CircleImageView avatar;

  /**
   * The field is named userInfo while its accessors are setListener and getListener; outside this
   * package and its subclasses, it is reached by those accessor names.
   */
  @Bindable
  protected OnItemClickListener userInfo;

  @Bindable
  protected Integer level;

  protected UserCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView1, TextView idxText, TextView nicknameText, CircleImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView1 = textView1;
    this.idxText = idxText;
    this.nicknameText = nicknameText;
    this.avatar = avatar;
  }

  public abstract void setListener(@Nullable OnItemClickListener userInfo);

  public abstract void setLevel(@Nullable Integer level);

  @androidx.annotation.Nullable
  public OnItemClickListener getListener() {
      return userInfo;
  }

  /**
   * Returns the boxed Integer, which is null while no level is held; unboxing it straight into an
   * int would throw a NullPointerException.
   */
  @androidx.annotation.Nullable
  public Integer getLevel() {
      return level;
  }
}
