/*
 * Abstract binding base that keeps final references to an icon image, six buttons and a root
 * constraint layout. It declares no variables and no click handler, so any listener on the buttons
 * has to be attached directly through these fields. The constructor forwards the first three
 * arguments to ViewDataBinding and stores the views unchanged.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonGridBinding extends ViewDataBinding {


    /**
     * The buttons arrive in the order one to six and are stored in that order; nothing checks it,
     * so a subclass that swaps arguments swaps which button each field names.
     */
    protected ButtonGridBinding(Object bindingComponent, View root, int localFieldCount,
                                android.widget.ImageView imageIcon, android.widget.Button buttonOne,
                                android.widget.Button buttonTwo, android.widget.Button buttonThree,
                                android.widget.Button buttonFour, android.widget.Button buttonFive,
                                android.widget.Button buttonSix,
                                androidx.constraintlayout.widget.ConstraintLayout layoutRoot) {
        super(bindingComponent, root, localFieldCount);
        this.imageIcon = imageIcon;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.layoutRoot = layoutRoot;
    }
    public final android.widget.ImageView imageIcon;
    public final android.widget.Button buttonOne;
    public final android.widget.Button buttonTwo;
    public final android.widget.Button buttonThree;
    public final android.widget.Button buttonFour;
    public final android.widget.Button buttonFive;
    public final android.widget.Button buttonSix;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
}
