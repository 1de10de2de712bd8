/*
 * Callback that receives the clicked row's view and its adapter position.
 */
package com.zalveren.miaolive.base;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
