/*
 * Callback for beauty filters: a filter chosen by name and path, a value change at a position, and
 * an overall strength.
 */
package com.zalveren.miaolive.callback;

public interface BeautyFilterListener {

    void onFilterChosen(String name, String path);

    void onFilterValueChanged(int position, float val);

    void setFilterStrength(float strength);
}
