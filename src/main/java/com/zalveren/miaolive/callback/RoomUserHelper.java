/*
 * Holds a static dispatchUser that takes a RoomUserActionListener; its body is empty, so no
 * listener method is called.
 */
package com.zalveren.miaolive.callback;

public final class RoomUserHelper {
    public static void dispatchUser(RoomUserActionListener listener) {
    }
}
