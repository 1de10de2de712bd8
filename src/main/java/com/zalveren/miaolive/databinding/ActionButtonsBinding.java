/*
 * Abstract binding for a layout with two buttons, a round avatar, a name label and a bottom
 * container, plus two binding variables, a click listener and a user id. The constructor only
 * stores the view references it is given. Subclasses implement both setters, and the nullable
 * getters return the protected fields as they stand, which are null until something assigns them.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class ActionButtonsBinding extends ViewDataBinding
{

  /**
   * Protected backing value returned by getListener; this class declares it but never writes it.
   */
  protected OnItemClickListener actionListener;
  protected Integer userId;
  public final AppCompatButton leftButton;
  public final AppCompatButton rightButton;
  public final CircleImageView avatarView;
  public final LinearLayout bottomLayout;
  public final AppCompatTextView nameText;

  protected ActionButtonsBinding(Object bindingComponent, View view, int localFieldCount, AppCompatButton left, AppCompatButton right, CircleImageView avatar, LinearLayout layout, AppCompatTextView name)
  {
      super(bindingComponent, view, localFieldCount);
      this.leftButton = left;
      this.rightButton = right;
      this.avatarView = avatar;
      this.bottomLayout = layout;
      this.nameText = name;
  }

  /**
   * Left abstract so each concrete binding decides how the listener reaches its views.
   */
  public abstract void setListener(OnItemClickListener listener);

  public abstract void setUserId(Integer userId);

  @androidx.annotation.Nullable
  public Integer getUserId() {
      return userId;
  }

  @androidx.annotation.Nullable
  public OnItemClickListener getListener() {
      return actionListener;
  }
}
