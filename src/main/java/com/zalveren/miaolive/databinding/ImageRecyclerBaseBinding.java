/*
 * Exposes an image view, a root ConstraintLayout and a RecyclerView as public final fields, filled
 * by a subclass constructor.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageRecyclerBaseBinding extends ViewDataBinding {
    protected ImageRecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView mImageView
        , androidx.constraintlayout.widget.ConstraintLayout mRootLayout
        , androidx.recyclerview.widget.RecyclerView mRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.mImageView = mImageView;
        this.mRootLayout = mRootLayout;
        this.mRecyclerView = mRecyclerView;
    }

    public final android.widget.ImageView mImageView;
    public final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
    /**
     * Protected, so the class implementing the abstract setHasData can keep the boolean it
     * receives; it is false until then.
     */
    protected boolean mSelected;


    public abstract void setHasData(boolean Selected);

}
