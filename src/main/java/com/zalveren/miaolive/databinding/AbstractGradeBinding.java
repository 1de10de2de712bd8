/*
 * Base binding that holds a PhotoView, a GradeLevelView and a name TextView as final fields. A
 * subclass finds these views in the inflated layout and hands them to the constructor, which first
 * passes bindingComponent, root and localFieldCount on to ViewDataBinding.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.TextView;

import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.PhotoView;

public abstract class AbstractGradeBinding extends androidx.databinding.ViewDataBinding {
    public final PhotoView photoView;
    public final GradeLevelView gradeView;
    public final TextView nameText;

    protected AbstractGradeBinding(Object bindingComponent, View root, int localFieldCount
        , PhotoView photoView
        , GradeLevelView gradeView
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
        this.gradeView = gradeView;
        this.nameText = nameText;
    }
}
