/*
 * Callback for room user changes: add, remove, select, mute and role change each pass the
 * RoomUser, role change adds a position, and onUsersCleared takes none.
 */
package com.zalveren.miaolive.callback;

import com.zalveren.miaolive.model.RoomUser;

public interface RoomUserListener {

    void onUserAdded(RoomUser roomUser);

    void onUserRemoved(RoomUser roomUser);

    void onUserSelected(RoomUser roomUser);

    void onUserMuted(RoomUser roomUser);

    void onUserRoleChanged(RoomUser roomUser, int position);

    void onUsersCleared();
}
