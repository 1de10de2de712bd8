/*
 * Abstract binding base for a pull-to-refresh list that holds a root linear layout, a recycler
 * view and a swipe refresh layout. A click handler field is shared with subclasses, which
 * implement setClickHandler().
 */
package com.zalveren.miaolive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBinding2 extends ViewDataBinding {


    protected RefreshListBinding2(Object bindingComponent, View root, int localFieldCount,
                                  android.widget.LinearLayout layoutRoot, androidx.recyclerview.widget.RecyclerView listItems,
                                  androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.listItems = listItems;
        this.refreshLayout = refreshLayout;
    }
    public final android.widget.LinearLayout layoutRoot;
    public final androidx.recyclerview.widget.RecyclerView listItems;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    /**
     * Null until a subclass sets it.
     */
    protected View.OnClickListener mClickHandler;

    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
