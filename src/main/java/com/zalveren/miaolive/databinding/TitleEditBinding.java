/*
 * Exposes a title edit text, a content edit text and a counter view, plus a boxed Integer set
 * through setType that decides whether the title and counter show.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleEditBinding extends ViewDataBinding {

    public final EditText etTitle;

    public final EditText etContent;

    public final TextView counterView;

    protected Integer count;

    protected TitleEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               EditText etTitle, EditText etContent, TextView counterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etTitle = etTitle;
        this.etContent = etContent;
        this.counterView = counterView;
    }

    /**
     * Stores its argument in the count field despite the setter's name.
     */
    public abstract void setType(Integer count);
}
