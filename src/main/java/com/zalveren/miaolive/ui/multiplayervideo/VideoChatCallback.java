/*
 * Implemented by a video chat seat screen, which supplies the seat index, seat status and seated
 * user. The default methods forward to VideoChatDialogs and pass the implementer itself. The
 * mapping follows the code as written: refreshSeats opens the up-mic dialog, dismissDialog the
 * down-mic dialog, and onUpMic the kick dialog.
 */
package com.zalveren.miaolive.ui.multiplayervideo;

import android.content.DialogInterface;

import com.zalveren.miaolive.model.RoomUser;

public interface VideoChatCallback {

    default void onLeaveRoom() {
        VideoChatDialogs.showLeaveDialog(this);
    }

    default void setSeatIndex(int index) {
        VideoChatDialogs.showSeatDialog(this, index);
    }

    int getSeatIndex();

    default void performSeatAction(int select, Object obj) {
        VideoChatDialogs.showSeatActionDialog(this, select, obj);
    }

    default void refreshSeats() {
        VideoChatDialogs.showUpMicDialog(this);
    }

    default void dismissDialog() {
        VideoChatDialogs.showDownMicDialog(this);
    }

    int getSeatStatus();

    default void showConfirm(String msg, DialogInterface.OnClickListener listener) {
        VideoChatDialogs.showConfirmDialog(this, msg, listener);
    }

    default void onUpMic() {
        VideoChatDialogs.showKickDialog(this);
    }

    RoomUser getCurrentSeatUser();

}
