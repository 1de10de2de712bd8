// Stand-in for RxLife (com.rxjava.rxlife): an Observable bound to a scope. subscribe(..) subscribes
// upstream and disposes the subscription when the scope ends (owner destroyed / view detached).
package com.rxjava.rxlife;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final Scope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, Scope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    public final Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                      Action onComplete) {
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
        subscribe(observer);
        return observer;
    }

    public final void subscribe(Observer<? super T> observer) {
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        source.subscribe(new LifeObserver<T>(observer, scope));
    }

    /** Passes events on until disposed; binds to the scope on subscribe, unbinds when it ends. */
    private static final class LifeObserver<T> implements Observer<T>, Disposable {

        private final Observer<? super T> downstream;
        private final Scope scope;
        private final AtomicReference<Disposable> upstream = new AtomicReference<>();
        private final AtomicReference<Runnable> unbind = new AtomicReference<>();
        private final AtomicBoolean disposed = new AtomicBoolean();

        LifeObserver(Observer<? super T> downstream, Scope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream.set(d);
            // Off the main thread this stub schedules the binding and goes on at once, so events
            // can reach downstream before the scope is bound. RxLife instead blocks the
            // subscribing thread until its observer has been added.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bindScope();
            } else {
                // Lifecycle observers and view listeners may only be added on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(this::bindScope);
            }
            downstream.onSubscribe(this);
        }

        private void bindScope() {
            if (disposed.get()) {
                return;
            }
            Runnable r = scope.bind(this);
            if (!unbind.compareAndSet(null, r) || disposed.get()) {
                runOnMain(r);
            }
        }

        @Override
        public void onNext(T t) {
            if (!disposed.get()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (finish()) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (finish()) {
                downstream.onComplete();
            }
        }

        private boolean finish() {
            if (disposed.getAndSet(true)) {
                return false;
            }
            releaseScope();
            return true;
        }

        @Override
        public void dispose() {
            if (!disposed.getAndSet(true)) {
                Disposable d = upstream.get();
                if (d != null) {
                    d.dispose();
                }
                releaseScope();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        private void releaseScope() {
            Runnable r = unbind.getAndSet(() -> { });
            if (r != null) {
                runOnMain(r);
            }
        }

        private static void runOnMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(r);
            }
        }
    }
}
