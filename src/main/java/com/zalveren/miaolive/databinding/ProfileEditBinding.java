/*
 * Holds the views of an editing layout: an EditText, two Buttons, a TextView, three PhotoViews,
 * three LinearLayouts and four RelativeLayouts. It also has a protected, nullable clickListener
 * that is null until set. The constructor sets up ViewDataBinding and then stores each view in the
 * field of the same name. A subclass finds the views in the inflated tree and implements
 * setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class ProfileEditBinding extends ViewDataBinding {


    // views
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final PhotoView photoOne;
    @NonNull
    public final PhotoView photoTwo;
    @NonNull
    public final PhotoView photoThree;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final RelativeLayout rowOne;
    @NonNull
    public final RelativeLayout rowTwo;
    @NonNull
    public final RelativeLayout rowThree;
    @NonNull
    public final RelativeLayout rowFour;
    @NonNull
    public final Button cancelButton;
    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Fourteen views follow _localFieldCount in field order. The groups of three PhotoViews, three
     * LinearLayouts and four RelativeLayouts share types, so mixing up positions inside a group
     * compiles but binds the wrong view. The two Buttons, first and last, need the same care.
     */
    protected ProfileEditBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull Button confirmButton, @NonNull EditText inputField,
                                 @NonNull TextView hintText, @NonNull PhotoView photoOne,
                                 @NonNull PhotoView photoTwo, @NonNull PhotoView photoThree,
                                 @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
                                 @NonNull LinearLayout layoutThree, @NonNull RelativeLayout rowOne,
                                 @NonNull RelativeLayout rowTwo, @NonNull RelativeLayout rowThree,
                                 @NonNull RelativeLayout rowFour, @NonNull Button cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.hintText = hintText;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.cancelButton = cancelButton;
    }

    /**
     * Abstract, so each concrete binding decides how the listener is stored and which views
     * receive it.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
