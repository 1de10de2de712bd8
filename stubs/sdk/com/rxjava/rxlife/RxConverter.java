// Stand-in for RxLife (com.rxjava.rxlife): the converter RxLife.as/asOnMain return, for Observable.as(..).
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Converts only Observables here, while RxLife's RxConverter also converts Flowable, Single,
 * Maybe, Completable and ParallelFlowable.
 */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>> {

    private final Scope scope;
    private final boolean onMain;

    RxConverter(Scope scope, boolean onMain) {
        this.scope = scope;
        this.onMain = onMain;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(upstream, scope, onMain);
    }
}
