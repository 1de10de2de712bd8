/*
 * Room member events: join, leave, promote, demote and position change each carry the RoomUser,
 * position change adds newPos, and onCleared takes nothing.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.RoomUser;

public interface RoomUserActionListener {
    void onUserJoined(RoomUser user);

    void onUserLeft(RoomUser user);

    void onCleared();

    void onUserPromoted(RoomUser user);

    void onUserDemoted(RoomUser user);

    void onUserPositionChanged(RoomUser user, int newPos);
}
