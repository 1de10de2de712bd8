/*
 * Exposes a root ConstraintLayout, a RecyclerView and three text views as public final fields,
 * which a subclass fills once through the protected constructor.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConstraintRecyclerBaseBinding extends ViewDataBinding {
    /**
     * The super call comes first, as Java requires, so ViewDataBinding is set up for root before
     * any view field is assigned. A null view argument simply leaves its field null.
     */
    protected ConstraintRecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout mRootLayout
        , androidx.recyclerview.widget.RecyclerView mRecyclerView
        , android.widget.TextView mTextOne
        , android.widget.TextView mTextTwo
        , android.widget.TextView mTextThree) {
        super(bindingComponent, root, localFieldCount);
        this.mRootLayout = mRootLayout;
        this.mRecyclerView = mRecyclerView;
        this.mTextOne = mTextOne;
        this.mTextTwo = mTextTwo;
        this.mTextThree = mTextThree;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
    public final android.widget.TextView mTextOne;
    public final android.widget.TextView mTextTwo;
    public final android.widget.TextView mTextThree;

}
