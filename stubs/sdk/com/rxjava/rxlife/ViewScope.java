// Stand-in for RxLife (com.rxjava.rxlife): disposes when the View is detached from its window.
package com.rxjava.rxlife;

import android.view.View;

import io.reactivex.disposables.Disposable;

final class ViewScope implements Scope {

    private final View view;

    ViewScope(View view) {
        this.view = view;
    }

    @Override
    public Runnable bind(final Disposable disposable) {
        final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                disposable.dispose();
            }
        };
        // This stub only waits for a detach, so a view that is not attached at subscribe time
        // keeps the subscription alive. RxLife rejects such a view unless told to ignore
        // attachment.
        view.addOnAttachStateChangeListener(listener);
        return () -> view.removeOnAttachStateChangeListener(listener);
    }
}
