/*
 * Abstract binding for a user status card with thirteen views: nickname, id, fans, status and tag
 * labels, head, sex and grade containers, a head image, a sex image, a status view, a grade view
 * and a circular avatar. It declares a listener and a user id as binding variables whose setters
 * subclasses implement. No getters are offered, so the protected fields are reachable only from
 * subclasses or this package.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.UserStatusView;

public abstract class UserStatusBinding extends ViewDataBinding
{

  protected OnItemClickListener actionListener;
  protected Integer userId;
  public final TextView nickText;
  public final ConstraintLayout headLayout;
  public final ImageView headView;
  public final ConstraintLayout sexLayout;
  public final ConstraintLayout gradeLayout;
  public final TextView idText;
  public final TextView fansText;
  public final UserStatusView statusView;
  public final TextView statusText;
  public final GradeLevelView gradeView;
  public final CircleImageView avatarView;
  public final TextView tagText;
  public final ImageView sexView;

  /**
   * Several parameters share a type (three ConstraintLayouts, five TextViews, two ImageViews), so
   * a subclass must keep this exact order.
   */
  protected UserStatusBinding(Object bindingComponent, View view, int localFieldCount, TextView nick, ConstraintLayout headContainer, ImageView head, ConstraintLayout sexContainer, ConstraintLayout gradeContainer, TextView id, TextView fans, UserStatusView view2, TextView status, GradeLevelView grade, CircleImageView avatar, TextView tag, ImageView sex)
  {
      super(bindingComponent, view, localFieldCount);
      this.nickText = nick;
      this.headLayout = headContainer;
      this.headView = head;
      this.sexLayout = sexContainer;
      this.gradeLayout = gradeContainer;
      this.idText = id;
      this.fansText = fans;
      this.statusView = view2;
      this.statusText = status;
      this.gradeView = grade;
      this.avatarView = avatar;
      this.tagText = tag;
      this.sexView = sex;
  }

  /**
   * Subclasses implement both setters; this class never writes actionListener or userId.
   */
  public abstract void setListener(OnItemClickListener listener);

  public abstract void setUserId(Integer userId);
}
