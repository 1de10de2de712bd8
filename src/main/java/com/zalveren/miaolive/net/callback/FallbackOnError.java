package com.zalveren.miaolive.net.callback;

import f.b.k.e_2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class FallbackOnError<T> implements e_2<Throwable, f.b.c_2<T>> {
    private T fallback;

    public FallbackOnError() {
    }

    public FallbackOnError(T fallback) {
        this.fallback = fallback;
    }

    @Override
    public f.b.c_2<T> apply(Throwable throwable) throws Exception {
        if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            return f.b.c_2.t(throwable);
        } else if (fallback == null) {
            return f.b.c_2.s();
        }
        return f.b.c_2.K(fallback);
    }
}
