/*
 * Keeps typed references to a positive button, a negative button and a message TextView, assigned
 * once in the constructor, so callers can set text and click handlers directly instead of looking
 * views up.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    public final Button positiveButton;
    public final Button negativeButton;
    public final TextView messageText;

    
    protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button positiveButton, Button negativeButton, TextView messageText) {
        super(_bindingComponent,_root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
    }

}
