/*
 * Hands each error from askQuestion's request to JsInjection.handleError and returns that method's
 * result unchanged.
 */
package com.zalveren.miaolive.ui;

import com.zalveren.miaolive.net.callback.OnError;

@SuppressWarnings("WeakerAccess")
public final class JsInjectionErrorHandler implements OnError {
    public final JsInjection injection;

    public JsInjectionErrorHandler(JsInjection injection) {
        this.injection = injection;
    }

    @Override
    public final boolean onError(Throwable t) {
        return injection.handleError(t);
    }
}
