/*
 * Base binding for four image views and two text views, stored as final fields by the constructor.
 * It keeps one click listener, which subclasses set through setClickHandler and getClickHandler
 * reads back.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractIconRowBinding extends androidx.databinding.ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;
    public final TextView firstText;
    public final ImageView fourthIcon;
    public final TextView secondText;

    protected AbstractIconRowBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView leftIcon
        , ImageView centerIcon
        , ImageView rightIcon
        , TextView firstText
        , ImageView fourthIcon
        , TextView secondText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.firstText = firstText;
        this.fourthIcon = fourthIcon;
        this.secondText = secondText;
    }
    public abstract void setClickHandler(View.OnClickListener clickListener);

    /**
     * Returns the stored listener unchanged, so callers get null until a subclass's
     * setClickHandler, or other subclass code, has assigned clickListener.
     */
    @androidx.annotation.Nullable
    public View.OnClickListener getClickHandler() {
        return clickListener;
    }
}
