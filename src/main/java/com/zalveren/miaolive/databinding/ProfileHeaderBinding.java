/*
 * Abstract binding for a profile header: a circular avatar, a frame image, a third image stored as
 * ivMemberHeat, and name and id labels. The constructor receives that third image as the icon
 * parameter; there are no variables or logic.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding
{

  public final CircleImageView avatarView;
  public final ImageView frameView;
  public final ImageView ivMemberHeat;
  public final TextView nameText;
  public final TextView idText;

  protected ProfileHeaderBinding(Object bindingComponent, View view, int localFieldCount, CircleImageView avatar, ImageView frame, ImageView icon, TextView name, TextView id)
  {
      super(bindingComponent, view, localFieldCount);
      this.avatarView = avatar;
      this.frameView = frame;
      this.ivMemberHeat = icon;
      this.nameText = name;
      this.idText = id;
  }
}
