/*
 * Gives typed access to an inflated layout holding a list, a count animator, a sliding layout and
 * a few image and text views, plus one bindable click listener. The protected constructor passes
 * the binding basics to ViewDataBinding and then stores each view in a final field that never
 * changes.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.AnchorRecyclerView;
import com.zalveren.miaolive.ui.view.CountAnimatorView;
import com.zalveren.miaolive.ui.view.HorizontalSlideLayout;

public abstract class AnchorListBinding extends ViewDataBinding {
  @NonNull
  public final AnchorRecyclerView anchorList;

  @NonNull
  public final CountAnimatorView countAnimator;

  @NonNull
  public final ImageView countIcon;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final AnchorLiveBase previewLayout;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final HorizontalSlideLayout slideLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView idxText;

  @NonNull
  public final TextView textJ;

  /**
   * Protected and starting out null, this field can be written by subclasses and by code in this
   * package.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected AnchorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnchorRecyclerView anchorList, CountAnimatorView countAnimator, ImageView countIcon,
      ImageView guideImage, AnchorLiveBase previewLayout, LinearLayout topBar,
      HorizontalSlideLayout slideLayout, FrameLayout frame, TextView idxText, TextView textJ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorList = anchorList;
    this.countAnimator = countAnimator;
    this.countIcon = countIcon;
    this.guideImage = guideImage;
    this.previewLayout = previewLayout;
    this.topBar = topBar;
    this.slideLayout = slideLayout;
    this.frame = frame;
    this.idxText = idxText;
    this.textJ = textJ;
  }

  /**
   * The setter is named setClickHandler although the field is clickListener, so callers must use
   * this name; the abstract declaration leaves storing the value to a subclass.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickListener);
}
