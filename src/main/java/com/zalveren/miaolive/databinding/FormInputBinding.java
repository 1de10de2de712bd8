/*
 * Exposes four EditText inputs of a form layout as final references fixed at construction. It also
 * holds a protected click listener, which starts null and is supplied through the abstract
 * setClickListener that concrete subclasses implement.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class FormInputBinding extends ViewDataBinding {
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final EditText fourthInput;

    protected View.OnClickListener mClickListener;
    
    protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput) {
        super(_bindingComponent,_root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }
    public abstract void setClickListener(View.OnClickListener clickListener);

}
