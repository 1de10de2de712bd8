/*
 * Abstract binding that exposes four views of an avatar row: an action button, a circular avatar,
 * a badge image and a name label. The protected constructor stores the references a concrete
 * subclass supplies, and there are no binding variables.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class AvatarButtonBinding extends ViewDataBinding
{

  public final Button actionButton;
  public final CircleImageView avatarView;
  public final ImageView badgeView;
  public final TextView nameText;

  protected AvatarButtonBinding(Object bindingComponent, View view, int localFieldCount, Button actionView, CircleImageView avatar, ImageView badge, TextView name)
  {
      super(bindingComponent, view, localFieldCount);
      this.actionButton = actionView;
      this.avatarView = avatar;
      this.badgeView = badge;
      this.nameText = name;
  }
}
