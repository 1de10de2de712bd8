/*
 * Exposes a list screen's LinearLayout container, RecyclerView and SwipeRefreshLayout as final
 * fields set in the constructor. Code can configure the list and its pull-to-refresh control
 * through direct references rather than id lookups.
 */
package com.zalveren.miaolive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final LinearLayout listContainer;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout listContainer, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent,_root, _localFieldCount);
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
