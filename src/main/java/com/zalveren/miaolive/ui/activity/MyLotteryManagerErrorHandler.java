/*
 * A stateless OnError whose private constructor leaves the shared instance as the only one. It
 * forwards each error to the static MyLotteryManagerActivity.handleError and returns its boolean.
 */
package com.zalveren.miaolive.ui.activity;

import com.zalveren.miaolive.net.callback.OnError;

public final class MyLotteryManagerErrorHandler implements OnError {

    public static final MyLotteryManagerErrorHandler instance = new MyLotteryManagerErrorHandler();

    private MyLotteryManagerErrorHandler() {

    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return MyLotteryManagerActivity.handleError(throwable);
    }
}
