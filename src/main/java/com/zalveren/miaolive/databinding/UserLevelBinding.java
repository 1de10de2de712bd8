/*
 * Abstract binding base that keeps final references to three images, an emoji view, a root
 * constraint layout, a level text, a grade level view and a love level view. It declares no
 * variables, so the level views are driven directly through these fields. The constructor passes
 * the first three arguments to ViewDataBinding and stores the views in argument order.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UserLevelBinding extends ViewDataBinding {


    /**
     * imageOne, imageTwo and imageThree share a type, so their order in a subclass's call decides
     * which field gets which image.
     */
    protected UserLevelBinding(Object bindingComponent, View root, int localFieldCount,
                               android.widget.ImageView imageOne, android.widget.ImageView imageTwo,
                               android.widget.ImageView imageThree,
                               com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView emojiView,
                               androidx.constraintlayout.widget.ConstraintLayout layoutRoot,
                               android.widget.TextView textLevel,
                               com.zalveren.miaolive.ui.view.GradeLevelView gradeView,
                               com.zalveren.miaolive.ui.view.LoveLevelView loveView) {
        super(bindingComponent, root, localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.emojiView = emojiView;
        this.layoutRoot = layoutRoot;
        this.textLevel = textLevel;
        this.gradeView = gradeView;
        this.loveView = loveView;
    }
    public final android.widget.ImageView imageOne;
    public final android.widget.ImageView imageTwo;
    public final android.widget.ImageView imageThree;
    /**
     * This is from the voiceroom view package, while the two level views come from the general
     * ui.view package.
     */
    public final com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView emojiView;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final android.widget.TextView textLevel;
    public final com.zalveren.miaolive.ui.view.GradeLevelView gradeView;
    public final com.zalveren.miaolive.ui.view.LoveLevelView loveView;
}
