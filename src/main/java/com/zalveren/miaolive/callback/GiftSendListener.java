/*
 * Callback that receives the Gift passed to it on sending.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.Gift;

public interface GiftSendListener {

    void onGiftSent(Gift gift);
}
