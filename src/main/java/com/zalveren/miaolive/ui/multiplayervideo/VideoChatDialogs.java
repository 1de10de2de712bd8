/*
 * Static entry points called by VideoChatCallback's default methods, one per dialog kind. Each
 * receives the callback, whose getters expose the current seat index, status and user. The class
 * is final and has no fields.
 */
package com.zalveren.miaolive.ui.multiplayervideo;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class VideoChatDialogs {

    public static void showUpMicDialog(@NonNull VideoChatCallback callback) {
    }

    public static void showDownMicDialog(@NonNull VideoChatCallback callback) {
    }

    public static void showLeaveDialog(@NonNull VideoChatCallback callback) {
    }

    public static void showKickDialog(@NonNull VideoChatCallback callback) {

    }


    public static void showConfirmDialog(@NonNull VideoChatCallback callback, @NonNull String msg, DialogInterface.OnClickListener listener) {
    }


    public static void showSeatDialog(@NonNull VideoChatCallback callback, int seatIndex) {

    }


    public static void showSeatActionDialog(@NonNull VideoChatCallback callback, int index, @NonNull Object object) {

    }

}
