/*
 * Exposes two RelativeLayout rows and two SwitchCompat toggles of a settings layout as final
 * fields assigned in the constructor. It also holds a protected click listener that starts null.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchSettingsBinding extends ViewDataBinding {
    public final RelativeLayout firstRowLayout;
    public final RelativeLayout secondRowLayout;
    public final SwitchCompat firstSwitch;
    public final SwitchCompat secondSwitch;

    /**
     * No setter is declared here, so only subclasses or classes in this package can assign it.
     */
    protected View.OnClickListener mClickListener;
    
    protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout firstRowLayout, RelativeLayout secondRowLayout, SwitchCompat firstSwitch, SwitchCompat secondSwitch) {
        super(_bindingComponent,_root, _localFieldCount);
        this.firstRowLayout = firstRowLayout;
        this.secondRowLayout = secondRowLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }

}
