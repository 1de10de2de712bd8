/*
 * Reports an index removal or an index selection, each as one int.
 */
package com.zalveren.miaolive.callback;

public interface IndexListener {

    void onIndexRemoved(int songIndex);

    void onIndexSelected(int selectedIndex);
}
