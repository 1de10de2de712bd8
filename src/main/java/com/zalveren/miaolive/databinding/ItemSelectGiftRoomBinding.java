/*
 * Abstract base for a row binding with a single text view; a concrete subclass finds that view and
 * handles rebinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a spinner row with one text.
 */
public abstract class ItemSelectGiftRoomBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView text;

    /**
     * The subclass supplies the text view it pulled from its mapped views; the field is final, so
     * it cannot be swapped later.
     */
    protected ItemSelectGiftRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
}
