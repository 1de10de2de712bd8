package com.zalveren.miaolive.room;

import com.zalveren.miaolive.model.GiftRoom;

/**
 * The gift tab of the live preview: a confirmed gift room starts the live with that gift.
 */
class PreviewGiftCallback implements GiftSelectFragment.GiftSelectCallback {
    private final LivePreviewFragment fragment;

    PreviewGiftCallback(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftConfirmed(GiftRoom giftRoom) {
        fragment.startLive(giftRoom);
    }
}
