/*
 * Holds typed references for a ranking layout built from two matching groups of views, one
 * unprefixed and one whose names start with opponent. Each group has contribution, name, no-data,
 * plain rank and rank texts, plus a grade level view, an avatar and a rank badge. There are no
 * bindable variables, so the constructor only initialises ViewDataBinding and stores the views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class UserRankBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  /**
   * The unprefixed group runs from contributionText to rankBadge and mirrors the opponent group
   * field for field; keep both groups in the same order when editing either.
   */
  @NonNull
  public final TextView contributionText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final GradeLevelView gradeLevel;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final TextView plainRankText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView rankBadge;

  @NonNull
  public final TextView opponentContributionText;

  @NonNull
  public final TextView opponentNameText;

  @NonNull
  public final GradeLevelView opponentGradeLevel;

  @NonNull
  public final CircleImageView opponentAvatar;

  @NonNull
  public final TextView opponentNoDataView;

  @NonNull
  public final TextView opponentPlainRankText;

  @NonNull
  public final TextView opponentRankText;

  @NonNull
  public final ImageView opponentRankBadge;

  /**
   * The unprefixed group comes first and the opponent group follows in the same order. Many
   * neighbouring parameters are TextView, so a shifted argument still compiles and wires the wrong
   * view.
   */
  protected UserRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView contributionText, TextView nameText, GradeLevelView gradeLevel,
      CircleImageView avatar, TextView noDataView, TextView plainRankText, TextView rankText, ImageView rankBadge,
      TextView opponentContributionText, TextView opponentNameText, GradeLevelView opponentGradeLevel, CircleImageView opponentAvatar,
      TextView opponentNoDataView, TextView opponentPlainRankText, TextView opponentRankText, ImageView opponentRankBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.contributionText = contributionText;
    this.nameText = nameText;
    this.gradeLevel = gradeLevel;
    this.avatar = avatar;
    this.noDataView = noDataView;
    this.plainRankText = plainRankText;
    this.rankText = rankText;
    this.rankBadge = rankBadge;
    this.opponentContributionText = opponentContributionText;
    this.opponentNameText = opponentNameText;
    this.opponentGradeLevel = opponentGradeLevel;
    this.opponentAvatar = opponentAvatar;
    this.opponentNoDataView = opponentNoDataView;
    this.opponentPlainRankText = opponentPlainRankText;
    this.opponentRankText = opponentRankText;
    this.opponentRankBadge = opponentRankBadge;
  }
}
