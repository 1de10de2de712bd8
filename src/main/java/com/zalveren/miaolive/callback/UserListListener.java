/*
 * Receives a loaded list of RoomUser entries together with a remaining count.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;

public interface UserListListener {
    void onUsersLoaded(int remainingCount, ArrayList<RoomUser> users);
}
