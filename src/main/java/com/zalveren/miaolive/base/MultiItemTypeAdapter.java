/*
 * Multi-layout adapter that takes each row's view type from the item's own getItemType, matched
 * against registered layouts.
 */
package com.zalveren.miaolive.base;

import java.util.List;

public abstract class MultiItemTypeAdapter<T extends MultiItemEntity2> extends BaseMultiItemAdapter<T> {


    public MultiItemTypeAdapter(List<T> items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }
}
