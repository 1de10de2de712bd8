/*
 * Holds typed references to four app views from one inflated layout: a barrage control layout, a
 * photo view, an anchor view and a circular video view. It declares no bindable variables, so the
 * constructor only initialises ViewDataBinding and stores the views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.HomeAnchorView;
import com.zalveren.miaolive.ui.view.HomeVideoCircularView;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.view.homeBarrage.HomeBarrageControlLayout;

public abstract class HomeAnchorBarrageBinding extends ViewDataBinding {
  @NonNull
  public final HomeBarrageControlLayout barrageControl;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final HomeAnchorView homeAnchor;

  @NonNull
  public final HomeVideoCircularView videoCircular;

  /**
   * The four parameters have distinct types, so a call with the arguments out of order fails to
   * compile instead of wiring the wrong view.
   */
  protected HomeAnchorBarrageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeBarrageControlLayout barrageControl, PhotoView photo, HomeAnchorView homeAnchor,
      HomeVideoCircularView videoCircular) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrageControl = barrageControl;
    this.photo = photo;
    this.homeAnchor = homeAnchor;
    this.videoCircular = videoCircular;
  }
}
