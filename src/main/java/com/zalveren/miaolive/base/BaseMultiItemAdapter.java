/*
 * Base RecyclerView adapter whose rows can use different data-binding layouts chosen by view type.
 * Subclasses register a layout for each type with addItemType. onCreateViewHolder looks the type
 * up and inflates that layout into a BindingViewHolder, and the final onBindViewHolder hands the
 * generic binding, the item and the position to bindItem.
 */
package com.zalveren.miaolive.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalveren.album.BaseItemAdapter;

import java.util.List;

public abstract class BaseMultiItemAdapter<T> extends BaseItemAdapter<T, BindingViewHolder> {

    /**
     * Created by the first addItemType call, so at least one type must be registered before any
     * holder is created.
     */
    private SparseIntArray typeLayouts;

    protected OnItemClickListener itemClickListener;

    public BaseMultiItemAdapter(List<T> items) {
        super(items);
    }

    private int getItemLayout(int viewType) {
        // A type that was never registered yields -404, which is then passed to inflate as the
        // layout id.
        return typeLayouts.get(viewType, -404);
    }


    protected void addItemType(int type, @LayoutRes int layoutId) {
        if (typeLayouts == null) {
            typeLayouts = new SparseIntArray();
        }
        // Registering the same type again replaces its layout.
        typeLayouts.put(type, layoutId);
    }


    @Override
    public final void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        T item = items.get(position);
        bindItem(binding, item, position);
    }


    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getItemLayout(viewType), parent, false);
        BindingViewHolder holder = new BindingViewHolder<>(binding);
        bindClickListener(parent, holder);

        return holder;
    }


    public void setListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    protected abstract void bindItem(ViewDataBinding binding, T item, int position);


}
