package com.zalveren.miaolive.ui.multiplayervideo;

import android.content.DialogInterface;

import com.zalveren.miaolive.model.RoomUser;

/**
 * Handed to every VideoChatDialogs method to read and change seat selection and room state.
 */
public interface VideoChatCallback {

    void onLeaveRoom();

    void setSeatIndex(int index);

    int getSeatIndex();

    void performSeatAction(int select, Object obj);

    void refreshSeats();

    void dismissDialog();

    int getSeatStatus();

    void showConfirm(String msg, DialogInterface.OnClickListener listener);

    void onUpMic();

    RoomUser getCurrentSeatUser();

}
