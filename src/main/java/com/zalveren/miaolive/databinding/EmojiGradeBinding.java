/*
 * Stores six views of one layout as final fields: an ImageView, an EmojiWebpView, a PhotoView, a
 * ConstraintLayout, a TextView and a GradeLevelView. The constructor first initialises
 * ViewDataBinding with the binding component, root view and observed-field count, then keeps each
 * view as given. A subclass finds the views and passes them in, so callers use the fields rather
 * than looking views up by id.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView;

public abstract class EmojiGradeBinding extends ViewDataBinding {


    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final EmojiWebpView emoji;
    @NonNull
    public final PhotoView photo;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView text;
    @NonNull
    public final GradeLevelView grade;

    protected EmojiGradeBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                int _localFieldCount, @NonNull ImageView icon, @NonNull EmojiWebpView emoji,
                                @NonNull PhotoView photo, @NonNull ConstraintLayout layout,
                                @NonNull TextView text, @NonNull GradeLevelView grade) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.emoji = emoji;
        this.photo = photo;
        this.layout = layout;
        this.text = text;
        this.grade = grade;
    }

}
