/*
 * Callback that receives the list, the clicked row view, its item and its adapter position.
 */
package com.zalveren.album;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener<T> {

    void onItemClick(ViewGroup parent, View itemView, T item, int position);
}
