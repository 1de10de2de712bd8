/*
 * Reports gift room changes with the room int, a userWhole flag and GiftRoom details, plus dismiss
 * and exit.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.GiftRoom;

public interface GiftRoomListener {

    void onGiftRoomChanged(int giftRoom, boolean userWhole, GiftRoom giftRoomInfo);

    void onGiftRoomDismiss();

    void onExit();
}
