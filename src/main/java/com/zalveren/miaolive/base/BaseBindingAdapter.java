/*
 * Base RecyclerView adapter for lists whose rows all use one data-binding layout.
 * onCreateViewHolder inflates that layout into a BindingViewHolder and passes the holder to
 * bindClickListener once per created holder. onBindViewHolder is final and hands the holder's
 * binding, the item at that position and the position to the subclass's bindItem.
 */
package com.zalveren.miaolive.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalveren.album.BaseItemAdapter;

import java.util.List;

public abstract class BaseBindingAdapter<T, VB extends ViewDataBinding> extends BaseItemAdapter<T, BindingViewHolder<VB>> {

    private int layoutId;

    /**
     * Null until setListener is called; subclasses read it when wiring clicks.
     */
    protected OnItemClickListener itemClickListener;


    public BaseBindingAdapter(List<T> items, @LayoutRes int layoutId) {
        super(items);
        this.layoutId = layoutId;
    }

    @Override
    public final void onBindViewHolder(@NonNull BindingViewHolder<VB> holder, int position) {
        VB binding = holder.getBinding();
        T item = items.get(position);
        bindItem(binding, item, position);
    }


    @NonNull
    @Override
    public BindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);

        BindingViewHolder<VB> holder = new BindingViewHolder<>(binding);
        bindClickListener(parent, holder);

        return holder;
    }

    public void setListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    protected abstract void bindItem(VB binding, T item, int position);

}
