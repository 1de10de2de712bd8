/*
 * Abstract binding for a settings layout: it exposes the layout's text views, line views, two
 * switches and two row layouts as final fields, and declares one bindable click listener. A
 * subclass maps the views and passes them to the constructor in its fixed order. The subclass also
 * implements setClickListener, which is where dirty flagging and rebinding must happen; the base
 * only stores and returns the value.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the settings screen.
 */
public abstract class LiveSettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView textView12;

    @NonNull
    public final android.widget.TextView textView1;

    @NonNull
    public final android.widget.TextView channelHiddenItem;

    @NonNull
    public final android.widget.TextView textView9;

    @NonNull
    public final android.view.View effectSettingLine;

    @NonNull
    public final android.widget.TextView textView5;

    @NonNull
    public final android.widget.TextView textView4;

    @NonNull
    public final android.view.View channelHiddenDivider;

    @NonNull
    public final android.widget.TextView textView6;

    @NonNull
    public final android.widget.TextView aboutText;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat messageFilterSwitch;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat notifyLiveSwitch;

    @NonNull
    public final android.widget.RelativeLayout levelOnlyLayout;

    @NonNull
    public final android.widget.RelativeLayout effectSettingLayout;

    @NonNull
    public final android.view.View levelOnlyLine;

    @NonNull
    public final android.widget.TextView textView10;

    @Bindable
    protected android.view.View.OnClickListener clickListener;

    /**
     * The subclass must pass views in exactly this parameter order. Swapping two neighbouring
     * parameters of the same type would still compile but wire the wrong views to these fields.
     */
    protected LiveSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView12
        , android.widget.TextView textView1
        , android.widget.TextView channelHiddenItem
        , android.widget.TextView textView9
        , android.view.View effectSettingLine
        , android.widget.TextView textView5
        , android.widget.TextView textView4
        , android.view.View channelHiddenDivider
        , android.widget.TextView textView6
        , android.widget.TextView aboutText
        , androidx.appcompat.widget.SwitchCompat messageFilterSwitch
        , androidx.appcompat.widget.SwitchCompat notifyLiveSwitch
        , android.widget.RelativeLayout levelOnlyLayout
        , android.widget.RelativeLayout effectSettingLayout
        , android.view.View levelOnlyLine
        , android.widget.TextView textView10) {
        // The local field count tells ViewDataBinding how many observable fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.textView12 = textView12;
        this.textView1 = textView1;
        this.channelHiddenItem = channelHiddenItem;
        this.textView9 = textView9;
        this.effectSettingLine = effectSettingLine;
        this.textView5 = textView5;
        this.textView4 = textView4;
        this.channelHiddenDivider = channelHiddenDivider;
        this.textView6 = textView6;
        this.aboutText = aboutText;
        this.messageFilterSwitch = messageFilterSwitch;
        this.notifyLiveSwitch = notifyLiveSwitch;
        this.levelOnlyLayout = levelOnlyLayout;
        this.effectSettingLayout = effectSettingLayout;
        this.levelOnlyLine = levelOnlyLine;
        this.textView10 = textView10;
    }

    /**
     * Left abstract so the concrete binding can set its dirty bit, notify observers and request a
     * rebind. Callers should go through this method instead of writing the field directly.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable public android.view.View.OnClickListener getClickListener() {
        // Returns whatever the last setter stored, or null before any call.
        return clickListener;
    }
}
