// Stand-in for RxLife (com.rxjava.rxlife): disposes when the Lifecycle reaches the given event.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

final class LifecycleScope implements Scope {

    private final Lifecycle lifecycle;
    private final Lifecycle.Event event;

    LifecycleScope(Lifecycle lifecycle, Lifecycle.Event event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    @Override
    public Runnable bind(final Disposable disposable) {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            // Subscribed after the owner was destroyed: nothing may be delivered any more.
            disposable.dispose();
            return () -> { };
        }
        final LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event e) {
                if (e == event) {
                    lifecycle.removeObserver(this);
                    disposable.dispose();
                }
            }
        };
        lifecycle.addObserver(observer);
        return () -> lifecycle.removeObserver(observer);
    }
}
