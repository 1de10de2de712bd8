/*
 * Gives typed access to a profile page made from a StickyLayout, a StickyRecyclerView and a
 * SwipeRefreshLayout. It has two matching groups of views, each with a CircleImageView, a TextView
 * and a GradeLevelView, plus three further ImageViews. All twelve view references are final and
 * assigned in the constructor. The only mutable state is the protected click listener, which
 * concrete subclasses receive through the abstract setClickListener.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class StickyProfileBinding extends ViewDataBinding {
    public final StickyRecyclerView stickyRecyclerView;
    public final ImageView topIconView;
    public final GradeLevelView firstLevelView;
    public final TextView firstNameView;
    public final CircleImageView firstAvatarView;
    public final GradeLevelView secondLevelView;
    public final TextView secondNameView;
    public final CircleImageView secondAvatarView;
    public final ImageView leftIconView;
    public final ImageView rightIconView;
    public final StickyLayout stickyLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts null, so code that reads it must handle that until a subclass assigns a listener.
     */
    protected View.OnClickListener mClickListener;
    
    /**
     * Subclasses must pass views in the declared order. Each lands in the field of the same name,
     * so swapping the two avatars or two name views would silently swap those fields.
     */
    protected StickyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, StickyRecyclerView stickyRecyclerView, ImageView topIconView, GradeLevelView firstLevelView, TextView firstNameView, CircleImageView firstAvatarView, GradeLevelView secondLevelView, TextView secondNameView, CircleImageView secondAvatarView, ImageView leftIconView, ImageView rightIconView, StickyLayout stickyLayout, SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent,_root, _localFieldCount);
        this.stickyRecyclerView = stickyRecyclerView;
        this.topIconView = topIconView;
        this.firstLevelView = firstLevelView;
        this.firstNameView = firstNameView;
        this.firstAvatarView = firstAvatarView;
        this.secondLevelView = secondLevelView;
        this.secondNameView = secondNameView;
        this.secondAvatarView = secondAvatarView;
        this.leftIconView = leftIconView;
        this.rightIconView = rightIconView;
        this.stickyLayout = stickyLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    public abstract void setClickListener(View.OnClickListener clickListener);

}
