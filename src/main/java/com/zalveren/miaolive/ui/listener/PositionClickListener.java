/*
 * Ties a fixed position to a click, so a shared callback receives the position captured at
 * construction together with the clicked view.
 */
package com.zalveren.miaolive.ui.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

  final PositionClickCallback callback;

  final int position;

  public PositionClickListener(PositionClickCallback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    callback.onPositionClick(position, v);
  }

  public interface PositionClickCallback {

    void onPositionClick(int position, View view);
  }
}
