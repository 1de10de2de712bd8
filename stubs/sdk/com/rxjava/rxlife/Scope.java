// Stand-in for RxLife (com.rxjava.rxlife): the scope that ends a subscription (lifecycle or view).
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

interface Scope {

    /**
     * Starts watching for the end of the scope, when the given Disposable is disposed. Runs on the
     * main thread. Returns the action that stops watching (used when the subscription ends by itself).
     */
    Runnable bind(Disposable disposable);
}
