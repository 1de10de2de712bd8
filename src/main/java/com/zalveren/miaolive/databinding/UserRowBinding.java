/*
 * Abstract binding for a user row: an icon, a content ConstraintLayout, title and subtitle labels,
 * a circular avatar and a badge image. The constructor stores the six references passed by a
 * concrete subclass, and there are no binding variables. The icon and badge parameters share the
 * ImageView type, so their order matters.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class UserRowBinding extends ViewDataBinding
{

  public final ImageView iconView;
  public final ConstraintLayout contentLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final CircleImageView avatarView;
  public final ImageView badgeView;

  protected UserRowBinding(Object bindingComponent, View view, int localFieldCount, ImageView icon, ConstraintLayout content, TextView title, TextView subtitle, CircleImageView avatar, ImageView badge)
  {
      super(bindingComponent, view, localFieldCount);
      this.iconView = icon;
      this.contentLayout = content;
      this.titleText = title;
      this.subtitleText = subtitle;
      this.avatarView = avatar;
      this.badgeView = badge;
  }
}
