/*
 * Callback that receives the Gift picked in a gift selection.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.Gift;

public interface GiftSelectListener {
    void onGiftSelected(Gift gift);
}
