/*
 * Exposes the views of a constraint layout: three images aligned by a guideline, two Line views, a
 * button row, a list, an action button, and title and count texts. It adds one bindable variable,
 * a click listener. That variable is changed only through the abstract setClickListener, so the
 * subclass controls how it is wired to the views.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.ui.view.Line;

public abstract class LineLayoutBinding extends ViewDataBinding {

    public final Guideline guideline;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final Line topLine;

    public final LinearLayout buttonLayout;

    public final RecyclerView listView;

    public final AppCompatButton actionButton;

    public final TextView titleView;

    public final Line bottomLine;

    public final ConstraintLayout rootLayout;

    public final TextView countView;

    /**
     * Null until setClickListener stores a listener; subclasses read it when binding.
     */
    protected View.OnClickListener clickListener;

    /**
     * Twelve views are assigned once after the superclass constructor and cannot be replaced
     * later.
     */
    protected LineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Guideline guideline, ImageView firstImage, ImageView secondImage,
                                ImageView thirdImage, Line topLine, LinearLayout buttonLayout,
                                RecyclerView listView, AppCompatButton actionButton,
                                TextView titleView, Line bottomLine, ConstraintLayout rootLayout,
                                TextView countView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.topLine = topLine;
        this.buttonLayout = buttonLayout;
        this.listView = listView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.bottomLine = bottomLine;
        this.rootLayout = rootLayout;
        this.countView = countView;
    }

    /**
     * Abstract; the implementing class decides which of the views above receive the listener.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
