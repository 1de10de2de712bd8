/*
 * Gives code typed access to the views of a layout that combines a filter-setting control, an
 * image view, text labels and a toggle switch, so it can read and update them without searching
 * the view tree. All ten references are final and set once by the constructor. The class adds no
 * behavior beyond ViewDataBinding, and a concrete subclass decides which inflated view fills each
 * slot.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.BeautyFilterSettingView;
import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class BeautyFilterBinding extends ViewDataBinding {
    public final BeautyFilterSettingView beautyFilterView;
    public final RelativeLayout surfaceviewContainer;
    public final ConstraintLayout sectionTwoLayout;
    public final PhotoView ivHead;
    public final ConstraintLayout sectionThreeLayout;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView hintText;
    public final SwitchCompat enableSwitch;
    public final RelativeLayout footerLayout;

    
    /**
     * Arguments must arrive in the declared order. Each is stored in the field of the same name,
     * so swapping two arguments of the same type would silently swap the fields.
     */
    protected BeautyFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, BeautyFilterSettingView beautyFilterView, RelativeLayout surfaceviewContainer, ConstraintLayout sectionTwoLayout, PhotoView ivHead, ConstraintLayout sectionThreeLayout, TextView titleText, TextView valueText, TextView hintText, SwitchCompat enableSwitch, RelativeLayout footerLayout) {
        super(_bindingComponent,_root, _localFieldCount);
        this.beautyFilterView = beautyFilterView;
        this.surfaceviewContainer = surfaceviewContainer;
        this.sectionTwoLayout = sectionTwoLayout;
        this.ivHead = ivHead;
        this.sectionThreeLayout = sectionThreeLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.enableSwitch = enableSwitch;
        this.footerLayout = footerLayout;
    }

}
