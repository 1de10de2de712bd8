package lib.base.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on an item (or seat) of a list.
 */
public interface SeatClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T item, int position);
}
