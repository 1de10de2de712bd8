/*
 * Turns an error in an RxJava stream into a replacement stream, as used with onErrorResumeNext.
 * Connection failures pass through as errors. Any other error ends the stream quietly, emitting
 * the fallback first when one was given.
 */
package com.zalveren.miaolive.net.callback;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class FallbackOnError<T> implements Function<Throwable, Observable<T>> {
    private T fallback;

    public FallbackOnError() {
    }

    public FallbackOnError(T fallback) {
        this.fallback = fallback;
    }

    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        // These three types are exactly the ones ErrorHandler.showNetworkError shows a toast for.
        if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            return Observable.error(throwable);
        } else if (fallback == null) {
            return Observable.empty();
        }
        return Observable.just(fallback);
    }
}
