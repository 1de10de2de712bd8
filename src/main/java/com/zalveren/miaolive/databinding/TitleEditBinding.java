package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the title edit layout's three views. The subclass reads the count variable to decide
 * whether the title input and the counter are shown.
 */
public abstract class TitleEditBinding extends ViewDataBinding {

    public final EditText titleInput;

    public final EditText contentInput;

    public final TextView counterView;

    /**
     * Boxed, so it can be null. The subclass unboxes null as 0, which hides the views.
     */
    protected Integer count;

    protected TitleEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               EditText titleInput, EditText contentInput, TextView counterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleInput = titleInput;
        this.contentInput = contentInput;
        this.counterView = counterView;
    }

    public abstract void setCount(Integer count);
}
