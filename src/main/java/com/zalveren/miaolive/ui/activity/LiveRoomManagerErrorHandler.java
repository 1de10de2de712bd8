/*
 * A stateless OnError that forwards each error to the static LiveRoomManagerActivity.ignoreError
 * and returns its boolean. The private constructor leaves the shared instance as the only way to
 * obtain one.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class LiveRoomManagerErrorHandler implements OnError {

    /**
     * One shared instance that forwards errors to the static LiveRoomManagerActivity.ignoreError.
     */
    public static final LiveRoomManagerErrorHandler instance = new LiveRoomManagerErrorHandler();

    private LiveRoomManagerErrorHandler() {

    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return LiveRoomManagerActivity.ignoreError(throwable);
    }
}
