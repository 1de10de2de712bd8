/*
 * Error consumer for subscribe calls. onError returns true when it handled the error itself;
 * otherwise showNetworkError runs, which shows a toast only for unknown-host, timeout and connect
 * failures.
 */
package com.zalveren.miaolive.net.callback;

import com.zalveren.miaolive.net.exception.ErrorHandler;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {
    @Override
    default void accept(Throwable throwable) throws Exception {
        if (onError(throwable)) return;
        ErrorHandler.showNetworkError(throwable);
    }

    /**
     * 返回 true 表示已自行处理该错误，否则显示默认的网络错误提示
     */
    boolean onError(Throwable throwable) throws Exception;
}
