/*
 * Abstract binding whose only view is a beauty-filter settings view; the constructor hands the
 * standard arguments to ViewDataBinding and keeps that one reference.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.BeautyFilterSettingView;

public abstract class BeautyFilterBinding2 extends ViewDataBinding
{

  public final BeautyFilterSettingView beautyFilterSetting;

  protected BeautyFilterBinding2(Object bindingComponent, View view, int localFieldCount, BeautyFilterSettingView beautySettingView)
  {
      super(bindingComponent, view, localFieldCount);
      this.beautyFilterSetting = beautySettingView;
  }
}
