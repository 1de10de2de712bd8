/*
 * Gives typed references to the views of a profile detail card. These include avatars, level and
 * badge icons, action buttons declared as TextViews, several layout groups, two TwoLineTextView
 * counters and a RoundProgressBar. A single bindable click listener is the only field that is not
 * final, and it is set through the abstract setClickListener. The protected constructor forwards
 * the binding component, root and local field count to ViewDataBinding. It then assigns the views
 * to final fields in parameter order, so the set of views is fixed after construction.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.view.RoundProgressBar;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

/**
 * Abstract because setClickListener has no body; a concrete subclass supplies it and is what
 * actually gets instantiated.
 */
public abstract class ProfileDetailBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout cardBackground;

  @NonNull
  public final FrameLayout guardSeatFrame;

  /**
   * The CircleImageView fields avatar, guardAvatar and guardSeatAvatar share a type, so only their
   * position in the constructor call ties each one to its view.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView anchorLevelIcon;

  @NonNull
  public final ImageView guardIcon;

  @NonNull
  public final CircleImageView guardAvatar;

  @NonNull
  public final CircleImageView guardSeatAvatar;

  @NonNull
  public final ImageView rareIcon;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final ImageView weekStarIcon;

  @NonNull
  public final ImageView imageL;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final ImageView imageN;

  /**
   * viewO and viewG0 are typed as plain View, so only View methods such as visibility or
   * background changes are available on them without a cast.
   */
  @NonNull
  public final View viewO;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout guardLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final View viewG0;

  @NonNull
  public final RelativeLayout levelLayout;

  @NonNull
  public final LinearLayout secretLayout;

  @NonNull
  public final ConstraintLayout statsLayout;

  @NonNull
  public final RelativeLayout userInfoLayout;

  /**
   * addAttentionButton, atButton, chatButton, followButton and manageButton are declared as
   * TextView, not Button, so code that treats them as Button needs a cast the declared type does
   * not promise.
   */
  @NonNull
  public final TextView addAttentionButton;

  @NonNull
  public final TextView anchorLevelText;

  @NonNull
  public final TextView atButton;

  @NonNull
  public final TextView chatButton;

  @NonNull
  public final TextView familyNameText;

  @NonNull
  public final TextView followButton;

  @NonNull
  public final TextView idxText;

  @NonNull
  public final TextView levelLinkText;

  @NonNull
  public final TextView manageButton;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView secretTipText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView userLabelText;

  /**
   * catFoodCount and fansCount share the TwoLineTextView type, and catFoodCount comes first in the
   * constructor, so swapped arguments would put each count in the other's view.
   */
  @NonNull
  public final TwoLineTextView catFoodCount;

  @NonNull
  public final TwoLineTextView fansCount;

  @NonNull
  public final RoundProgressBar progressBar;

  /**
   * Starts out null; being protected, it can be reached from subclasses and from code in this
   * package.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ConstraintLayout cardBackground, FrameLayout guardSeatFrame, CircleImageView avatar,
      ImageView anchorLevelIcon, ImageView guardIcon, CircleImageView guardAvatar, CircleImageView guardSeatAvatar,
      ImageView rareIcon, ImageView titleIcon, ImageView weekStarIcon, ImageView imageL, PhotoView photo,
      ImageView imageN, View viewO, LinearLayout actionLayout, LinearLayout extraLayout,
      LinearLayout footerLayout, RelativeLayout guardLayout, LinearLayout infoLayout, View viewG0,
      RelativeLayout levelLayout, LinearLayout secretLayout, ConstraintLayout statsLayout,
      RelativeLayout userInfoLayout, TextView addAttentionButton, TextView anchorLevelText, TextView atButton, TextView chatButton,
      TextView familyNameText, TextView followButton, TextView idxText, TextView levelLinkText, TextView manageButton,
      TextView positionText, TextView secretTipText, TextView signText, TextView userLabelText, TwoLineTextView catFoodCount,
      TwoLineTextView fansCount, RoundProgressBar progressBar) {
    // Java requires the superclass call first, so ViewDataBinding receives the root view and
    // binding component before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow parameter order and make no null check, so a null argument is stored as
    // is despite the @NonNull annotations on the fields.
    this.divider = divider;
    this.cardBackground = cardBackground;
    this.guardSeatFrame = guardSeatFrame;
    this.avatar = avatar;
    this.anchorLevelIcon = anchorLevelIcon;
    this.guardIcon = guardIcon;
    this.guardAvatar = guardAvatar;
    this.guardSeatAvatar = guardSeatAvatar;
    this.rareIcon = rareIcon;
    this.titleIcon = titleIcon;
    this.weekStarIcon = weekStarIcon;
    this.imageL = imageL;
    this.photo = photo;
    this.imageN = imageN;
    this.viewO = viewO;
    this.actionLayout = actionLayout;
    this.extraLayout = extraLayout;
    this.footerLayout = footerLayout;
    this.guardLayout = guardLayout;
    this.infoLayout = infoLayout;
    this.viewG0 = viewG0;
    this.levelLayout = levelLayout;
    this.secretLayout = secretLayout;
    this.statsLayout = statsLayout;
    this.userInfoLayout = userInfoLayout;
    this.addAttentionButton = addAttentionButton;
    this.anchorLevelText = anchorLevelText;
    this.atButton = atButton;
    this.chatButton = chatButton;
    this.familyNameText = familyNameText;
    this.followButton = followButton;
    this.idxText = idxText;
    this.levelLinkText = levelLinkText;
    this.manageButton = manageButton;
    this.positionText = positionText;
    this.secretTipText = secretTipText;
    this.signText = signText;
    this.userLabelText = userLabelText;
    this.catFoodCount = catFoodCount;
    this.fansCount = fansCount;
    this.progressBar = progressBar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
