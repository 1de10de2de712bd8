/*
 * Abstract binding base that holds final references to a send button, an edit text, a nested
 * scroll view and a recycler view. It declares no variables, so callers wire listeners and
 * adapters through these fields directly.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CommentInputBinding extends ViewDataBinding {


    /**
     * Hands bindingComponent, root and localFieldCount to ViewDataBinding first, then stores the
     * four views exactly as passed.
     */
    protected CommentInputBinding(Object bindingComponent, View root, int localFieldCount,
                                  android.widget.Button buttonSend,
                                  androidx.appcompat.widget.AppCompatEditText editInput,
                                  androidx.core.widget.NestedScrollView scrollView,
                                  androidx.recyclerview.widget.RecyclerView listComments) {
        super(bindingComponent, root, localFieldCount);
        this.buttonSend = buttonSend;
        this.editInput = editInput;
        this.scrollView = scrollView;
        this.listComments = listComments;
    }
    public final android.widget.Button buttonSend;
    public final androidx.appcompat.widget.AppCompatEditText editInput;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.recyclerview.widget.RecyclerView listComments;
}
