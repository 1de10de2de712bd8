/*
 * Callback for a tap on a room user, with its list position.
 */
package com.zalveren.miaolive.ui.voice.listener;

import com.zalveren.miaolive.model.RoomUser;

public interface OnRoomUserClickListener {
    void onUserClick(RoomUser user, int position);
}
